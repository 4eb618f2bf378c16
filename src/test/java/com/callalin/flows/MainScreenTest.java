/*
 * Checks the main screen: its four tabs and back key, the home tab's flow figures, low-flow notice
 * and signal icon, the about-us and my-info tabs, and the offer and download of a new version. The
 * tests change the server's card and version records and the hotspot's values, then wait until the
 * screens show the result. Several tests set shared server or hotspot state back in finally blocks
 * so that later tests start from the same values. Helpers at the end switch tabs, wait for
 * displayed text with a readable failure, and join the two flow figures into one string.
 */
package com.callalin.flows;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.callalin.flows.activitys.MyOrderListActivity;
import com.callalin.flows.activitys.PersonSettingActivity;
import com.callalin.flows.activitys.RechargedActivity;
import com.callalin.flows.activitys.SettingActivity;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.constants.UserInfo;
import com.callalin.flows.indexFragments.AboutUsFragment;
import com.callalin.flows.indexFragments.CardManagerFragment;
import com.callalin.flows.indexFragments.IndexFragment;
import com.callalin.flows.indexFragments.MyInfoFragment;
import com.callalin.flows.loginAndRegisterActivitys.LoginActivity;
import com.callalin.flows.loginAndRegisterActivitys.ModifyPwdActivity;
import com.callalin.flows.tools.updateApp.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import stubs.server.FlowsServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, its tabs and the update, with the home screen's rules. */
public class MainScreenTest extends Stage {
    /**
     * Application context used to read the stored user values and resource names.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Same pattern as the end date shown on the home tab, so expected dates can be formatted from
     * the server's card.
     */
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

    @Test
    public void switchesTabsAndRegistersOnce() {
        loggedIn("13655000081", "8986550081");
        // Clearing the flag first means the wait below only passes once this launch has logged in
        // to the hotspot again.
        mifi.loggedIn = false;
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> mifi.loggedIn);
        assertEquals("13655000081", UserInfo.getAlias(app));

        String[] titles = {"首页", "卡片管理", "关于我们", "我的"};
        Class<?>[] kinds = {IndexFragment.class, CardManagerFragment.class, AboutUsFragment.class, MyInfoFragment.class};
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        // Tabs are walked from the last to the first, so every click moves away from the tab shown
        // before it. The fragment list read once above must keep all four kinds in order, with
        // only the clicked one visible.
        for (int i = 3; i >= 0; i--) {
            tab(main, i);
            assertEquals(titles[i], ((TextView) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(i)
                    .findViewById(R.id.widgets_tab_title)).getText().toString());
            for (int j = 0; j < 4; j++) {
                assertEquals(kinds[j], fragments.get(j).getClass());
                assertEquals(i == j, fragments.get(j).isVisible());
            }
        }

        // A single back press only warns with a toast and must not close the screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // a stored alias is not registered again
        UserInfo.setUserMobileNum(app, "13655000082");
        launch(MainActivity.class);
        // The alias stays at the first number although a different mobile number is now stored.
        assertEquals("13655000081", UserInfo.getAlias(app));
    }

    @Test
    public void homeShowsFlowsNoticeAndButtons() {
        loggedIn("13655000091", "8986550091");
        FlowsServer.Card card = server.cards.get("8986550091");
        // The card totals 1024 MB here, so 51200 KB left is 50 MB, about 4.9 percent, and 974 MB
        // are shown as used.
        card.usedKb = card.totalKb - 51200; // 50 MB left, under a tenth
        MainActivity main = launch(MainActivity.class);
        see(day.format(card.endTime), () -> text(main, R.id.tv_end_time));
        see("974.00 MB / 50.00 MB", () -> flows(main));

        // The low-flow notice shows up after the data arrives, so the test waits for it before
        // reading its title.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("流量不足提醒", ((TextView) notice.findViewById(R.id.alertTitle)).getText().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStart(RechargedActivity.class);

        IndexFragment home = (IndexFragment) main.getSupportFragmentManager().getFragments().get(0);
        // Forty days are 40 × 86 400 000 ms. Each refresh path moves the end date again, so only a
        // new fetch can show the expected day.
        card.endTime = new Date(card.endTime.getTime() + 40L * 86400000);
        home.onRefresh();
        see(day.format(card.endTime), () -> text(main, R.id.tv_end_time));
        card.endTime = new Date(card.endTime.getTime() + 40L * 86400000);
        // The tagged EventBus message is a second way to make the home tab reload.
        EventBus.getDefault().post("", "refreshFlows");
        see(day.format(card.endTime), () -> text(main, R.id.tv_end_time));

        tap(main, R.id.flowsValue);
        waitForStart(RechargedActivity.class);
        tap(main, R.id.personSetting);
        waitForStart(PersonSettingActivity.class);
        tap(main, R.id.deviceManager);
        waitForStart(SettingActivity.class);

        // with no card stored a swipe has nothing to ask for, and stops at once
        UserInfo.setDeviceNo(app, "");
        // The refresh indicator is turned on by hand, so the assertion shows that onRefresh turns
        // it off.
        SwipeRefreshLayout swipe = home.getView().findViewById(R.id.swiperefreshlayout);
        swipe.setRefreshing(true);
        home.onRefresh();
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void homeChoosesGbOrMb() {
        loggedIn("13655000092", "8986550092");
        FlowsServer.Card card = server.cards.get("8986550092");
        // The controller is kept, so the loop can pause and resume the same screen to make it load
        // again.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        see("0.00 MB / 1.00 GB", () -> flows(main.get()));
        // Pairs of total and used KB. For example, 5242880 total with 5241344 used gives used ≈
        // 4.9985 GB, shown as 5.00 GB, and 1536 KB left, shown as 1.50 MB. 1023 MB stays in MB,
        // while an exact 1048576 KB, as in the first check, already shows 1.00 GB.
        long[][] totalUsed = {{1048576, 1024}, {1048576, 524288}, {3145728, 2097152}, {5242880, 5241344}};
        String[] want = {"1.00 MB / 1023.00 MB", "512.00 MB / 512.00 MB", "2.00 GB / 1.00 GB", "5.00 GB / 1.50 MB"};
        for (int i = 0; i < want.length; i++) {
            card.totalKb = totalUsed[i][0];
            card.usedKb = totalUsed[i][1];
            main.pause().resume();
            see(want[i], () -> flows(main.get()));
        }
    }

    /** The home screen's signal icon, by the bands of IndexFragment. */
    @Test
    public void signalBandsPickTheIcon() {
        // Values in pairs on both sides of each band edge: -116 and -115, -109 and -108, -97 and
        // -96.
        String[] rssi = {"-116", "-115", "-109", "-108", "-102", "-97", "-96"};
        String[] want = {"one_signal", "tow_signal", "tow_signal", "third_signal", "four_signal", "four_signal", "full_signal"};
        try {
            for (int i = 0; i < rssi.length; i++) {
                mifi.values.put("rssi", rssi[i]);
                // A new main screen is launched for each value, so the icon comes from a fresh
                // read of the hotspot.
                ImageView tips = launch(MainActivity.class).findViewById(R.id.flowStrongTips);
                see(want[i], () -> {
                    // The icon is named by the resource entry it was made from, or "none" when it
                    // has no resource id.
                    int id = shadowOf(tips.getDrawable()).getCreatedFromResId();
                    return id > 0 ? app.getResources().getResourceEntryName(id) : "none";
                });
            }
        } finally {
            // Puts back -95 so later tests see it.
            mifi.values.put("rssi", "-95");
        }
    }

    @Test
    public void aboutUsShowsVersionAndDials() {
        MainActivity main = launch(MainActivity.class);
        tab(main, 2);
        assertEquals("版本号：V1.6", text(main, R.id.versionNum));
        tap(main, R.id.companyPhoneLayout);
        // The phone row must open the dialer with a tel: URI and not place the call.
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void myPageChangesAvatarOpensRowsAndLogsOut() throws Exception {
        String mobile = "13655000131";
        loggedIn(mobile, "8986550131");
        MainActivity main = launch(MainActivity.class);
        tab(main, 3);
        assertEquals(mobile, text(main, R.id.userName));

        tap(main, R.id.roundImageView);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Opening the avatar row shows a popup with camera, album and cancel items, and cancel
        // must close it.
        assertTrue(popup.getContentView().findViewById(R.id.item_popupwindows_camera).isShown());
        popup.getContentView().findViewById(R.id.item_popupwindows_cancel).performClick();
        assertFalse(popup.isShowing());
        tap(main, R.id.roundImageView);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = File.createTempFile("avatar", ".png");
        png.deleteOnExit();
        // A 7×5 picture is small enough to be shown at full width, so a width of 7 proves the
        // picked file is the one displayed.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ImageView avatar = main.findViewById(R.id.roundImageView);
        assertEquals(7, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
        // The picked picture is also uploaded, which sets the user's image on the server.
        waitFor(() -> server.users.get(mobile).image != null);

        // A camera photo is scaled down like a picked one. Its upload fails on the way (the
        // connection trusts no stand-in): that is told, and the progress dialog closes.
        tap(main, R.id.roundImageView);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = started();
        // The camera intent carries the file to write through EXTRA_OUTPUT. Its folder may not
        // exist yet, hence mkdirs.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(2560, 1920, BufferedImage.TYPE_INT_RGB), "png", photo);
        // HTTPS connections now get the JVM's default socket factory instead of the one from
        // FlowsServer.tls(), so the upload to the test server fails.
        HttpsURLConnection.setDefaultSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
        try {
            ShadowToast.reset();
            shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());
            Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
            // A 2560×1920 photo has to be scaled to fit within 1280×720. The failure message gives
            // the size actually shown.
            assertTrue(shown.getWidth() + "x" + shown.getHeight(), shown.getWidth() <= 1280 && shown.getHeight() <= 720);
            waitForToast("头像上传失败");
        } finally {
            // Puts back the test server's socket factory, even when an assertion above fails.
            HttpsURLConnection.setDefaultSSLSocketFactory(FlowsServer.tls().getSocketFactory());
        }
        // After the failed upload, the progress dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tap(main, R.id.modifyPasswordLayout);
        waitForStart(ModifyPwdActivity.class);
        tap(main, R.id.orderLayout);
        waitForStart(MyOrderListActivity.class);
        tap(main, R.id.confirmLayout);
        Intent web = started();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The confirmation row opens a plain http page in a browser.
        assertTrue(web.getDataString().startsWith("http://"));
        tap(main, R.id.setting);
        waitForStart(SettingActivity.class);

        waitFor(() -> mifi.loggedIn);
        // Holding the lock on the hotspot object keeps any of its code that locks it waiting.
        // Logout still has to return within five seconds, and the hotspot logout finishes after
        // the block ends.
        synchronized (mifi) { // a hotspot slow to answer does not hold up the logout
            long start = System.currentTimeMillis();
            tap(main, R.id.loginOut);
            assertTrue(System.currentTimeMillis() - start < 5000);
        }
        waitForStart(LoginActivity.class);
        assertNull(BaseApplication.users);
        assertEquals("", UserInfo.getUserMobileNum(app));
        assertEquals("", UserInfo.getDeviceNo(app));
        waitFor(() -> !mifi.loggedIn);
        // Logout clears the stored number, card and app-wide user, starts the login screen and
        // closes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void personSettingShowsMyPageUnderItsTitle() {
        loggedIn("13655000251", "8986550251");
        PersonSettingActivity page = launch(PersonSettingActivity.class);
        assertEquals("个人设置", text(page, R.id.center_tv));
        assertEquals("13655000251", text(page, R.id.userName));
        // The logout row must be visible on this page too.
        assertTrue(page.findViewById(R.id.loginOut).isShown());
    }

    @Test
    public void offersTheNewVersionAndInstallsIt() throws Exception {
        Path apk = Files.createTempFile("flows", ".apk");
        apk.toFile().deleteOnExit();
        Files.write(apk, "new version".getBytes());
        try {
            // The server now reports v1.7 and serves the file written above, so launching the main
            // screen finds an update.
            server.offerVersion("v1.7", apk);
            launch(MainActivity.class);
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本", ((TextView) offer.findViewById(R.id.alertTitle)).getText().toString());
            ((AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            // Robolectric only records started services, so the download service is built and
            // started by hand with the recorded intent.
            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());

            Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
            // A one-element array holds the intent, because the lambda cannot assign to a local
            // variable.
            Intent[] install = {null};
            waitFor(() -> (install[0] = started()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The download is saved in the app's files folder under the app name plus "_v1.7.apk",
            // and its bytes must equal the served file.
            File file = new File(app.getFilesDir(), app.getString(R.string.app_name) + "_v1.7.apk");
            assertArrayEquals(Files.readAllBytes(apk), Files.readAllBytes(file.toPath()));
        } finally {
            // Brings the server back to v1.6 with no download address, so later launches see no
            // update.
            server.versionNum = "v1.6";
            server.versionUrl = null;
        }
    }

    private static void tab(MainActivity main, int i) {
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(i).performClick();
        // Running the main looper lets the tab's fragment switch take effect before anything is
        // checked.
        shadowOf(getMainLooper()).idle();
    }

    /** Waits until the screen shows what is wanted, failing with what it shows. */
    private static void see(String want, Supplier<String> shown) {
        // If the wait runs out, comparing once more fails with the text actually shown. If the
        // screen matches by then, the original error is thrown again.
        try {
            waitFor(() -> want.equals(shown.get()));
        } catch (AssertionError e) {
            assertEquals(want, shown.get());
            throw e;
        }
    }

    /**
     * Gives "used unit / left unit", for example "974.00 MB / 50.00 MB".
     */
    private static String flows(Activity a) {
        return text(a, R.id.useFlows) + " " + text(a, R.id.used_unit) + " / "
                + text(a, R.id.surplusFlows) + " " + text(a, R.id.leave_unit);
    }
}
