/*
 * Binds the topBar and error_layout views to the order-list activity's topBar and mEmptyLayout
 * fields, throwing when either view is missing; reset nulls both.
 */
package com.callalin.flows.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.callalin.flows.R;

public class MyOrderListActivity$$ViewInjector<T extends com.callalin.flows.activitys.MyOrderListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    // Here the view id and the field name differ, and the message quotes the field.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
  }

  @Override public void reset(T target) {
    target.topBar = null;
    target.mEmptyLayout = null;
  }
}
