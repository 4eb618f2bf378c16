/*
 * Binds the eight widgets of the payment-finished screen to the activity's fields and undoes that
 * binding. inject finds each id in source with findRequiredView, which throws with the quoted
 * field name if the view is absent. castView then converts the view to the field's type. reset
 * sets the same eight fields to null.
 */
package com.callalin.flows.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.callalin.flows.R;

public class PayFinishActivity$$ViewInjector<T extends com.callalin.flows.activitys.PayFinishActivity> implements ButterKnife.Injector<T> {
  /**
   * A single missing id aborts injection at that point, leaving the fields before it set and the
   * rest null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.payTips, "field 'payTips'");
    target.payTips = finder.castView(view, R.id.payTips, "field 'payTips'");
    view = finder.findRequiredView(source, R.id.phoneNumber, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phoneNumber, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.payMoney, "field 'payMoney'");
    target.payMoney = finder.castView(view, R.id.payMoney, "field 'payMoney'");
    view = finder.findRequiredView(source, R.id.payDate, "field 'payDate'");
    target.payDate = finder.castView(view, R.id.payDate, "field 'payDate'");
    view = finder.findRequiredView(source, R.id.queryOrder, "field 'queryOrder'");
    target.queryOrder = finder.castView(view, R.id.queryOrder, "field 'queryOrder'");
    view = finder.findRequiredView(source, R.id.payAgain, "field 'payAgain'");
    target.payAgain = finder.castView(view, R.id.payAgain, "field 'payAgain'");
  }

  /**
   * Must list the same fields as inject, since only these references are released.
   */
  @Override public void reset(T target) {
    target.topBar = null;
    target.payTips = null;
    target.phoneNumber = null;
    target.price = null;
    target.payMoney = null;
    target.payDate = null;
    target.queryOrder = null;
    target.payAgain = null;
  }
}
