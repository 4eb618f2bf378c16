/*
 * Static helpers for input checks, JSON field lookup, connectivity, image display and loading
 * gallery images at a bounded size. cropBitmap is the most involved. It decodes once for bounds
 * only, decodes again with a power-of-two sample size, then scales down exactly to fit.
 */
package com.callalin.flows.tools;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

/**
 * 描述：常用的工具方法
 */
public class Utils {

    /**
     * 是否是大陆手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNum(String mobiles) {
        // Pattern.matches needs the whole string to match: "15766000051" passes, while a leading
        // +86 or a 12-digit number fails.
        return Pattern.matches("^1\\d{10}$", mobiles);
    }

    /**
     * 密码长度不能小于6位
     */
    public static boolean isPassword(String password) {
        // Counts chars only, with no rule on content; a null password throws.
        return password.length() >= 6;
    }

    /**
     * null 转成 ""
     */
    public static String isNULL(String str) {
        return str == null ? "" : str;
    }

    /**
     * 取出 JSON 文本中 key 对应的值；文本为空、不是 JSON 或没有这个 key 时返回 ""
     */
    public static String formatJson(String key, String json) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString turns a non-string value such as 3 into "3" rather than failing.
            return jsonObject.has(key) ? jsonObject.getString(key) : "";
        } catch (JSONException e) {
            L.e("formatJson", e);
            return "";
        }
    }

    /**
     * 推送服务可用的别名：不为空，只含字母、数字、汉字和 _!@#$&*+=.|
     */
    public static boolean isValidTagAndAlias(String s) {
        // Inside the character class, ., | and the other symbols are literal; a space or a hyphen
        // makes the whole string fail.
        return !TextUtils.isEmpty(s) && Pattern.matches("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$", s);
    }

    /**
     * 是否有可用的网络连接
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        // Requires a fully connected network, which is stricter than TDevice.hasInternet.
        return info != null && info.isConnected();
    }

    /**
     * 用 Universal Image Loader 显示网络图片（BaseApplication 中已初始化）
     */
    public static void showImage(String url, ImageView imageView) {
        // Loading is asynchronous, and the view is filled when the image arrives.
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /**
     * 相册返回的 uri（content:// 或 file://）转成图片的文件路径
     */
    public static String getImagePath(String uri, Context context) {
        Uri imageUri = Uri.parse(uri);
        if ("file".equals(imageUri.getScheme())) {
            return imageUri.getPath();
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(imageUri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        // Stays null when the provider returns no cursor or no row.
        return path;
    }

    /**
     * 按最大宽高等比缩小解码图片；config 为 null 时用默认的 ARGB_8888
     */
    public static Bitmap cropBitmap(String path, Bitmap.Config config, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // 先按 2 的倍数取样，再精确缩放到最大宽高以内
        int sampleSize = 1;
        // The sample size doubles while both sides stay at or above the limits. A 4000x3000 file
        // with limits 1000x1000 gets sample size 2, because one more halving would leave only 750
        // rows.
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        if (config != null) {
            options.inPreferredConfig = config;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Continuing that example, the sampled 2000x1500 image gives scale min(0.5, 0.667) = 0.5,
        // so the result is 1000x750.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // Images already within the limits are returned as decoded and are never enlarged.
        if (scale >= 1) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        // createScaledBitmap can return the same object, which must not be recycled.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
