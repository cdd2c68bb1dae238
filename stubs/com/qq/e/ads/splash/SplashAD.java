// Stand-in for the Tencent ad SDK (no registry serves it): a splash ad that answers on the main
// thread after it is built. No position id, no ad; else a plain placeholder counts down and closes.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final long SHOW_MILLIS = 3000;
    private static final long TICK_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Ignores appId and fetches nothing, unlike the real SDK, which requests the splash ad over
     * the network before presenting it.
     */
    public SplashAD(Activity activity, ViewGroup adContainer, String appId, String posId, SplashADListener adListener) {
        handler.post(() -> {
            if (posId == null || posId.isEmpty()) {
                adListener.onNoAD(new AdError(4001, "no position id"));
                return;
            }
            View ad = new View(activity);
            ad.setBackgroundColor(Color.rgb(21, 101, 192));
            adContainer.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adListener.onADPresent();
            adListener.onADExposure();
            for (long left = SHOW_MILLIS; left > 0; left -= TICK_MILLIS) {
                long millisUntilFinished = left;
                handler.postDelayed(() -> adListener.onADTick(millisUntilFinished), SHOW_MILLIS - left);
            }
            handler.postDelayed(adListener::onADDismissed, SHOW_MILLIS);
        });
    }
}
