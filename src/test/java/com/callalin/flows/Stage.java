package com.callalin.flows;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.commons.constants.UserInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import stubs.server.FlowsServer;
import stubs.server.MifiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the stand-ins on free ports (the app's settings point at them), a fresh app
 * state for each test, and the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Stage {
    public static final FlowsServer server;
    public static final MifiServer mifi;

    static {
        try {
            server = FlowsServer.start(0);
            mifi = MifiServer.start(0);
            // the app's HTTPS connections trust the stand-in's own certificate
            HttpsURLConnection.setDefaultSSLSocketFactory(FlowsServer.tls().getSocketFactory());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("flows.server", "127.0.0.1:" + server.port());
        System.setProperty("flows.mifi", "127.0.0.1:" + mifi.port());
    }

    @Before
    public void forgetUser() {
        BaseApplication.users = null;
    }

    /** Runs the main looper until the condition holds (answers of the stand-ins come from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next activity the app started, or null. */
    public static Intent started() {
        shadowOf(getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the app starts the given screen and returns the intent. */
    public static Intent waitForStart(Class<? extends Activity> screen) {
        Intent[] seen = new Intent[1];
        waitFor(() -> {
            Intent i = started();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                seen[0] = i;
            }
            return seen[0] != null;
        });
        return seen[0];
    }

    /** Waits until the given toast shows. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void tap(Activity screen, int id) {
        View v = screen.findViewById(id);
        assertNotNull(v);
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A user who signed up (through the server) with one card, stored as logged in with that card. */
    public static void loggedIn(String mobile, String deviceNo) {
        post("llb/user/add", "mobile=" + mobile + "&password=123456&deviceNo=" + deviceNo);
        FlowsServer.User user = server.users.get(mobile);
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        UserInfo.setUserId(app, user.usersId);
        UserInfo.setUserMobileNum(app, mobile);
        UserInfo.setDeviceNo(app, deviceNo);
    }

    /** A form POST to the stand-in server, answering its error code. */
    public static void post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1:" + server.port() + "/" + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, c.getResponseCode());
            c.getInputStream().close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
