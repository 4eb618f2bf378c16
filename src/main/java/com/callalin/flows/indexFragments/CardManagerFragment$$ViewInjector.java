/*
 * Fills CardManagerFragment's top bar and its three row layouts by resource ID in inject, and
 * nulls them in reset. Each lookup pairs findRequiredView with castView, so a missing or wrongly
 * typed view fails at once, with the quoted field name in the error.
 */
package com.callalin.flows.indexFragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.callalin.flows.R;
import com.callalin.flows.tools.CommonTopView;

public class CardManagerFragment$$ViewInjector<T extends CardManagerFragment> implements ButterKnife.Injector<T> {
  /**
   * The finder resolves each ID against source. The lookups do not depend on each other, so their
   * order does not matter.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = (CommonTopView) finder.castView(view, R.id.topBar, "field 'topBar'");
    view = (View) finder.findRequiredView(source, R.id.zixunLayout, "field 'zixunLayout'");
    target.zixunLayout = (LinearLayout) finder.castView(view, R.id.zixunLayout, "field 'zixunLayout'");
    view = (View) finder.findRequiredView(source, R.id.recordLayout, "field 'recordLayout'");
    target.recordLayout = (LinearLayout) finder.castView(view, R.id.recordLayout, "field 'recordLayout'");
    view = (View) finder.findRequiredView(source, R.id.changeLayout, "field 'changeLayout'");
    target.changeLayout = (LinearLayout) finder.castView(view, R.id.changeLayout, "field 'changeLayout'");
  }

  /**
   * Releases every view that inject stored, so the fragment holds no views until inject runs
   * again.
   */
  @Override public void reset(T target) {
    target.topBar = null;
    target.zixunLayout = null;
    target.recordLayout = null;
    target.changeLayout = null;
  }
}
