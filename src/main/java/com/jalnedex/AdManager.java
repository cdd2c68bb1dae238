/*
 * Shows banner and interstitial ads over the game's activity, driven by static calls that post
 * message codes to a shared Handler. initBannerAndInterstitial must run first: it saves the
 * context, adds a bottom-centred banner container to the activity, creates the interstitial and
 * creates the handler the static methods post to. AdHandler turns each code into a call on the
 * singleton's instance methods. Banner, interstitial and close requests are posted only when
 * Common.getAdFlag() is 1. The native, hall and video codes skip that check and all end in loading
 * the interstitial, which shows itself once it is received.
 */
package com.jalnedex;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class AdManager {
    private static AdManager adsManager;

    /**
     * Creates the shared instance lazily on the first call, and returns that same object on every
     * later call.
     */
    public static AdManager getInstance() {
        if (adsManager == null) {
            adsManager = new AdManager();
        }
        return adsManager;
    }

    private UnifiedBannerView banner;
    private UnifiedInterstitialAD interstitial;
    private FrameLayout bannerContainer;
    private Context ctx;
    /**
     * Set only by initBannerAndInterstitial, so every static show or close method needs that call
     * to have run first. Because the handler is built with the no-argument constructor, it runs
     * messages on the Looper of the thread that called init.
     */
    private static Handler handler = null;
    /**
     * Message codes that the static methods post and AdHandler.handleMessage switches on.
     */
    private final static int SHOW_BANNER = 1009;
    private final static int SHOW_INTERSTITIAL = 1010;
    private final static int CLOSE_BANNER = 1011;
    private final static int SHOW_NATIVEAD = 1013;
    private final static int SHOW_NATIVEAD_HALL = 1014;
    private final static int SHOW_VIDEOAD = 1015;

    /**
     * With AD_FLAG still -1, getAdFlag falls back to DEFAULT_AD_FLAG (1), so the banner request is
     * posted. Any other resolved value drops it silently.
     */
    public static void showBannerStatic() {
        if (Common.getAdFlag() == 1) {
            Message msg = new Message();
            msg.what = SHOW_BANNER;
            handler.sendMessage(msg);
        }
    }

    public static void showInsertStatic() {
        if (Common.getAdFlag() == 1) {
            Message msg = new Message();
            msg.what = SHOW_INTERSTITIAL;
            handler.sendMessage(msg);
        }
    }

    /**
     * Unlike the banner and interstitial entry points, this one posts without checking the ad
     * flag.
     */
    public static void showNativeStatic() {
        Message msg = new Message();
        msg.what = SHOW_NATIVEAD;
        handler.sendMessage(msg);
    }

    public static void showNativeStaticHall() {
        Message msg = new Message();
        msg.what = SHOW_NATIVEAD_HALL;
        handler.sendMessage(msg);
    }

    public static void showVideoStatic() {
        Message msg = new Message();
        msg.what = SHOW_VIDEOAD;
        handler.sendMessage(msg);
    }

    public static void closeBannerStatic() {
        if (Common.getAdFlag() == 1) {
            Message msg = new Message();
            msg.what = CLOSE_BANNER;
            handler.sendMessage(msg);
        }
    }

    public static final String TAG = "ADManager";

    /**
     * ctx must be an Activity, since both init methods cast it. It is stored so the handler's
     * cases and showVideo can use it later.
     */
    public void initBannerAndInterstitial(Context ctx) {
        this.ctx = ctx;
        initBannar(ctx);
        initInsert(ctx);
        handler = new AdHandler();
    }

    public void initBannar(Context ctx) {

        // The banner slot is 850 pixels wide and wraps its height, and it is pinned to the bottom
        // centre of the activity's content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(850, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        bannerContainer = new FrameLayout(ctx);

        ((Activity) ctx).addContentView(bannerContainer, params);
        // The banner listener only logs, so a failed load leaves an empty container until the next
        // showBannar call loads again.
        this.banner = new UnifiedBannerView((Activity) ctx, Common.PLATFORM_AD_ID, Common.BANNER_ID, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.i(TAG, "BannerNoADCode=" + adError.getErrorCode());
            }

            @Override
            public void onADReceive() {
                Log.i(TAG, "BannerAD onADReceive");
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "BannerAD onADExposure");
            }

            @Override
            public void onADClosed() {
                Log.i(TAG, "BannerAD onADClosed");
            }

            @Override
            public void onADClicked() {
                Log.i(TAG, "BannerAD onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                Log.i(TAG, "BannerAD onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                Log.i(TAG, "BannerAD onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                Log.i(TAG, "BannerAD onADCloseOverlay");
            }


        });
        // The banner sits inside bannerContainer, so showing and closing toggle the container's
        // visibility rather than the banner view itself.
        bannerContainer.addView(banner);
    }

    public void initInsert(Context ctx) {
        // The interstitial is loaded on demand, and its listener calls show() from onADReceive. A
        // loadAD call therefore displays the ad later, asynchronously.
        this.interstitial = new UnifiedInterstitialAD((Activity) ctx, Common.PLATFORM_AD_ID, Common.INTERSTITIAL_ID, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // 收到广告后再展示
                interstitial.show();
                Log.i(TAG, "InsertAd onADReceive");
            }

            @Override
            public void onNoAD(AdError adError) {
                // On failure the code only logs the error code and shows nothing.
                Log.i(TAG, "InsertNoADCode=" + adError.getErrorCode());
            }

            @Override
            public void onADOpened() {
                Log.i(TAG, "InsertAd onADOpened");
            }

            @Override
            public void onADExposure() {
                Log.i(TAG, "InsertAd onADExposure");
            }

            @Override
            public void onADClicked() {
                Log.i(TAG, "InsertAd onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                Log.i(TAG, "InsertAd onADLeftApplication");
            }

            @Override
            public void onADClosed() {
                Log.i(TAG, "InsertAd onADClosed");
            }
        });
    }

    /**
     * INVISIBLE keeps the container's layout space. The banner is not destroyed, so showBannar can
     * make it visible again.
     */
    public void closeBanner() {
        Log.d(TAG, "on close banner");
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each show requests a fresh banner through loadAD after making the container visible. If init
     * has not run, it only logs.
     */
    public void showBannar(Context ctx) {

        Log.d(TAG, "on show banner");
        if (bannerContainer == null) {
            Log.d(TAG, "on show banner bannerContainer is null");
        } else {
            bannerContainer.setVisibility(View.VISIBLE);
            banner.loadAD();
            Log.d(TAG, "on show banner end");
        }
    }

    /**
     * Only starts loading, and onADReceive in initInsert does the actual display.
     */
    public void showInsert(Context ctx) {
        Log.d(TAG, "on show insert");
        interstitial.loadAD();
    }

    /**
     * A video request is served as an interstitial using the context saved during init.
     */
    public void showVideo(){
        showInsert(ctx);
    }

    /**
     * The SHOW_NATIVEAD and SHOW_NATIVEAD_HALL codes are also served by loading the interstitial.
     */
    private class AdHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_BANNER:
                    showBannar(ctx);
                    break;
                case SHOW_INTERSTITIAL:
                    showInsert(ctx);
                    break;
                case CLOSE_BANNER:
                    closeBanner();
                    break;
                case SHOW_NATIVEAD:
                    showInsert(ctx);
                    break;
                case SHOW_NATIVEAD_HALL:
                    showInsert(ctx);
                    break;
                case SHOW_VIDEOAD:
                    showVideo();
                default:
                    break;
            }
        }
    }

    /**
     * The null checks let this run even if init never happened.
     */
    public void onDestroy() {

        if (banner != null) {
            banner.destroy();
        }
        if (interstitial != null) {
            interstitial.destroy();
        }
    }
}
