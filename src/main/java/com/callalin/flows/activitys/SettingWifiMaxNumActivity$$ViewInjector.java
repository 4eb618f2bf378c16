/*
 * Binds the four views of SettingWifiMaxNumActivity from the source hierarchy to its fields. Each
 * view is looked up by id and cast to its field's type, and reset clears the fields again.
 */
package com.callalin.flows.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.callalin.flows.R;
import com.callalin.flows.tools.CommonTopView;

public class SettingWifiMaxNumActivity$$ViewInjector<T extends SettingWifiMaxNumActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name is the text ButterKnife puts in its error when a required view is
    // missing, so a layout without one of these ids fails during injection.
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.currentMaxNum, "field 'currentMaxNum'");
    target.currentMaxNum = finder.castView(view, R.id.currentMaxNum, "field 'currentMaxNum'");
    view = finder.findRequiredView(source, R.id.maxLinkNum, "field 'maxLinkNum'");
    target.maxLinkNum = finder.castView(view, R.id.maxLinkNum, "field 'maxLinkNum'");
    view = finder.findRequiredView(source, R.id.changeNameBtn, "field 'changeNameBtn'");
    target.changeNameBtn = finder.castView(view, R.id.changeNameBtn, "field 'changeNameBtn'");
  }

  /**
   * Nulling every field drops the activity's references to the views when it is unbound.
   */
  @Override public void reset(T target) {
    target.topBar = null;
    target.currentMaxNum = null;
    target.maxLinkNum = null;
    target.changeNameBtn = null;
  }
}
