/*
 * A header bar view that inflates one fixed layout and lets callers show or hide its left icon,
 * right icon area, center icon and three text slots, one slot per call. Each setXxxEnable method
 * looks its child up on first use and caches it in a field. On disable it hides the child and
 * clears the field, so the matching listener setters only act after an enable call and before any
 * disable. When enabled, the left icon gets a shared click handler that finishes the hosting
 * activity.
 */
package com.callalin.flows.tools;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalin.flows.R;

/**
 * 公共的头部导航栏控件
 * 
 */
public class CommonTopView extends BaseView {

    private ImageView leftIcon;

    private RelativeLayout rightIcon;

    private ImageView centerIcon;

    private TextView leftTV;

    private TextView rightTV;

    private TextView centerTV;

    public CommonTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public CommonTopView(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        // The layout must be set before any setter runs, because each setter looks up its child by
        // an id inside this layout.
        setContentView(R.layout.common_top_bar);

        if (isInEditMode()) {
            return;
        }
    }

    /**
     * Returns the icon when enabled so callers can adjust it; enabling also installs the
     * finish-activity handler, which setOnLeftIconListener can later replace.
     */
    public ImageView setLeftIconEnable(boolean isEnable) {
        if (leftIcon == null) {
            leftIcon = (ImageView) findViewById(R.id.left_icon);
        }
        if (isEnable) {
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setOnClickListener(listener);
            return leftIcon;
        } else {
            leftIcon.setVisibility(View.GONE);
            // Clearing the cache makes later listener calls do nothing until the icon is enabled
            // again, which looks it up afresh.
            leftIcon = null;
            return null;
        }
    }

    public void setOnLeftIconListener(OnClickListener listener) {
        if (leftIcon != null) {
            leftIcon.setOnClickListener(listener);
        }
    }

    /**
     * Unlike the left icon, enabling this area attaches no click handler, so
     * setOnRightIconListener must be called after enabling.
     */
    public RelativeLayout setRightIconEnable(boolean isEnable) {
        if (rightIcon == null) {
            rightIcon = (RelativeLayout) findViewById(R.id.right_icon);
        }
        if (isEnable) {
            rightIcon.setVisibility(View.VISIBLE);
            return rightIcon;
        } else {
            rightIcon.setVisibility(View.GONE);
            rightIcon = null;
            return null;
        }
    }

    public void setOnRightIconListener(OnClickListener listener) {
        if (rightIcon != null) {
            rightIcon.setOnClickListener(listener);
        }
    }

    public ImageView setcenterIconEnable(boolean isEnable) {
        if (centerIcon == null) {
            centerIcon = (ImageView) findViewById(R.id.center_icon);
        }
        if (isEnable) {
            centerIcon.setVisibility(View.VISIBLE);
            return centerIcon;
        } else {
            centerIcon.setVisibility(View.GONE);
            centerIcon = null;
            return null;
        }
    }

    public TextView setLeftTextViewEnable(boolean isEnable, String text) {
        if (leftTV == null) {
            leftTV = (TextView) findViewById(R.id.left_tv);
        }
        // The text is set even when hiding, before the field may be cleared.
        leftTV.setText(text);
        if (isEnable) {
            leftTV.setVisibility(View.VISIBLE);
            return leftTV;
        } else {
            leftTV.setVisibility(View.GONE);
            leftTV = null;
            return null;
        }
    }

    public TextView setRightTextViewEnable(boolean isEnable, String text) {
        if (rightTV == null) {
            rightTV = (TextView) findViewById(R.id.right_tv);
        }
        rightTV.setText(text);
        if (isEnable) {
            rightTV.setVisibility(View.VISIBLE);
            return rightTV;
        } else {
            rightTV.setVisibility(View.GONE);
            rightTV = null;
            return null;
        }
    }

    public TextView setCenterTextViewEnable(boolean isEnable, String text) {
        if (centerTV == null) {
            centerTV = (TextView) findViewById(R.id.center_tv);
        }
        centerTV.setText(text);
        if (isEnable) {
            centerTV.setVisibility(View.VISIBLE);
            return centerTV;
        } else {
            centerTV.setVisibility(View.GONE);
            centerTV = null;
            return null;
        }
    }

    /**
     * This has an effect only while the left text is enabled, since disabling clears leftTV.
     */
    public void setLeftTextViewOnClickListener(OnClickListener listener) {
        if (leftTV != null) {
            leftTV.setOnClickListener(listener);
        }
    }

    /**
     * Shared handler for the left icon; it compares against the cached field, so it only matches
     * while the icon is enabled. The cast requires the view's context to be an Activity.
     */
    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == leftIcon) {
                Activity activity = (Activity) getContext();
                activity.finish();
            }
        }
    };
}
