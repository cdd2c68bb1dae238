/*
 * Splash screen that shows a placeholder image and description text, requests a splash ad into its
 * container and starts the platform login on a background thread. Whichever ad callback ends the
 * splash, dismissal or no ad, starts MainActivity and finishes this activity. A static reference
 * to the activity lets finishActivity close it from elsewhere. The back and home keys are consumed
 * so the splash cannot be left early, and onPause and onResume report to the analytics agent.
 */
package com.jalnedex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends Activity implements SplashADListener {

    /**
     * Assigned at the end of onCreate and cleared by finishActivity, so a repeated finishActivity
     * call does nothing.
     */
    private static Activity login = null;
    public static void finishActivity() {
        if (login != null) {
            login.finish();
            login = null;
        }
    }

    private static String TAG = "LoginActivity";

    private ViewGroup container;
    private ImageView splashHolder;

    private SplashAD splashAD;
    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);



        container = findViewById(R.id.splash_container);
        splashHolder = findViewById(R.id.splashBg);
        text = findViewById(R.id.text_desc);
        text.setText(Common.SPLASH_AD_DESC);

        // The splash ad is created with this activity as its listener, so the callbacks below
        // drive navigation to MainActivity.
        fetchSplashAD(this, container, Common.PLATFORM_AD_ID, Common.SPLASH_ID, this);

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // Login runs off the UI thread. Any exception is only logged, and the splash carries on
        // either way.
        new Thread() {
            @Override
            public void run() {
                try {
                    PlatformLoginUtil.getInstance().login();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());

                }
            }
        }.start();
        login = this;
    }

    /**
     * 拉取开屏广告。
     *
     * @param activity       展示广告的activity
     * @param adContainer    展示广告的大容器
     * @param appId          应用ID
     * @param posId          广告位ID
     * @param adListener     广告状态监听器
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, String appId, String posId, SplashADListener adListener) {
        splashAD = new SplashAD(activity, adContainer, appId, posId, adListener);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The analytics pause and resume calls are paired so the agent can track this screen's
     * session.
     */
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override    //屏蔽back键和home键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back behaviour never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 广告关闭回调
     */
    @Override
    public void onADDismissed() {
        Log.i(TAG, "SplashADDismissed");
        next();
    }

    /** 跳转到主页面 */
    private void next() {
        Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    /**
     * 拉取广告错误
     */
    @Override
    public void onNoAD(AdError error) {
        Log.i(
                TAG,
                String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(),
                        error.getErrorMsg()));
        // Navigates just like next(), so a failed ad request still reaches the main screen instead
        // of leaving the user on the splash.
        Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    /**
     * 广告展示回调
     */
    @Override
    public void onADPresent() {
        Log.i(TAG, "SplashADPresent");
        splashHolder.setVisibility(View.INVISIBLE); // 广告展示后隐藏占位图

    }

    /**
     * 广告点击回调
     */
    @Override
    public void onADClicked() {
        Log.i(TAG, "SplashADClicked");
    }

    /**
     * 广告倒计时回调
     */
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i(TAG, "SplashADTick " + millisUntilFinished + "ms");
    }
    /**
     * 广告曝光回调
     */
    @Override
    public void onADExposure() {
        Log.i(TAG, "SplashADExposure");
    }

}
