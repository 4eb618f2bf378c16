// Stand-in for the SMS verification SDK (SMSSDK), written for this app: no SMS is sent. Instead
// getVerificationCode makes a random 4-digit code for the phone and writes it, before returning,
// to the Android log under the tag "SMSSDK" (adb logcat -s SMSSDK; Robolectric's ShadowLog), as
//   验证码 +86 13800000000: 1234
// Answers reach the registered EventHandlers on another thread. submitVerificationCode answers
// RESULT_COMPLETE for the code last sent to that phone, else RESULT_ERROR with a Throwable whose
// message is JSON {"status":...,"detail":"..."}.
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final String TAG = "SMSSDK";

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    // "country phone" -> the code last sent there
    private static final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    private static final Random random = new Random();

    // The app key and secret are not checked: there is no service to show them to.
    public static void initSDK(Context context, String appKey, String appSecret, boolean warnOnReadContact) {
    }

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        sentCodes.put(country + " " + phone, code);
        Log.i(TAG, "验证码 +" + country + " " + phone + ": " + code);
        answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String sent = sentCodes.get(country + " " + phone);
        if (sent != null && sent.equals(code)) {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("{\"status\":400,\"detail\":\"验证码错误，请重新输入\"}"));
        }
    }

    private static void answer(final int event, final int result, final Object data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : handlers) {
                    handler.afterEvent(event, result, data);
                }
            }
        }, TAG).start();
    }
}
