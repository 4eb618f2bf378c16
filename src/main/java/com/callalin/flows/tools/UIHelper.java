/*
 * Starts DownloadService with the extras "url" and "versionNum"; these keys must match the names
 * the service reads.
 */
package com.callalin.flows.tools;

import android.content.Context;
import android.content.Intent;

import com.callalin.flows.tools.updateApp.DownloadService;

/**
 * 界面和服务的启动
 */
public class UIHelper {

    /**
     * 开启下载服务：下载 url 的新版本安装包，下载完打开安装
     */
    public static void openDownLoadService(Context context, String url, String versionNum) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("versionNum", versionNum);
        // startService returns at once, and the download runs on the service's own thread.
        context.startService(intent);
    }
}
