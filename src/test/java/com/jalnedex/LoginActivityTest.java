/*
 * Drives LoginActivity under Robolectric, with the ad SDK classes replaced by the stubs. Before
 * each test, HTTP goes through a proxy port where nothing listens, so the launch login fails
 * unless a test starts a GameServer and points the proxy at it. Tests advance the main looper to
 * play the splash through, then check which screen opens. MainActivityTest reuses proxyToNothing
 * and splashEnds, and restore resets the Common fields the tests change.
 */
package com.jalnedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /** Sends the app's HTTP to a local port where nothing listens, so no login gets through. */
    static void proxyToNothing() throws IOException {
        // Port 0 lets the OS pick a free port; the socket closes at once, so connections there are
        // refused unless something else takes the port.
        try (ServerSocket socket = new ServerSocket(0)) {
            proxyTo(socket.getLocalPort());
        }
    }

    private static void proxyTo(int port) {
        // HttpURLConnection's default proxy selector reads these properties, so requests for the
        // game's hosts arrive at this local port with their Host header intact.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Runs the splash ad to its end and returns the screen the launch screen opened. */
    static Intent splashEnds(LoginActivity login) {
        // Advancing the paused main looper's clock five seconds runs the splash's three one-second
        // ticks and its dismissal at three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A dismissed splash closes the launch screen, so the test fails here if it is still open.
        assertTrue(login.isFinishing());
        // This is null if LoginActivity started nothing, and callers then fail on getComponent.
        return shadowOf(login).getNextStartedActivity();
    }

    @Before
    public void noServer() throws IOException {
        proxyToNothing();
    }

    @After
    public void restore() {
        // Some tests blank the splash id; putting the default back lets later tests get a splash
        // ad again.
        Common.SPLASH_ID = "YOUR_SPLASH_POS_ID";
        Common.AD_FLAG = -1;
        Common.MODULE_FLAG = -1;
    }

    /** Waits up to ten seconds for the background login to get that far. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The loop stops quietly when time runs out, so the caller's own assertion reports the
        // timeout.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void splashAdShowsThenMainScreenOpens() {
        // setup also runs the main looper's due tasks, so the splash's posted answer has already
        // added its view; only the ticks and the dismissal are still pending.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(Common.SPLASH_AD_DESC, ((TextView) login.findViewById(R.id.text_desc)).getText().toString());
        assertEquals(1, ((ViewGroup) login.findViewById(R.id.splash_container)).getChildCount());
        // The splash background is hidden while the ad shows, and the screen stays open until the
        // dismissal.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.splashBg).getVisibility());
        assertFalse(login.isFinishing());
        assertEquals(MainActivity.class.getName(), splashEnds(login).getComponent().getClassName());
    }

    @Test
    public void noSplashAdOpensMainScreenAtOnce() {
        // An empty position id makes the splash answer onNoAD during setup, so LoginActivity goes
        // straight to MainActivity and leaves splashBg visible.
        Common.SPLASH_ID = "";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(View.VISIBLE, login.findViewById(R.id.splashBg).getVisibility());
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backIsSwallowedAndFinishActivityClosesOnce() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // Returning true means Back is consumed, so the launch screen stays open.
        assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(login.isFinishing());
        // The static call still closes the running LoginActivity, with no reference passed in.
        LoginActivity.finishActivity();
        assertTrue(login.isFinishing());
        // A second call, made once the screen is already finishing, must return without throwing.
        LoginActivity.finishActivity();
    }

    @Test
    public void launchLoginTakesTheServersAdFlag() throws Exception {
        // Port 0 picks a free port; this server answers ad flag 2 and module flag 1.
        GameServer server = new GameServer(0, 2, 1);
        // This replaces the dead proxy set by noServer, so the launch login reaches this server.
        proxyTo(server.port());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login does not complete through the main looper, so the test polls the flag rather
        // than idling.
        await(() -> Common.AD_FLAG == 2);

        assertEquals(2, Common.getAdFlag());
        assertEquals(1, Common.getModuleFlag());
        // The Host header shows that the login went to the release host, RUN_MODE being 1.
        assertEquals("game.studio.example/yf/get_tp_user_info", server.lastRequest);
        server.stop();
        // MainActivity opens with the intent the splash started, as it would at launch.
        Robolectric.buildActivity(MainActivity.class, splashEnds(login)).setup();
        AdManager.showBannerStatic();
        shadowOf(Looper.getMainLooper()).idle();
        // With AD_FLAG at 2 the banner call logs nothing, the same rule MainActivityTest checks.
        assertTrue(ShadowLog.getLogsForTag(AdManager.TAG).isEmpty());
    }

    @Test
    public void failedLoginIsLoggedAndTheSplashGoesOn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This is the refused proxy port's error, which LoginActivity logs under its class name.
        BooleanSupplier logged = () -> ShadowLog.getLogsForTag("LoginActivity").stream()
                .anyMatch(log -> log.msg.contains("ConnectException"));
        await(logged);

        assertTrue(logged.getAsBoolean());
        // A failed login leaves AD_FLAG at -1, and the splash still runs through to MainActivity.
        assertEquals(-1, Common.AD_FLAG);
        assertEquals(MainActivity.class.getName(), splashEnds(login).getComponent().getClassName());
    }
}
