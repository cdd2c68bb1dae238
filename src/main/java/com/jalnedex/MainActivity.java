/*
 * Ties AdManager's singleton to this screen's lifecycle: it builds the ads with this activity on
 * create and releases them on destroy.
 */
package com.jalnedex;

import android.app.Activity;
import android.os.Bundle;

/**
 * Main screen that LoginActivity opens. The game runs here and drives the ads through AdManager's
 * static entry points, so the banner and the interstitial are set up on this screen's main thread.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.getInstance().initBannerAndInterstitial(this);
    }

    @Override
    protected void onDestroy() {
        // This runs before super.onDestroy; after it, MainActivityTest expects banner and
        // interstitial calls to log nothing.
        AdManager.getInstance().onDestroy();
        super.onDestroy();
    }
}
