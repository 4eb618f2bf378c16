/*
 * Binds the activity's topBar and view fields to the views with the same ids in the source, and
 * sets both back to null on reset.
 */
package com.callalin.flows.wxapi;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.callalin.flows.R;
import com.callalin.flows.tools.CommonTopView;

public class WXPayEntryActivity$$ViewInjector<T extends WXPayEntryActivity> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails instead of returning null when an id is absent, so after inject both
     * fields are set.
     */
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
        target.topBar = (CommonTopView) finder.castView(view, R.id.topBar, "field 'topBar'");
        view = (View) finder.findRequiredView(source, R.id.view, "field 'view'");
        target.view = (LinearLayout) finder.castView(view, R.id.view, "field 'view'");
    }

    public void reset(T target) {
        target.topBar = null;
        target.view = null;
    }
}
