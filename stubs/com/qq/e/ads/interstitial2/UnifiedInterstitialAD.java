// Stand-in for the Tencent ad SDK (no registry serves it): an interstitial that arrives at once and
// reports being shown. No position id, no ad; once destroyed it loads and shows nothing.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean destroyed;

    /**
     * Ignores activity and appId and fetches nothing, unlike the real SDK, which requests the ad
     * over the network.
     */
    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (destroyed) {
            return;
        }
        if (posId == null || posId.isEmpty()) {
            listener.onNoAD(new AdError(4001, "no position id"));
        } else {
            listener.onADReceive();
        }
    }

    public void show() {
        if (!destroyed) {
            listener.onADOpened();
            listener.onADExposure();
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
