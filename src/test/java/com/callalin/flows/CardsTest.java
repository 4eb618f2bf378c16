/*
 * Drives the card and device-setting screens end to end against two stubs: server holds users and
 * their cards, and mifi holds the hotspot's setting values. Each test logs in an account with
 * loggedIn, launches activities and taps or types into views. It then checks toasts, started
 * intents, finishing state and the stub data. Waits go through waitFor, waitForStart and
 * waitForToast while the screens load and submit. Every test uses its own phone and card numbers,
 * so accounts never overlap between tests.
 */
package com.callalin.flows;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.flows.activitys.AddCardActivity;
import com.callalin.flows.activitys.ChangeCardNumActivity;
import com.callalin.flows.activitys.ConsultationCardInfoActivity;
import com.callalin.flows.activitys.ModifiyWifiNameOrPwActivity;
import com.callalin.flows.activitys.SelectCardNumActivity;
import com.callalin.flows.activitys.SettingActivity;
import com.callalin.flows.activitys.SettingWifiMaxNumActivity;
import com.callalin.flows.activitys.WelcomeActivity;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.constants.UserInfo;
import com.callalin.flows.loginAndRegisterActivitys.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import stubs.server.FlowsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Cards and device settings, with their rules. */
public class CardsTest extends Stage {
    /**
     * Application context for the saved login data read through UserInfo and for building intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void choosesTheCurrentCard() {
        // The account starts with card 8986766051. The post adds a second card directly on the
        // server, and clearing the saved device number leaves no current card.
        loggedIn("15766000051", "8986766051");
        post("llb/userCard/add", "usersId=" + server.users.get("15766000051").usersId + "&deviceNo=8986766052");
        UserInfo.setDeviceNo(app, "");
        launch(WelcomeActivity.class);
        // Launching the welcome screen fills BaseApplication.users, and the test waits for that
        // before opening the card chooser.
        waitFor(() -> BaseApplication.users != null);

        SelectCardNumActivity first = launch(SelectCardNumActivity.class);
        ListView list = first.findViewById(R.id.cardList);
        assertEquals("8986766052", ((TextView) list.getChildAt(1).findViewById(R.id.cardNum)).getText().toString());
        // Without the changeCard extra, choosing a card saves it as current, opens MainActivity
        // and closes the chooser.
        click(list, 1);
        waitForStart(MainActivity.class);
        assertEquals("8986766052", UserInfo.getDeviceNo(app));
        assertTrue(first.isFinishing());

        SelectCardNumActivity change = launch(SelectCardNumActivity.class,
                new Intent(app, SelectCardNumActivity.class).putExtra("changeCard", true));
        list = change.findViewById(R.id.cardList);
        // In change mode the select icon marks the current card, which is row 1 here.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.selectIcon).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.selectIcon).getVisibility());
        click(list, 0);
        assertEquals("8986766051", UserInfo.getDeviceNo(app));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.selectIcon).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.selectIcon).getVisibility());
        // Switching in change mode opens no new screen and only closes the chooser.
        assertNull(started());
        assertTrue(change.isFinishing());
    }

    @Test
    public void addsACard() {
        loggedIn("15766000061", "8986766061");
        ChangeCardNumActivity cards = launch(ChangeCardNumActivity.class);
        ListView list = cards.findViewById(R.id.cardList);
        waitFor(() -> list.getCount() == 1);
        // From the card list, the add screen opens with isMain false.
        tap(cards, R.id.register_commit_button);
        Intent intent = waitForStart(AddCardActivity.class);
        assertFalse(intent.getBooleanExtra("isMain", false));
        AddCardActivity add = launch(AddCardActivity.class, intent);
        tap(add, R.id.xiaoka);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(add, R.id.register_commit_button);
        assertEquals("请填写新卡号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.reg_phone_num, "8986766062");
        tap(add, R.id.register_commit_button);
        waitForToast("成功添加新卡号");
        assertTrue(add.isFinishing());
        // The list opened before adding already shows the new card, and so do the server and a
        // freshly launched list.
        assertEquals(2, list.getCount());
        assertEquals(2, server.users.get("15766000061").userCardList.size());
        assertEquals(2, ((ListView) launch(ChangeCardNumActivity.class).findViewById(R.id.cardList)).getCount());

        // With no card on the server no user is cached; a card added then shows.
        loggedIn("15766000065", "8986766065");
        post("llb/userCard/delete", "userCardId=" + server.users.get("15766000065").userCardList.get(0).userCardId);
        BaseApplication.users = null;
        ChangeCardNumActivity none = launch(ChangeCardNumActivity.class);
        tap(none, R.id.register_commit_button);
        add = launch(AddCardActivity.class, waitForStart(AddCardActivity.class));
        type(add, R.id.reg_phone_num, "8986766066");
        tap(add, R.id.register_commit_button);
        // The wait targets the list on the screen opened before the add, not a new one.
        waitFor(() -> ((ListView) none.findViewById(R.id.cardList)).getCount() == 1);

        // A user left without cards is sent from the card choice to add one in main mode.
        loggedIn("15766000063", "8986766063");
        post("llb/userCard/delete", "userCardId=" + server.users.get("15766000063").userCardList.get(0).userCardId);
        BaseApplication.users = null;
        launch(WelcomeActivity.class);
        waitFor(() -> BaseApplication.users != null);
        // With no cards, the chooser redirects straight to the add screen, this time with isMain
        // true.
        launch(SelectCardNumActivity.class);
        intent = waitForStart(AddCardActivity.class);
        assertTrue(intent.getBooleanExtra("isMain", false));
        add = launch(AddCardActivity.class, intent);
        type(add, R.id.reg_phone_num, "8986766064");
        tap(add, R.id.register_commit_button);
        // In main mode a successful add opens MainActivity and makes the new card the current one.
        waitForStart(MainActivity.class);
        assertEquals("8986766064", UserInfo.getDeviceNo(app));

        // right_tv on the main-mode add screen logs out: the login screen opens, and both the
        // saved user id and the cached user are cleared.
        tap(launch(AddCardActivity.class, intent), R.id.right_tv);
        waitForStart(LoginActivity.class);
        assertNull(UserInfo.getUserId(app));
        assertNull(BaseApplication.users);
    }

    @Test
    public void changesAndUnbindsCards() {
        loggedIn("15766000071", "8986766071");
        post("llb/userCard/add", "usersId=" + server.users.get("15766000071").usersId + "&deviceNo=8986766072");
        ChangeCardNumActivity cards = launch(ChangeCardNumActivity.class);
        ListView list = cards.findViewById(R.id.cardList);
        waitFor(() -> list.getCount() == 2);

        // Row 0 is the current card and cannot be removed, so tapping it shows a toast and opens
        // the chooser in change mode instead.
        click(list, 0);
        assertEquals("请先切换其他卡号才能删除此卡号", ShadowToast.getTextOfLatestToast());
        assertTrue(waitForStart(SelectCardNumActivity.class).getBooleanExtra("changeCard", false));

        // Row 1 opens the delete dialog, and its commit button removes the card from the server
        // and from the open list.
        click(list, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定要解除该账号？", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.commit_btn).performClick();
        waitForToast("成功删除卡号");
        assertEquals(1, list.getCount());
        assertEquals("8986766071", server.users.get("15766000071").userCardList.get(0).deviceNo);
        // the cached user lost the card too
        assertEquals(1, ((ListView) launch(ChangeCardNumActivity.class).findViewById(R.id.cardList)).getCount());
    }

    @Test
    public void showsCardInformation() {
        loggedIn("15766000101", "8986766101");
        ConsultationCardInfoActivity info = launch(ConsultationCardInfoActivity.class);
        // Waits until the package name is filled in, then compares every field with the stub's
        // card record.
        waitFor(() -> !text(info, R.id.taocan).isEmpty());
        FlowsServer.Card card = server.cards.get("8986766101");
        // Dates on screen have day precision, so the stub's begin and end times are formatted the
        // same way before comparing.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(card.standardName, text(info, R.id.taocan));
        assertEquals("正  常", text(info, R.id.status));
        assertEquals(day.format(card.beginTime), text(info, R.id.tv_begin_time));
        assertEquals(day.format(card.endTime), text(info, R.id.tv_end_time));
        assertEquals("8986766101", text(info, R.id.mobile));
        assertEquals("15766000101", text(info, R.id.authMobile));
        assertEquals(card.cardNo, text(info, R.id.cardNo));
        assertEquals("电  信", text(info, R.id.operators));
    }

    @Test
    public void opensTheFourDeviceSettings() {
        SettingActivity settings = launch(SettingActivity.class);
        tap(settings, R.id.changeCardLayout);
        assertTrue(waitForStart(SelectCardNumActivity.class).getBooleanExtra("changeCard", false));
        tap(settings, R.id.changeWifiNameLayout);
        assertTrue(waitForStart(ModifiyWifiNameOrPwActivity.class).getBooleanExtra("isModifyName", false));
        tap(settings, R.id.changeWifiPasswordLayout);
        // The default of true means a missing isModifyName extra fails this check, which tells the
        // password row apart from the name row.
        assertFalse(waitForStart(ModifiyWifiNameOrPwActivity.class).getBooleanExtra("isModifyName", true));
        tap(settings, R.id.settingDeviceNumLayout);
        waitForStart(SettingWifiMaxNumActivity.class);
    }

    @Test
    public void changesWifiNameAndPasswordOnTheHotspot() {
        ModifiyWifiNameOrPwActivity name = wifiScreen(true);
        assertEquals(mifi.values.get("SSID1"), text(name, R.id.currentWifiName));
        // The name is typed with a space but stored on the hotspot without it, while & is kept.
        type(name, R.id.changeWifiName, "Home 5G&Co");
        tap(name, R.id.changeNameBtn);
        waitForToast("修改WIFI名称成功");
        assertEquals("Home5G&Co", mifi.values.get("SSID1"));
        assertTrue(name.isFinishing());

        ModifiyWifiNameOrPwActivity pw = wifiScreen(false);
        // The password keeps its spaces and the symbols +, & and # unchanged.
        type(pw, R.id.password, "ab cd+12&34#");
        type(pw, R.id.confirmPassword, "ab cd+12&34#");
        tap(pw, R.id.changeNameBtn);
        waitForToast("修改mifi密码成功");
        assertEquals("ab cd+12&34#", mifi.values.get("WPAPSK1"));
    }

    @Test
    public void setsMaxConnectionsOnTheHotspot() {
        SettingWifiMaxNumActivity max = maxScreen();
        assertEquals(mifi.values.get("MAX_Access_num"), text(max, R.id.currentMaxNum));
        // Accepting a value sets it on the hotspot, confirms with a toast and closes the screen.
        type(max, R.id.maxLinkNum, "8");
        tap(max, R.id.changeNameBtn);
        waitForToast("设置最大可连接设备为8台");
        assertEquals("8", mifi.values.get("MAX_Access_num"));
        assertTrue(max.isFinishing());
    }

    @Test
    public void refusesEmptyOrChineseWifiNamesAndShortOrUnmatchedPasswords() {
        String ssid = mifi.values.get("SSID1");
        ModifiyWifiNameOrPwActivity name = wifiScreen(true);
        // Each case is a name and the toast it must produce: first empty, then a name with Chinese
        // characters.
        for (String[] c : new String[][]{{"", "wifi名称不能为空"}, {"我的WiFi", "wifi名称不能为中文"}}) {
            type(name, R.id.changeWifiName, c[0]);
            tap(name, R.id.changeNameBtn);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        ModifiyWifiNameOrPwActivity pw = wifiScreen(false);
        String key = mifi.values.get("WPAPSK1");
        // Each case is a password, its confirmation and the expected toast: a mismatch, a
        // seven-character pair below the minimum of eight, and an empty pair.
        for (String[] c : new String[][]{{"abcd1234", "abcd1235", "两次输入密码不一致"},
                {"abc1234", "abc1234", "密码长度不能少于8位"}, {"", "", "wifi密码不能为空"}}) {
            type(pw, R.id.password, c[0]);
            type(pw, R.id.confirmPassword, c[1]);
            tap(pw, R.id.changeNameBtn);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // Refusals leave both buttons enabled and the hotspot's name and password untouched.
        assertTrue(name.findViewById(R.id.changeNameBtn).isEnabled() && pw.findViewById(R.id.changeNameBtn).isEnabled());
        assertEquals(ssid, mifi.values.get("SSID1"));
        assertEquals(key, mifi.values.get("WPAPSK1"));
    }

    @Test
    public void acceptsOnlyOneToTenConnections() {
        SettingWifiMaxNumActivity max = maxScreen();
        String before = mifi.values.get("MAX_Access_num");
        // The rejected inputs are empty, below 1, above 10, too long for an int, and not a number.
        for (String n : new String[]{"", "0", "11", "99999999999", "5a"}) {
            // Resetting first means a toast left over from the previous attempt, which carries the
            // same text, cannot pass the check.
            ShadowToast.reset();
            type(max, R.id.maxLinkNum, n);
            tap(max, R.id.changeNameBtn);
            assertEquals("请输入1-10的整数", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(before, mifi.values.get("MAX_Access_num"));
        for (String n : new String[]{"1", "10"}) {
            // A fresh screen is launched each time, because a successful set closes the screen, as
            // setsMaxConnectionsOnTheHotspot shows.
            max = maxScreen();
            type(max, R.id.maxLinkNum, n);
            tap(max, R.id.changeNameBtn);
            waitForToast("设置最大可连接设备为" + n + "台");
            assertEquals(n, mifi.values.get("MAX_Access_num"));
        }
    }

    @Test
    public void refusesACardBoundElsewhere() {
        loggedIn("15766000111", "8986766111");
        // The second login becomes the active account, which then tries to add the first account's
        // card.
        loggedIn("15766000112", "8986766112");
        AddCardActivity add = launch(AddCardActivity.class);
        type(add, R.id.reg_phone_num, "8986766111");
        tap(add, R.id.register_commit_button);
        waitForToast("该卡号已被绑定");
        // After the refusal the button is enabled again for another try, the screen stays open and
        // the server still holds one card.
        assertTrue(add.findViewById(R.id.register_commit_button).isEnabled());
        assertFalse(add.isFinishing());
        assertEquals(1, server.users.get("15766000112").userCardList.size());
    }

    @Test
    public void keepsTheOnlyCardBound() {
        loggedIn("15766000121", "8986766121");
        ChangeCardNumActivity cards = launch(ChangeCardNumActivity.class);
        ListView list = cards.findViewById(R.id.cardList);
        waitFor(() -> list.getCount() == 1);
        // Tapping the only card gives a toast but no delete dialog, starts no screen and leaves
        // the server unchanged.
        click(list, 0);
        assertEquals("您只有一张卡，无法解绑", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(started());
        assertEquals(1, server.users.get("15766000121").userCardList.size());
    }

    /** Taps the list's row at that position. */
    private static void click(ListView list, int position) {
        // getChildAt indexes visible rows, so the position passed matches the adapter position
        // only while the list is scrolled to the top; the position also serves as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        waitFor(() -> true);
    }

    /** The WiFi name (or password) screen, once its button is enabled by the hotspot login. */
    private ModifiyWifiNameOrPwActivity wifiScreen(boolean isName) {
        ModifiyWifiNameOrPwActivity s = launch(ModifiyWifiNameOrPwActivity.class,
                new Intent(app, ModifiyWifiNameOrPwActivity.class).putExtra("isModifyName", isName));
        // Only the name screen shows the current name, so the password screen waits on the button
        // alone.
        waitFor(() -> s.findViewById(R.id.changeNameBtn).isEnabled()
                && (!isName || !text(s, R.id.currentWifiName).isEmpty()));
        // Reaching an enabled button requires that the app has logged in to the hotspot stub.
        assertTrue(mifi.loggedIn);
        return s;
    }

    /** The max connections screen, once it shows the value and its button is enabled. */
    private static SettingWifiMaxNumActivity maxScreen() {
        SettingWifiMaxNumActivity s = launch(SettingWifiMaxNumActivity.class);
        waitFor(() -> s.findViewById(R.id.changeNameBtn).isEnabled() && !text(s, R.id.currentMaxNum).isEmpty());
        return s;
    }
}
