/*
 * Fills the four view fields of AboutUsFragment by resource ID in inject and nulls them again in
 * reset. Each lookup uses findRequiredView followed by castView, so a missing view or a view of
 * the wrong widget type fails at once, with the quoted field name in the error, rather than
 * leaving a null field.
 */
package com.callalin.flows.indexFragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.callalin.flows.R;
import com.callalin.flows.tools.CommonTopView;

public class AboutUsFragment$$ViewInjector<T extends AboutUsFragment> implements ButterKnife.Injector<T> {
  /**
   * The finder resolves each ID against source, which is the root the fragment's views came from.
   * Each lookup is independent, so their order does not matter.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = (CommonTopView) finder.castView(view, R.id.topBar, "field 'topBar'");
    view = (View) finder.findRequiredView(source, R.id.versionNum, "field 'versionNum'");
    target.versionNum = (TextView) finder.castView(view, R.id.versionNum, "field 'versionNum'");
    view = (View) finder.findRequiredView(source, R.id.companyPhoneLayout, "field 'companyPhoneLayout'");
    target.companyPhoneLayout = (LinearLayout) finder.castView(view, R.id.companyPhoneLayout, "field 'companyPhoneLayout'");
    view = (View) finder.findRequiredView(source, R.id.companyPhone, "field 'companyPhone'");
    target.companyPhone = (TextView) finder.castView(view, R.id.companyPhone, "field 'companyPhone'");
  }

  /**
   * Clears every field that inject set, so the fragment stops holding views after they are torn
   * down. The fields stay null until inject runs again.
   */
  @Override public void reset(T target) {
    target.topBar = null;
    target.versionNum = null;
    target.companyPhoneLayout = null;
    target.companyPhone = null;
  }
}
