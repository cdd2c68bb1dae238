/*
 * Fetches the user's info from the server with one GET and copies the ad and module flags from its
 * JSON into Common's static fields, where Common's getters read them. Callers take the shared
 * instance from getInstance and then call login.
 */
package com.jalnedex;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Asks the game's server for the user's info and takes the ad and module flags it answers into
 * Common. A flag the answer lacks stays as it was.
 */
public class PlatformLoginUtil {
    private static PlatformLoginUtil loginUtil;

    /**
     * Lazy and unsynchronized, like AdManager: the first caller creates the instance.
     */
    public static PlatformLoginUtil getInstance() {
        if (loginUtil == null) {
            loginUtil = new PlatformLoginUtil();
        }
        return loginUtil;
    }

    /**
     * Throws on a failed request or an answer that is not JSON; the caller decides what that means.
     */
    public void login() throws IOException, JSONException {
        // The base address comes from Common.getLoginAddr, so Common.RUN_MODE picks the test or
        // release host, as CommonTest shows.
        URL url = new URL(Common.getLoginAddr() + "?app_id=" + Common.APP_ID + "&platform_id=" + Common.PLAFORM_ID);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The request goes out here, not at openConnection, so a refused connection throws here;
        // an HTTP error status also throws IOException.
        try (InputStream in = connection.getInputStream()) {
            // The whole body is read before parsing, so a body that is not a JSON object throws
            // JSONException and leaves both flags as they were.
            JSONObject userInfo = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // With optInt the current value is the fallback; a GameServer started with ad flag 2
            // sets AD_FLAG to 2.
            Common.AD_FLAG = userInfo.optInt("ad_flag", Common.AD_FLAG);
            Common.MODULE_FLAG = userInfo.optInt("module_flag", Common.MODULE_FLAG);
        } finally {
            // This runs on every path, including when reading or parsing throws.
            connection.disconnect();
        }
    }
}
