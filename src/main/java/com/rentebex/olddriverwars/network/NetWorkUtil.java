/*
 * Exchanges a WeChat OAuth code for an access token on a new thread, logging the raw reply or the
 * failure.
 */
package com.rentebex.olddriverwars.network;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import com.rentebex.olddriverwars.utils.LogUtil;

public class NetWorkUtil {
    /**
     * Mutable so tests can redirect requests to a local server.
     */
    public static String base = "https://api.weixin.qq.com";

    public static void getWxTokenCode(String code) {
        new Thread(() -> {
            try (InputStream in = new URL(base + "/sns/oauth2/access_token?appid=YOUR_WX_APP_ID"
                    + "&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code").openStream()) {
                // The \\A delimiter makes next() return the whole body as one token.
                LogUtil.d(new Scanner(in).useDelimiter("\\A").next());
            } catch (Exception e) {
                LogUtil.d("getWxTokenCode failed " + e);
            }
        }).start();
    }
}
