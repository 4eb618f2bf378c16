/*
 * Drives the login, register, forgot-password and change-password screens against the test server
 * and checks the toasts, stored values and started screens that follow. Each test seeds accounts
 * with post, builds screens through screen() and then types and taps on them. Most refusals go
 * through refused(), which clears old toasts first, so the same screen can be checked case after
 * case. Every built screen is destroyed after the test, or earlier by runsOnAfterClose.
 */
package com.callalin.flows;

import android.app.Activity;
import android.content.Context;

import com.callalin.flows.activitys.SelectCardNumActivity;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.constants.UserInfo;
import com.callalin.flows.loginAndRegisterActivitys.ForgetPwdActivity;
import com.callalin.flows.loginAndRegisterActivitys.LoginActivity;
import com.callalin.flows.loginAndRegisterActivitys.ModifyPwdActivity;
import com.callalin.flows.loginAndRegisterActivitys.RegisterActivity;
import com.callalin.flows.tools.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register and recover a password with an SMS code, change the password. */
public class LoginTest extends Stage {
    /**
     * Controllers of the screens built by screen(), in build order. JUnit makes a new instance for
     * each test, so the list only holds this test's screens.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Destroys the screens, so their SMS handlers leave the SMS service. */
    @After
    public void destroyScreens() {
        for (ActivityController<?> s : screens) {
            s.destroy();
        }
    }

    @Test
    public void logsInWithTheSavedNumberAndKeepsNoPassword() {
        // The account exists on the server and only its number is stored on the phone, so the
        // login screen must fill the number in from storage.
        post("llb/user/add", "mobile=13777000101&password=secret1&deviceNo=89867711");
        Context app = RuntimeEnvironment.getApplication();
        UserInfo.setUserMobileNum(app, "13777000101");
        LoginActivity login = screen(LoginActivity.class);
        assertEquals("13777000101", text(login, R.id.phoneNumber));
        // Both links are tried before logging in, and each must start its own screen while the
        // login screen stays usable for the login below.
        tap(login, R.id.reg_btn);
        waitForStart(RegisterActivity.class);
        tap(login, R.id.forget_textview);
        waitForStart(ForgetPwdActivity.class);
        type(login, R.id.password, "secret1");
        tap(login, R.id.login_btn);
        waitForStart(SelectCardNumActivity.class);
        // The stored user id must be the one the server gave this number, and the app-wide users
        // object must be filled from the reply.
        assertEquals(server.users.get("13777000101").usersId, UserInfo.getUserId(app));
        assertEquals("13777000101", BaseApplication.users.getMobile());
        // the password is not kept on the phone, so the next start shows only the number
        assertFalse(SharedPreferencesUtils.getPreferences(app).contains("user_password"));
        // A newly built login screen stands for the next start of the app.
        login = screen(LoginActivity.class);
        assertEquals("13777000101", text(login, R.id.phoneNumber));
        assertEquals("", text(login, R.id.password));
    }

    @Test
    public void loginRefusesBadInputWrongPasswordAndUnknownNumber() {
        post("llb/user/add", "mobile=13777000201&password=secret1&deviceNo=89867721");
        LoginActivity login = screen(LoginActivity.class);
        // Each row holds the number, the password and the refusing toast. The first two fail the
        // number check (ten digits; eleven digits with a leading 2), the third has only five
        // characters, and the last two pass the local checks and are refused by the server.
        String[][] cases = {
                {"1377700020", "secret1", "请输入正确的手机号码"},
                {"23777000201", "secret1", "请输入正确的手机号码"},
                {"13777000201", "12345", "密码长度不能小于6位"},
                {"13777000201", "secret2", "密码错误"},
                {"13777000299", "secret1", "用户不存在"}};
        for (String[] c : cases) {
            type(login, R.id.phoneNumber, c[0]);
            type(login, R.id.password, c[1]);
            refused(login, R.id.login_btn, c[2]);
        }
        // No case may start a screen or fill the app-wide users object.
        assertNull(started());
        assertNull(BaseApplication.users);
    }

    @Test
    public void registersWithAnSmsCode() {
        RegisterActivity reg = screen(RegisterActivity.class);
        assertEquals("注册", text(reg, R.id.center_tv));
        tap(reg, R.id.xiaoka);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        type(reg, R.id.reg_phone_num, "13777000301");
        // After the code is sent, the button becomes a countdown that starts at 60 seconds.
        tap(reg, R.id.sms_button);
        waitForToast("验证码已经发送");
        assertEquals("60秒", text(reg, R.id.sms_button));
        // The code is read from the first message logged under SMSSDK. The greedy ".* " removes
        // everything up to the last space, so a message ending "code 4821" leaves "4821".
        type(reg, R.id.reg_sms_text, ShadowLog.getLogsForTag("SMSSDK").get(0).msg.replaceAll(".* ", ""));
        type(reg, R.id.reg_pwd_text, "secret1");
        type(reg, R.id.reg_confirm_text, "secret1");
        type(reg, R.id.bingCount, "89867731");
        tap(reg, R.id.register_commit_button);
        waitForStart(LoginActivity.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The server record must hold the chosen password and, as the first card, the card number
        // typed on the screen.
        assertEquals("secret1", server.users.get("13777000301").password);
        assertEquals("89867731", server.users.get("13777000301").userCardList.get(0).deviceNo);
        // The screen finished itself when login started, so it is destroyed here while its
        // countdown is still running.
        runsOnAfterClose(reg);
    }

    @Test
    public void registerChecksNumberPasswordsAndCode() {
        // This number already exists, so asking for a code for it must be refused.
        post("llb/user/add", "mobile=13777000401&password=secret1&deviceNo=89867741");
        RegisterActivity reg = screen(RegisterActivity.class);
        type(reg, R.id.reg_phone_num, "1377700040");
        refused(reg, R.id.sms_button, "请输入正确的手机号码");
        type(reg, R.id.reg_phone_num, "13777000401");
        refused(reg, R.id.sms_button, "用户已存在");
        // Rows hold number, password, confirmation and toast, and follow the order of the checks:
        // number, length, match, then whether a code was requested. The last row passes every
        // check except the code.
        String[][] cases = {
                {"1377700040", "secret1", "secret1", "请输入正确的手机号码"},
                {"13777000402", "12345", "12345", "密码至少6位"},
                {"13777000402", "secret1", "12345", "两次输入的密码不一致"},
                {"13777000402", "secret1", "secret2", "两次输入的密码不一致"},
                {"13777000402", "secret1", "secret1", "请先获取验证码"}};
        for (String[] c : cases) {
            type(reg, R.id.reg_phone_num, c[0]);
            type(reg, R.id.reg_pwd_text, c[1]);
            type(reg, R.id.reg_confirm_text, c[2]);
            refused(reg, R.id.register_commit_button, c[3]);
        }
        // The last row left 13777000402 in the number field, so this code is sent for that number.
        tap(reg, R.id.sms_button);
        waitForToast("验证码已经发送");
        // With a code requested, a missing card number is the next refusal.
        refused(reg, R.id.register_commit_button, "请输入绑定的卡号");
        type(reg, R.id.bingCount, "89867742");
        // The code was sent for 13777000402, so any other number is refused as not matching it.
        type(reg, R.id.reg_phone_num, "13777000403");
        refused(reg, R.id.register_commit_button, "电话号码和验证码不匹配，请重新获取验证码");
        type(reg, R.id.reg_phone_num, "13777000402");
        type(reg, R.id.reg_sms_text, "12345");
        refused(reg, R.id.register_commit_button, "验证码错误，请重新输入");
        // A refusal must not leave the commit button disabled.
        assertTrue(reg.findViewById(R.id.register_commit_button).isEnabled());
        assertFalse(server.users.containsKey("13777000402"));
        // The login link must start the login screen and finish this one.
        tap(reg, R.id.gotoLogin);
        waitForStart(LoginActivity.class);
        assertTrue(reg.isFinishing());
        runsOnAfterClose(reg);
    }

    @Test
    public void recoversThePasswordWithAnSmsCode() {
        post("llb/user/add", "mobile=13777000501&password=secret1&deviceNo=89867751");
        // The second account is the number typed while the check is running, and its password must
        // stay unchanged.
        post("llb/user/add", "mobile=13777000502&password=secret1&deviceNo=89867752");
        ForgetPwdActivity forget = screen(ForgetPwdActivity.class);
        assertEquals("找回密码", text(forget, R.id.center_tv));
        type(forget, R.id.forget_phone_num, "13777000501");
        tap(forget, R.id.sms_button);
        waitForToast("验证码已经发送");
        assertEquals("60秒", text(forget, R.id.sms_button));
        type(forget, R.id.forget_sms_text, ShadowLog.getLogsForTag("SMSSDK").get(0).msg.replaceAll(".* ", ""));
        type(forget, R.id.forget_pwd_text, "newpass1");
        type(forget, R.id.confirmPassword, "newpass1");
        // The click is made directly and the number is changed before any wait, so the edit lands
        // while the submission is still being handled.
        forget.findViewById(R.id.commit).performClick();
        // the number typed while the code is checked is not the one whose password changes
        type(forget, R.id.forget_phone_num, "13777000502");
        // A successful recovery leads to the main screen.
        waitForStart(MainActivity.class);
        assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", server.users.get("13777000501").password);
        assertEquals("secret1", server.users.get("13777000502").password);
        runsOnAfterClose(forget);
    }

    @Test
    public void recoverChecksUserPasswordsAndCode() {
        post("llb/user/add", "mobile=13777000601&password=secret1&deviceNo=89867761");
        ForgetPwdActivity forget = screen(ForgetPwdActivity.class);
        // A ten-digit number fails the format check before the server is asked.
        type(forget, R.id.forget_phone_num, "1377700060");
        refused(forget, R.id.sms_button, "请输入正确的手机号码");
        type(forget, R.id.forget_phone_num, "13777000699");
        refused(forget, R.id.sms_button, "用户不存在");
        // Same order of checks as on the register screen, with no card number field. The last row
        // passes everything but the code.
        String[][] cases = {
                {"1377700060", "newpass1", "newpass1", "请输入正确的手机号码"},
                {"13777000601", "12345", "12345", "密码至少6位"},
                {"13777000601", "newpass1", "newpass2", "两次输入的密码不一致"},
                {"13777000601", "newpass1", "newpass1", "请先获取验证码"}};
        for (String[] c : cases) {
            type(forget, R.id.forget_phone_num, c[0]);
            type(forget, R.id.forget_pwd_text, c[1]);
            type(forget, R.id.confirmPassword, c[2]);
            refused(forget, R.id.commit, c[3]);
        }
        tap(forget, R.id.sms_button);
        waitForToast("验证码已经发送");
        // The last row left 13777000601 in the field, so the code was sent for it and 13777000602
        // does not match.
        type(forget, R.id.forget_phone_num, "13777000602");
        refused(forget, R.id.commit, "电话号码和验证码不匹配，请重新获取验证码");
        type(forget, R.id.forget_phone_num, "13777000601");
        type(forget, R.id.forget_sms_text, "12345");
        refused(forget, R.id.commit, "验证码错误，请重新输入");
        assertTrue(forget.findViewById(R.id.commit).isEnabled());
        // The refusals must leave the stored password unchanged.
        assertEquals("secret1", server.users.get("13777000601").password);
    }

    @Test
    public void changesThePassword() {
        // The change-password screen needs a logged-in user.
        loggedIn("13777000701", "89867771");
        ModifyPwdActivity modify = screen(ModifyPwdActivity.class);
        assertEquals("修改密码", text(modify, R.id.center_tv));
        type(modify, R.id.forget_pwd_text, "newpass1");
        type(modify, R.id.confirmPassword, "newpass1");
        tap(modify, R.id.commit);
        waitForStart(MainActivity.class);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", server.users.get("13777000701").password);
    }

    @Test
    public void changePasswordChecksLengthAndMatch() {
        loggedIn("13777000801", "89867781");
        ModifyPwdActivity modify = screen(ModifyPwdActivity.class);
        // Rows hold the new password, its confirmation and the refusing toast.
        String[][] cases = {
                {"12345", "12345", "密码至少6位"},
                {"newpass1", "12345", "两次输入的密码不一致"},
                {"newpass1", "newpass2", "两次输入的密码不一致"}};
        for (String[] c : cases) {
            type(modify, R.id.forget_pwd_text, c[0]);
            type(modify, R.id.confirmPassword, c[1]);
            refused(modify, R.id.commit, c[2]);
        }
        assertNull(started());
        // The password the account had after loggedIn must stay in place.
        assertEquals("123456", server.users.get("13777000801").password);
    }

    /**
     * Builds the screen through setup(), which takes it through creation to resume, and keeps its
     * controller so the screen is destroyed after the test.
     */
    private <T extends Activity> T screen(Class<T> type) {
        ActivityController<T> s = Robolectric.buildActivity(type).setup();
        screens.add(s);
        return s.get();
    }

    /** Destroys the closed screen, as Android does after finish(), and lets its SMS countdown tick on. */
    private void runsOnAfterClose(Activity screen) {
        // Destroys only the controller of this screen. Removing it from the list afterwards keeps
        // destroyScreens from destroying it a second time.
        for (ActivityController<?> s : screens) {
            if (s.get() == screen) {
                s.destroy();
            }
        }
        screens.removeIf(s -> s.get() == screen);
        // Letting two seconds pass runs the main-looper tasks that fall due in that time, so
        // countdown ticks reach the destroyed screen and the test fails if they throw.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps the button and waits for the toast that refuses. */
    private static void refused(Activity screen, int button, String toast) {
        // Clears earlier toasts, so a matching toast left by the previous case, such as two rows
        // that share a message, cannot satisfy the wait.
        ShadowToast.reset();
        tap(screen, button);
        waitForToast(toast);
    }
}
