/*
 * Binds the product grid and buy button of a RechargedFragment by resource id, casting each to its
 * field type, and reset nulls both fields again; a missing or mistyped view makes inject fail with
 * the field's name.
 */
package com.callalin.flows.indexFragments;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.callalin.flows.R;

public class RechargedFragment$$ViewInjector<T extends com.callalin.flows.indexFragments.RechargedFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.productList, "field 'productList'");
    target.productList = (GridView) finder.castView(view, R.id.productList, "field 'productList'");
    view = finder.findRequiredView(source, R.id.buy, "field 'buy'");
    target.buy = (Button) finder.castView(view, R.id.buy, "field 'buy'");
  }

  @Override public void reset(T target) {
    target.productList = null;
    target.buy = null;
  }
}
