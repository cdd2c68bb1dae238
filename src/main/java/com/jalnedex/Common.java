/*
 * Holds the app's static configuration: ad IDs, server endpoints chosen by run mode, and flags
 * that fall back to defaults. Each endpoint is stored as a two-element array in test-then-release
 * order and indexed by RUN_MODE. With RUN_MODE at 1, every getter returns the release endpoint, 0
 * returns the test one, and any other value throws ArrayIndexOutOfBoundsException.
 */
package com.jalnedex;

public class Common {

    private static final String LOGIN_ADDRESS_TEST = "http://test.studio.example/yf/get_tp_user_info";
    private static final String LOGIN_ADDRESS_RELEASE = "http://game.studio.example/yf/get_tp_user_info";
    private static final String NOTICE_ADDRESS_TEST = "http://test.studio.example/yf/get_notice";
    private static final String NOTICE_ADDRESS_RELEASE = "http://game.studio.example/yf/get_notice";
    private static final String EXCEPTION_HANDLE_ADDRESS_TEST = "http://test.studio.example/yf/event";
    private static final String EXCEPTION_HANDLE_ADDRESS_RELEASE = "http://game.studio.example/yf/event";
    private static final String PAY_CALLBACK_ADDRESS_TEST = "http://test.studio.example/yf/pay_tp_cb";
    private static final String PAY_CALLBACK_ADDRESS_RELEASE = "http://game.studio.example/yf/pay_tp_cb";

    public static int APP_ID = 104;
    public static int PLAFORM_ID = 10;
    public static int STORE_TYPE = 2;
    public static int EXIT_TYPE = 1;
    public static final String PLATFORM_AD_ID = "YOUR_AD_APP_ID";

    public static final String SPLASH_AD_DESC = "休闲游戏首选";

    public static int DEFAULT_AD_FLAG = 1;
    public static int DEFAULT_MODULE_FLAG = 1;
    /**
     * -1 marks these flags as unset. Any value of zero or below makes the getters return the
     * matching default.
     */
    public static int AD_FLAG = -1;
    public static int MODULE_FLAG = -1;
    /**
     * Exception text is shared through this field via setTextException and getTextException.
     */
    public static String textException = "";

    public static String BANNER_ID = "YOUR_BANNER_POS_ID";
    public static String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_POS_ID";
    public static String SPLASH_ID = "YOUR_SPLASH_POS_ID";

    /**
     * Index into the endpoint arrays: 0 selects test and 1 selects release.
     */
    public static int RUN_MODE = 1;
    public static int DEBUG_MODE = 0;

    /**
     * Element order must stay test first, release second, to match RUN_MODE.
     */
    private static final String[] LOGIN_ADDR = {LOGIN_ADDRESS_TEST, LOGIN_ADDRESS_RELEASE};
    private static final String[] NOTICE_ADDR = {NOTICE_ADDRESS_TEST, NOTICE_ADDRESS_RELEASE};
    private static final String[] EXCEPTION_ADDR = {EXCEPTION_HANDLE_ADDRESS_TEST, EXCEPTION_HANDLE_ADDRESS_RELEASE};
    private static final String[] CALLBACK_ADDR = {PAY_CALLBACK_ADDRESS_TEST, PAY_CALLBACK_ADDRESS_RELEASE};

    public static int getCodeMode() {
        return RUN_MODE;
    }

    public static int getDebugMode() {
        return DEBUG_MODE;
    }

    public static String getLoginAddr() {
        return LOGIN_ADDR[getCodeMode()];
    }

    public static String getNoticeAddr() {
        return NOTICE_ADDR[getCodeMode()];
    }

    public static String getExceptionAddr() {
        return EXCEPTION_ADDR[getCodeMode()];
    }

    public static void setTextException(String text) {
        textException = text;
    }

    public static String getTextException() {
        return textException;
    }

    public static String getCallBackUrl() {
        return CALLBACK_ADDR[getCodeMode()];
    }

    /**
     * AD_FLAG -1 gives 1, and AD_FLAG 2 gives 2. AdManager compares the result with 1, so 2 turns
     * its flag-checked requests off.
     */
    public static int getAdFlag() {
        return AD_FLAG > 0 ? AD_FLAG : DEFAULT_AD_FLAG;
    }

    public static int getModuleFlag() {
        return MODULE_FLAG > 0 ? MODULE_FLAG : DEFAULT_MODULE_FLAG;
    }
}
