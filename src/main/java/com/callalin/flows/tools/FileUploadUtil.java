/*
 * Sends one blocking multipart/form-data POST and returns the response body as text through
 * readAll. It writes the text fields first, then each bitmap compressed to JPEG, then the closing
 * boundary. Each part is --boundary, its headers, a blank line, the body and CRLF. The connection
 * is disconnected in the finally block whether the request succeeds or throws.
 */
package com.callalin.flows.tools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 描述：以 multipart/form-data 方式上传表单字段和图片（阻塞调用，在子线程里用）
 */
public class FileUploadUtil {

    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";

    /**
     * 上传字段和 JPEG 图片，每张图片以它的 key 作为表单字段名，返回服务器的应答内容
     */
    public String uploadImageJpg(String url, Map<String, String> params, Map<String, Bitmap> images) throws IOException {
        // A random UUID serves as the boundary, so in practice it does not occur inside the field
        // values or image bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // For params {"phone": "1"} this writes --<boundary>, the Content-Disposition line
            // with name="phone", the text/plain line, an empty line, then 1 and CRLF.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                out.write((PREFIX + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                        + "Content-Type: text/plain; charset=UTF-8" + LINE_END
                        + LINE_END
                        + entry.getValue() + LINE_END).getBytes("UTF-8"));
            }
            for (Map.Entry<String, Bitmap> entry : images.entrySet()) {
                out.write((PREFIX + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + entry.getKey() + ".jpg\"" + LINE_END
                        + "Content-Type: image/jpeg" + LINE_END
                        + LINE_END).getBytes("UTF-8"));
                // Each image is fully compressed in memory at quality 90 before its bytes are
                // written.
                ByteArrayOutputStream jpg = new ByteArrayOutputStream();
                entry.getValue().compress(Bitmap.CompressFormat.JPEG, 90, jpg);
                out.write(jpg.toByteArray());
                out.write(LINE_END.getBytes("UTF-8"));
            }
            // The final delimiter is the boundary with -- on both sides, which ends the body.
            out.write((PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8"));
            out.flush();
            out.close();

            int code = conn.getResponseCode();
            L.e("uploadImageJpg=====code=====" + code);
            // A status of 400 or above is read from the error stream, which can be null when the
            // server sent no body; readAll then returns "".
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return readAll(in);
        } finally {
            conn.disconnect();
        }
    }

    /** 读完应答内容（UTF-8），没有内容时为 "" */
    public static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            result.write(buffer, 0, len);
        }
        in.close();
        // Bytes are decoded only once at the end, so a multi-byte UTF-8 character split across two
        // 4096-byte reads stays intact.
        return result.toString("UTF-8");
    }
}
