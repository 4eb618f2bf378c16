/*
 * Binds the nine views of ConsultationCardInfoActivity's layout to its fields, and clears them
 * again. inject and reset are called by ButterKnife, which pairs this class with the activity by
 * name. The view ids and field names here must stay in step with the activity's @InjectView
 * declarations.
 */
package com.callalin.flows.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.callalin.flows.R;
import com.callalin.flows.tools.CommonTopView;

public class ConsultationCardInfoActivity$$ViewInjector<T extends ConsultationCardInfoActivity> implements ButterKnife.Injector<T> {

  /**
   * Each view is looked up in source, then cast to the type of its field. The quoted description
   * names the field in the error ButterKnife raises when a view is absent or has the wrong type.
   * No field is left null after a successful call.
   */
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.taocan, "field 'taocan'");
    target.taocan = finder.castView(view, R.id.taocan, "field 'taocan'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime'");
    target.tvBeginTime = finder.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.cardNo, "field 'cardNo'");
    target.cardNo = finder.castView(view, R.id.cardNo, "field 'cardNo'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.authMobile, "field 'authMobile'");
    target.authMobile = finder.castView(view, R.id.authMobile, "field 'authMobile'");
    view = finder.findRequiredView(source, R.id.operators, "field 'operators'");
    target.operators = finder.castView(view, R.id.operators, "field 'operators'");
  }

  /**
   * Drops every view reference so the activity stops holding its view tree once it is unbound. The
   * fields cleared here are the same nine that inject sets.
   */
  @Override 
  public void reset(T target) {
    target.topBar = null;
    target.taocan = null;
    target.status = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.cardNo = null;
    target.mobile = null;
    target.authMobile = null;
    target.operators = null;
  }
}
