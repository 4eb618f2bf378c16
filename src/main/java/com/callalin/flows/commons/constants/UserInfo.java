/*
 * Static accessors that map each user field to a fixed key in the preferences store. Missing
 * string values are returned as an empty string, while getUserId returns null when no id is
 * stored. setNull removes every key constant declared here.
 */
package com.callalin.flows.commons.constants;

import android.content.Context;

import com.callalin.flows.tools.SharedPreferencesUtils;

/**
 * 登录用户的信息，保存在 SharedPreferencesUtils 的文件里。
 * 手机号和密码的键 user_mobile_num、user_password 也是登录页预填和退出登录时删除所用的键；密码不再保存，登录时清除。
 */
public class UserInfo {

    private static final String USER_ID = "user_id";
    private static final String IMAGE = "user_image";
    private static final String NICK_NAME = "user_nick_name";
    private static final String USER_NAME = "user_name";
    private static final String USER_MOBILE_NUM = "user_mobile_num";
    private static final String PASSWORD = "user_password";
    private static final String DEVICE_NO = "device_no";
    private static final String ALIAS = "alias";

    /**
     * 没有保存过用户id时返回 null
     */
    public static Integer getUserId(Context context) {
        // contains is checked first because a get with default 0 could not tell a missing id from
        // a stored 0.
        if (!SharedPreferencesUtils.getPreferences(context).contains(USER_ID)) {
            return null;
        }
        // The cast assumes the value was stored as an Integer through setUserId.
        return (Integer) SharedPreferencesUtils.get(context, USER_ID, 0);
    }

    public static void setUserId(Context context, Integer userId) {
        // A null id removes the key, so getUserId then returns null rather than 0.
        if (userId == null) {
            SharedPreferencesUtils.remove(context, USER_ID);
        } else {
            SharedPreferencesUtils.put(context, USER_ID, userId);
        }
    }

    public static String getImage(Context context) {
        return (String) SharedPreferencesUtils.get(context, IMAGE, "");
    }

    public static void setImage(Context context, String image) {
        SharedPreferencesUtils.put(context, IMAGE, image);
    }

    public static void setNickName(Context context, String nickName) {
        SharedPreferencesUtils.put(context, NICK_NAME, nickName);
    }

    public static void setUserName(Context context, String userName) {
        SharedPreferencesUtils.put(context, USER_NAME, userName);
    }

    public static String getUserMobileNum(Context context) {
        return (String) SharedPreferencesUtils.get(context, USER_MOBILE_NUM, "");
    }

    public static void setUserMobileNum(Context context, String userMobileNum) {
        SharedPreferencesUtils.put(context, USER_MOBILE_NUM, userMobileNum);
    }

    /**
     * 密码不保存在本机：清除以前保存的明文密码
     */
    public static void clearPassword(Context context) {
        SharedPreferencesUtils.remove(context, PASSWORD);
    }

    /**
     * 当前选中的卡号，没有时为 ""
     */
    public static String getDeviceNo(Context context) {
        return (String) SharedPreferencesUtils.get(context, DEVICE_NO, "");
    }

    public static void setDeviceNo(Context context, String deviceNo) {
        SharedPreferencesUtils.put(context, DEVICE_NO, deviceNo);
    }

    /**
     * 推送服务已注册的别名，没有时为 ""
     */
    public static String getAlias(Context context) {
        return (String) SharedPreferencesUtils.get(context, ALIAS, "");
    }

    public static void setAlias(Context context, String alias) {
        SharedPreferencesUtils.put(context, ALIAS, alias);
    }

    /**
     * 退出登录时清除上面保存的全部用户信息
     */
    public static void setNull(Context context) {
        // This array must list every key constant above; a key left out is not removed by setNull.
        String[] keys = {USER_ID, IMAGE, NICK_NAME, USER_NAME, USER_MOBILE_NUM, PASSWORD, DEVICE_NO, ALIAS};
        for (String key : keys) {
            SharedPreferencesUtils.remove(context, key);
        }
    }
}
