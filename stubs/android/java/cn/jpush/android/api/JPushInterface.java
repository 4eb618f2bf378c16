// Stand-in for the JPush push SDK's JPushInterface, written for this app: no push service is
// reached; setAliasAndTags answers at once, 0 for an alias that would register (letters, digits
// and _, 1 to 40 characters, as a mobile number is) and ALIAS_INVALID otherwise.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    // Not 6002 (timeout), which MainActivity retries.
    private static final int ALIAS_INVALID = 6003;

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        int code = alias != null && alias.matches("\\w{1,40}") ? 0 : ALIAS_INVALID;
        callback.gotResult(code, alias, tags);
    }
}
