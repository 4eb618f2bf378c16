/*
 * Downloads the package named by the "url" extra into the app's private files directory, then
 * hands it to the system installer through a FileProvider content uri. IntentService handles
 * queued intents one after another, so two downloads never write at the same time. A request with
 * the same version number overwrites the earlier file.
 */
package com.callalin.flows.tools.updateApp;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.callalin.flows.R;
import com.callalin.flows.tools.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载新版本：把 "url" 的安装包存为应用文件目录下的 <应用名>_<versionNum>.apk，再打开系统安装程序
 */
public class DownloadService extends IntentService {

    public DownloadService() {
        super("DownloadService");
    }

    /**
     * Runs on the service's worker thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        File apk = new File(getFilesDir(),
                getString(R.string.app_name) + "_" + intent.getStringExtra("versionNum") + ".apk");
        // try-with-resources closes both streams even when a read or write fails.
        try (InputStream in = new URL(intent.getStringExtra("url")).openStream();
             OutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            L.e("download", e);
            // The toast is posted to the main looper because this worker thread has no looper for
            // Toast to use.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "下载失败，请稍后再试", Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        // The installer reads the private file through the manifest's FileProvider.
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk),
                "application/vnd.android.package-archive");
        // NEW_TASK is required to start an activity from a service context, and the grant lets the
        // installer read the content uri.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }
}
