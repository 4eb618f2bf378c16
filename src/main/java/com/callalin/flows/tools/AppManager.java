/*
 * Keeps every registered Activity in one static stack shared by the whole process; the singleton
 * holds no state of its own. Pages register on creation and deregister on destruction. That lets
 * finishActivity and finishAllActivity close pages the caller holds no reference to.
 */
package com.callalin.flows.tools;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 描述：Activity 管理类，用于关闭指定的页面和退出应用
 */
public class AppManager {

    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从堆栈移除（页面销毁时）
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        // 遍历副本：finish 可能让页面立即销毁并从堆栈移除
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            // Matches the exact class only, so subclasses stay open, and every instance of that
            // class is closed.
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            activity.finish();
        }
        // Clearing here empties the stack at once, without waiting for each finishing page to
        // deregister.
        activityStack.clear();
    }

    /**
     * 退出应用程序：关闭所有页面
     */
    public void AppExit(Context context) {
        finishAllActivity();
    }
}
