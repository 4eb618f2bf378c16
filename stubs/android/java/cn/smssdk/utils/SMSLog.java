// Stand-in for the SMS verification SDK's SMSLog, written for this app: writes a throwable to the
// Android log under the tag "SMSSDK".
package cn.smssdk.utils;

import android.util.Log;

public class SMSLog {

    private static final SMSLog INSTANCE = new SMSLog();

    public static SMSLog getInstance() {
        return INSTANCE;
    }

    public void w(Throwable t) {
        Log.w("SMSSDK", t);
    }
}
