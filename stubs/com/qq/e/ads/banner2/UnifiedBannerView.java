// Stand-in for the Tencent ad SDK (no registry serves it): a banner view whose ad is a plain
// placeholder strip. No position id, no ad; once destroyed it loads nothing.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private static final int HEIGHT = 130;

    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    /**
     * Ignores appId and fetches nothing, unlike the real SDK, which requests the ad for its app
     * and position ids.
     */
    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (destroyed) {
            return;
        }
        if (posId == null || posId.isEmpty()) {
            listener.onNoAD(new AdError(4001, "no position id"));
            return;
        }
        setBackgroundColor(Color.rgb(255, 143, 0));
        setMinimumHeight(HEIGHT);
        listener.onADReceive();
        listener.onADExposure();
    }

    public void destroy() {
        destroyed = true;
        setBackground(null);
    }
}
