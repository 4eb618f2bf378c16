/*
 * Binds the order-detail screen's ten widgets to the activity's package-visible fields and clears
 * them again. inject resolves each id against source with findRequiredView, which throws when the
 * view is missing and names the field in its message. castView then converts the view to the
 * field's declared type. reset sets every one of those fields back to null, so the activity holds
 * no views afterwards.
 */
package com.callalin.flows.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.callalin.flows.R;

public class MyOrderDetailActivity$$ViewInjector<T extends com.callalin.flows.activitys.MyOrderDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * The order of lookups does not change the result, but a single missing id stops injection
   * partway, leaving earlier fields set and later ones still null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.orderNum, "field 'orderNum'");
    target.orderNum = finder.castView(view, R.id.orderNum, "field 'orderNum'");
    view = finder.findRequiredView(source, R.id.orderDate, "field 'orderDate'");
    target.orderDate = finder.castView(view, R.id.orderDate, "field 'orderDate'");
    view = finder.findRequiredView(source, R.id.orderStatus, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, R.id.orderStatus, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.productName, "field 'productName'");
    target.productName = finder.castView(view, R.id.productName, "field 'productName'");
    view = finder.findRequiredView(source, R.id.productSize, "field 'productSize'");
    target.productSize = finder.castView(view, R.id.productSize, "field 'productSize'");
    view = finder.findRequiredView(source, R.id.productPrice, "field 'productPrice'");
    target.productPrice = finder.castView(view, R.id.productPrice, "field 'productPrice'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view = finder.findRequiredView(source, R.id.btnLayout, "field 'btnLayout'");
    target.btnLayout = finder.castView(view, R.id.btnLayout, "field 'btnLayout'");
  }

  /**
   * Clears exactly the fields that inject assigns, so adding a bound field means updating both
   * methods.
   */
  @Override public void reset(T target) {
    target.topBar = null;
    target.orderNum = null;
    target.orderDate = null;
    target.orderStatus = null;
    target.productName = null;
    target.productSize = null;
    target.productPrice = null;
    target.cancel = null;
    target.confirm = null;
    target.btnLayout = null;
  }
}
