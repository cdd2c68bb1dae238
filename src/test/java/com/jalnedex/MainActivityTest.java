/*
 * Reaches the main screen the way a launch does: the login fails against a dead proxy and the
 * splash plays out. The tests then call AdManager's static methods and compare the ad callbacks
 * logged under AdManager.TAG. adLogs drains the main looper before reading and clears the log
 * after, so each assertion sees only the calls made since the last one.
 */
package com.jalnedex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

/** The game's part: it calls AdManager's static entry points once the main screen is up. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The controller is kept rather than the activity so that a test can destroy the screen.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void launchToMainScreen() throws IOException {
        LoginActivityTest.proxyToNothing();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        main = Robolectric.buildActivity(MainActivity.class, LoginActivityTest.splashEnds(login)).setup();
        // This drops the logs from launch and setup, so the first adLogs call sees only the test's
        // own calls.
        ShadowLog.reset();
    }

    @After
    public void restore() {
        Common.AD_FLAG = -1;
    }

    private static List<String> adLogs() {
        // Pending main-thread tasks run first, so the callbacks they trigger are in the log.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> logs = ShadowLog.getLogsForTag(AdManager.TAG).stream()
                .map(log -> log.msg).filter(msg -> !msg.startsWith("on ")).collect(Collectors.toList());
        ShadowLog.reset();
        return logs;
    }

    private View bannerContainer() {
        return ((ViewGroup) main.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void bannerClosesAndShowsAgain() {
        // Closing logs no callbacks and only hides the banner's container.
        AdManager.closeBannerStatic();
        assertEquals(List.of(), adLogs());
        assertEquals(View.INVISIBLE, bannerContainer().getVisibility());

        AdManager.showBannerStatic();
        // The banner stub calls onADReceive and then onADExposure inside loadAD, which fixes this
        // order.
        assertEquals(List.of("BannerAD onADReceive", "BannerAD onADExposure"), adLogs());
        assertEquals(View.VISIBLE, bannerContainer().getVisibility());
    }

    @Test
    public void interstitialIsShownWhenItArrives() {
        AdManager.showInsertStatic();
        // Only the stub's show reports onADOpened and onADExposure, so the interstitial was shown;
        // those two are logged ahead of onADReceive.
        assertEquals(List.of("InsertAd onADOpened", "InsertAd onADExposure", "InsertAd onADReceive"), adLogs());
    }

    @Test
    public void adFlagOffStopsBannerAndInterstitialButNotNativeOrVideo() {
        // AD_FLAG 2 makes showing and closing the banner and the interstitial do nothing, so the
        // banner stays visible.
        Common.AD_FLAG = 2;
        AdManager.showBannerStatic();
        AdManager.showInsertStatic();
        AdManager.closeBannerStatic();
        assertEquals(List.of(), adLogs());
        assertEquals(View.VISIBLE, bannerContainer().getVisibility());

        AdManager.showNativeStatic();
        AdManager.showNativeStaticHall();
        AdManager.showVideoStatic();
        // Native, hall native and video each still show an interstitial, which is why three
        // onADOpened lines are expected.
        assertEquals(3, adLogs().stream().filter("InsertAd onADOpened"::equals).count());
    }

    @Test
    public void destroyingTheMainScreenReleasesBothAds() {
        // This runs MainActivity.onDestroy and so AdManager.onDestroy; the stubs' destroyed flags
        // then stop both ads from loading or showing.
        main.destroy();
        AdManager.showBannerStatic();
        AdManager.showInsertStatic();
        assertEquals(List.of(), adLogs());
    }
}
