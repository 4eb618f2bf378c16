/*
 * Sends form POSTs and GETs through the application-wide Volley request queue and turns each reply
 * into exactly one HttpCallback call. postVolley and getVolley pair a Utf8StringRequest with
 * envelopeListener, which unwraps the error/msg/data envelope. getJsonVolley passes the raw body
 * straight through instead. All three share errorListener for transport and HTTP failures, and
 * every request goes through add, which turns off the response cache before queueing.
 */
package com.callalin.flows.commons.net;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.callalin.flows.commons.base.BaseApplication;
import com.callalin.flows.tools.L;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley 请求。服务器的应答是 {"error":"0","msg":"…","data":…}：error 为 "0" 时把 data 的
 * JSON 文本交给 onsuccess（data 为 null 或没有时是 ""），否则 onfailed(error, msg)。
 * 应答在主线程回调。
 */
public class HttpRequestHelper {
    private Context mContext;

    public HttpRequestHelper(Context context) {
        this.mContext = context;
    }

    /**
     * POST 表单，值为 null 的参数不发送
     */
    public void postVolley(final HashMap<String, String> params, String url, final HttpCallback callback) {
        StringRequest request = new Utf8StringRequest(Request.Method.POST, url, envelopeListener(callback), errorListener(callback)) {
            @Override
            protected Map<String, String> getParams() {
                // Copies the params into a fresh map so that keys with null values are dropped: a
                // parameter set to null is left out of the form rather than sent as an empty
                // field.
                Map<String, String> form = new HashMap<>();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        form.put(entry.getKey(), entry.getValue());
                    }
                }
                return form;
            }
        };
        add(request);
    }

    /**
     * GET url?query
     */
    public void getVolley(String query, String url, final HttpCallback callback) {
        add(new Utf8StringRequest(Request.Method.GET, withQuery(url, query), envelopeListener(callback), errorListener(callback)));
    }

    /**
     * GET url?query，应答原样交给 onsuccess，不按 error/msg/data 解析
     */
    public void getJsonVolley(String query, String url, final HttpCallback callback) {
        add(new Utf8StringRequest(Request.Method.GET, withQuery(url, query), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onsuccess(response);
            }
        }, errorListener(callback)));
    }

    private void add(StringRequest request) {
        L.e("request=======" + request.getUrl());
        // With caching off, each call reaches the network, so a repeated GET to the same URL gets
        // a fresh reply.
        request.setShouldCache(false);
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    private static String withQuery(String url, String query) {
        // A null or empty query leaves the URL unchanged; otherwise url "a/b" with query "x=1&y=2"
        // becomes "a/b?x=1&y=2". Nothing here escapes the query, so it must already be encoded.
        return query == null || query.length() == 0 ? url : url + "?" + query;
    }

    private Response.Listener<String> envelopeListener(final HttpCallback callback) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                L.e("response=======" + response);
                String error;
                String msg;
                String data;
                try {
                    // A body that is not JSON, or whose top level is not an object, throws a
                    // RuntimeException here and is reported as code "-1".
                    JsonObject root = JsonParser.parseString(response).getAsJsonObject();
                    error = text(root.get("error"));
                    msg = text(root.get("msg"));
                    data = text(root.get("data"));
                } catch (RuntimeException e) {
                    L.e("response", e);
                    callback.onfailed("-1", "数据解析失败");
                    return;
                }
                // error is compared as text, so both "error":"0" and "error":0 count as success,
                // because text() turns the number into "0". A missing error field gives "" and
                // goes to onfailed.
                if ("0".equals(error)) {
                    callback.onsuccess(data);
                } else {
                    callback.onfailed(error, msg);
                }
            }
        };
    }

    /**
     * 字符串取其值，对象和数组取 JSON 文本，null 或没有时为 ""
     */
    private static String text(JsonElement element) {
        // For example, {"data":{"id":1}} yields the string {"id":1}, {"data":"ok"} yields ok
        // without quotes, and "data":null or a missing key yields "".
        if (element == null || element.isJsonNull()) {
            return "";
        }
        if (element.isJsonPrimitive()) {
            return element.getAsString();
        }
        return element.toString();
    }

    private Response.ErrorListener errorListener(final HttpCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                L.e("volley error", error);
                // Without any HTTP response (timeout, no connection) the code is "-1"; otherwise
                // it is the status code as text, such as "500".
                String code = error.networkResponse == null ? "-1" : String.valueOf(error.networkResponse.statusCode);
                callback.onfailed(code, VolleyErrorHelper.getMessage(error, mContext));
            }
        };
    }

    /**
     * 应答头没有 charset 时按 UTF-8 解码（Volley 默认是 ISO-8859-1）
     */
    private static class Utf8StringRequest extends StringRequest {
        Utf8StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            String parsed;
            try {
                // parseCharset returns the charset named in Content-Type and uses UTF-8 only when
                // none is given, so a declared charset still wins.
                parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Reached only when the declared charset is unknown to the platform; the bytes are
                // then decoded with the platform default.
                parsed = new String(response.data);
            }
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    /**
     * onfailed gets the server's error and msg, "-1" for an unparseable body, or a network code;
     * onsuccess gets the data text, or the whole body for getJsonVolley.
     */
    public interface HttpCallback {
        void onfailed(String errorCode, String msg);

        void onsuccess(String data);
    }
}
