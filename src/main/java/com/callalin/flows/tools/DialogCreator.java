/*
 * Creates untitled dialogs from two app layouts and returns them unshown, so the caller must call
 * show(). The tips dialog closes itself before passing the click on. The delete dialog forwards
 * both buttons to one listener and leaves dismissing to it.
 */
package com.callalin.flows.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.callalin.flows.R;

/**
 * 描述：自定义布局的对话框
 */
public class DialogCreator {

    /**
     * 消卡提示框，点“我知道了”关闭，并把点击交给 listener
     */
    public static Dialog createTipsDialog(Context context, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tips_layout);
        dialog.findViewById(R.id.tips_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The listener runs after dismiss, so it sees a closed dialog; a null listener
                // throws here once the dialog is already gone.
                listener.onClick(v);
            }
        });
        return dialog;
    }

    /**
     * 删除确认框，取消(R.id.cancel_btn)和确定(R.id.commit_btn)的点击都交给 listener
     */
    public static Dialog createDeleteDialog(Context context, String message, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_layout);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(listener);
        // The listener tells cancel from commit by v.getId().
        dialog.findViewById(R.id.commit_btn).setOnClickListener(listener);
        return dialog;
    }
}
