/*
 * Blocking HTTP GET helper that returns the response body, or "" on any failure.
 */
package com.callalin.flows.commons.weChatPay;

import com.callalin.flows.tools.FileUploadUtil;
import com.callalin.flows.tools.L;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 描述：网络请求工具
 */
public class Util {

    /**
     * 阻塞的 HTTP GET（在子线程里调用），返回应答内容；请求失败时返回 ""
     */
    public static String httpGetResult(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("GET");
            // Any status other than 200, such as 204 or 404, yields "", the same as a connection
            // error, so callers cannot tell an empty body from a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                L.e("httpGetResult=====code=====" + conn.getResponseCode());
                return "";
            }
            return FileUploadUtil.readAll(conn.getInputStream());
        } catch (Exception e) {
            L.e("httpGetResult", e);
            return "";
        } finally {
            // conn stays null if URL parsing or openConnection throws, which is why the disconnect
            // is guarded.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
