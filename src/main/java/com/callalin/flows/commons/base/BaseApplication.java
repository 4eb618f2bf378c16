/*
 * Holds process-wide state: the static instance set in onCreate, the logged-in Users, and one
 * Volley queue that every caller shares through getRequestQueue. getInstance returns null until
 * onCreate has run, and so does getRequestQueue on that instance.
 */
package com.callalin.flows.commons.base;

import android.app.Application;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.callalin.flows.commons.entity.Users;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * 应用入口：保存全局的用户数据，初始化图片加载和 Volley 请求队列
 */
public class BaseApplication extends Application {

    public static BaseApplication instance;

    /**
     * 全局用户数据，登录或获取用户信息后设置，退出登录时置 null
     */
    public static Users users;

    private RequestQueue requestQueue;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Volley.newRequestQueue 会用到 org.apache.http 的 HttpClient，这里直接用 HurlStack
        requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        // The queue dispatches nothing until it is started. It then keeps running for the life of
        // the process unless onTerminate stops it.
        requestQueue.start();
    }

    @Override
    public void onTerminate() {
        requestQueue.stop();
        ImageLoader.getInstance().destroy();
        super.onTerminate();
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Shows a short toast with the application context, so callbacks that hold only this singleton
     * can report messages.
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
