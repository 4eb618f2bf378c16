/*
 * Checks where the welcome screen leads after its three-second countdown: to login for a new or
 * unknown user, to the main screen for a logged-in user with a card, and to card choice when the
 * stored card is cleared. The welcome screen loads the stored user from the server, which fills
 * BaseApplication.users; most tests wait for that before running the countdown on the looper
 * clock. Native graphics let picture draw screens into PNG files.
 */
package com.callalin.flows;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.callalin.flows.activitys.SelectCardNumActivity;
import com.callalin.flows.activitys.WelcomeActivity;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.constants.UserInfo;
import com.callalin.flows.loginAndRegisterActivitys.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start; its first test is the README's start command (pictures of each screen). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends Stage {

    @Test
    public void countsDownThenShowsLoginToANewUser() throws IOException {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        picture(welcome, "welcome");
        // Each second of looper time shows the next remaining value, 2, 1 and then 0, and nothing
        // is started before the count ends.
        for (int left = 2; left >= 0; left--) {
            assertNull(started());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("倒计时:" + left, text(welcome, R.id.count_textview));
        }
        Intent login = waitForStart(LoginActivity.class);
        picture(launch(LoginActivity.class, login), "login");
    }

    @Test
    public void takesALoggedInUserToTheMainScreen() {
        loggedIn("13800000001", "89860001");
        launch(WelcomeActivity.class);
        // The countdown runs only once users is loaded, so the choice of screen sees the user.
        waitFor(() -> BaseApplication.users != null);
        countDown();
        waitForStart(MainActivity.class);
    }

    @Test
    public void takesAUserWithoutStoredCardToCardChoice() {
        loggedIn("13800000002", "89860002");
        UserInfo.setDeviceNo(RuntimeEnvironment.getApplication(), "");
        launch(WelcomeActivity.class);
        waitFor(() -> BaseApplication.users != null);
        countDown();
        waitForStart(SelectCardNumActivity.class);
    }

    @Test
    public void sendsAnUnknownUserBackToLogin() {
        // Id 99 is not on the server: its toast and the login start come before any countdown.
        UserInfo.setUserId(RuntimeEnvironment.getApplication(), 99);
        UserInfo.setUserMobileNum(RuntimeEnvironment.getApplication(), "13899999999");
        launch(WelcomeActivity.class);
        waitForStart(LoginActivity.class);
        assertEquals("获取用户数据失败", ShadowToast.getTextOfLatestToast());
        countDown();
        // Once the countdown has also run, no second screen is started.
        assertNull(started());
    }

    @Test
    public void aReplyAfterTheCountdownOpensNoSecondScreen() throws InterruptedException {
        loggedIn("13800000003", "89860003");
        synchronized (server) { // the server answers once the countdown is over
            launch(WelcomeActivity.class);
            countDown();
            waitForStart(LoginActivity.class);
        }
        // For a further second after the lock is released, when the late reply can arrive, no
        // further screen is started.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            assertNull(started());
        }
    }

    /** The welcome screen's three ticks, a second each. */
    private static void countDown() {
        for (int tick = 0; tick < 3; tick++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Draws the screen into target/screen-NAME.png and prints the path. */
    private static void picture(Activity screen, String name) throws IOException {
        shadowOf(getMainLooper()).idle();
        View decor = screen.getWindow().getDecorView();
        // A bitmap of the decor view's laid-out size; ARGB_8888 keeps full colour.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screen-" + name + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // compress returns false when the PNG cannot be written, and that fails the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        System.out.println("screen: " + out.getAbsolutePath());
    }
}
