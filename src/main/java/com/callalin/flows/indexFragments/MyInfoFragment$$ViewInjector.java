/*
 * Copies the seven view references a MyInfoFragment uses out of a view source, and later drops
 * them. inject looks up each view by its resource id, casts it to the field's declared type and
 * stores it on the target. reset sets the same seven fields back to null. The Finder does the
 * lookup, so a missing view or a view of the wrong type stops inject with a message that names the
 * field.
 */
package com.callalin.flows.indexFragments;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.callalin.flows.R;
import com.callalin.flows.commons.widgets.RoundImageViewByXfermode;

public class MyInfoFragment$$ViewInjector<T extends com.callalin.flows.indexFragments.MyInfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.roundImageView, "field 'roundImageView'");
    target.roundImageView = (RoundImageViewByXfermode) finder.castView(view, R.id.roundImageView, "field 'roundImageView'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = (TextView) finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.modifyPasswordLayout, "field 'modifyPasswordLayout'");
    target.modifyPasswordLayout = (RelativeLayout) finder.castView(view, R.id.modifyPasswordLayout, "field 'modifyPasswordLayout'");
    view = finder.findRequiredView(source, R.id.confirmLayout, "field 'confirmLayout'");
    target.confirmLayout = (RelativeLayout) finder.castView(view, R.id.confirmLayout, "field 'confirmLayout'");
    // The id is setting but the field is settingLayout; the quoted text names the field, so a
    // failure points at it.
    view = finder.findRequiredView(source, R.id.setting, "field 'settingLayout'");
    target.settingLayout = (RelativeLayout) finder.castView(view, R.id.setting, "field 'settingLayout'");
    view = finder.findRequiredView(source, R.id.orderLayout, "field 'orderLayout'");
    target.orderLayout = (RelativeLayout) finder.castView(view, R.id.orderLayout, "field 'orderLayout'");
    view = finder.findRequiredView(source, R.id.loginOut, "field 'loginOut'");
    target.loginOut = (Button) finder.castView(view, R.id.loginOut, "field 'loginOut'");
  }

  /**
   * Must clear exactly the fields that inject set, so adding a field means changing both methods.
   */
  @Override public void reset(T target) {
    target.roundImageView = null;
    target.userName = null;
    target.modifyPasswordLayout = null;
    target.confirmLayout = null;
    target.settingLayout = null;
    target.orderLayout = null;
    target.loginOut = null;
  }
}
