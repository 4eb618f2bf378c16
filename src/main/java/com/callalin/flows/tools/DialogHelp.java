/*
 * Wraps the support AlertDialog.Builder to preset a message and its buttons. It returns the
 * builder, so the caller can add more settings and then call show(). The progress dialog is
 * likewise returned unshown.
 */
package com.callalin.flows.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 描述：对话框辅助类
 */
public class DialogHelp {

    private static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * 确认对话框：okText 按钮和“取消”
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message, String okText,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(message);
        builder.setPositiveButton(okText, onOkClickListener);
        // A null listener still closes the dialog, because AlertDialog buttons dismiss it after
        // calling any listener.
        builder.setNegativeButton("取消", null);
        return builder;
    }

    /**
     * 确认对话框：“确定”和“取消”
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener,
                                                       DialogInterface.OnClickListener onCancelClickListener) {
        // Unlike the first overload, the positive text is fixed and the cancel button can have its
        // own listener.
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(message);
        builder.setPositiveButton("确定", onOkClickListener);
        builder.setNegativeButton("取消", onCancelClickListener);
        return builder;
    }

    /**
     * 提示对话框：只有“确定”
     */
    public static AlertDialog.Builder getMessageDialog(Context context, String message) {
        AlertDialog.Builder builder = getDialog(context);
        builder.setMessage(message);
        builder.setPositiveButton("确定", null);
        return builder;
    }

    /**
     * 等待对话框
     */
    public static ProgressDialog getWaitDialog(Context context, String message) {
        // ProgressDialog uses the spinner style by default; the caller shows and dismisses it.
        ProgressDialog waitDialog = new ProgressDialog(context);
        waitDialog.setMessage(message);
        return waitDialog;
    }
}
