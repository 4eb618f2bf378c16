/*
 * Binds FlowDetailActivity's six views, the top bar, commit button and four text fields, to its
 * fields, and clears them again. The ids and field names must match the activity's @InjectView
 * annotations.
 */
package com.callalin.flows.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.callalin.flows.R;
import com.callalin.flows.tools.CommonTopView;

public class FlowDetailActivity$$ViewInjector<T extends FlowDetailActivity> implements ButterKnife.Injector<T> {

  /**
   * Finds each view in source, then casts it to its field's type. A missing or mistyped view
   * raises an error that names the quoted field.
   */
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.commit, "field 'commit'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view = finder.findRequiredView(source, R.id.flowValue, "field 'flowValue'");
    target.flowValue = finder.castView(view, R.id.flowValue, "field 'flowValue'");
    view = finder.findRequiredView(source, R.id.flowDetail, "field 'flowDetail'");
    target.flowDetail = finder.castView(view, R.id.flowDetail, "field 'flowDetail'");
    view = finder.findRequiredView(source, R.id.flowValueText, "field 'flowValueText'");
    target.flowValueText = finder.castView(view, R.id.flowValueText, "field 'flowValueText'");
    view = finder.findRequiredView(source, R.id.flowPriceText, "field 'flowPriceText'");
    target.flowPriceText = finder.castView(view, R.id.flowPriceText, "field 'flowPriceText'");
  }

  /**
   * Nulls all six references so the activity no longer keeps its views after unbinding.
   */
  @Override 
  public void reset(T target) {
    target.topBar = null;
    target.commit = null;
    target.flowValue = null;
    target.flowDetail = null;
    target.flowValueText = null;
    target.flowPriceText = null;
  }
}
