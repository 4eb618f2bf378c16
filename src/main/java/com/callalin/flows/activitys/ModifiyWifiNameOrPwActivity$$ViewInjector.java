/*
 * Binds the ten views of ModifiyWifiNameOrPwActivity: the top bar, the current-name text, the two
 * input rows for a new name and a password, their edit fields, and the submit control. reset
 * clears them again. The activity shows or hides the four LinearLayout rows depending on its mode,
 * so every row must exist in the layout, even those that stay hidden. Ids and field names must
 * match its @InjectView annotations.
 */
package com.callalin.flows.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.callalin.flows.R;
import com.callalin.flows.tools.CommonTopView;

public class ModifiyWifiNameOrPwActivity$$ViewInjector<T extends ModifiyWifiNameOrPwActivity> implements ButterKnife.Injector<T> {

  /**
   * Each view is found in source and cast to its field's type. A missing view fails with an error
   * naming the quoted field, so a layout lacking any of these ids cannot be injected.
   */
  @Override 
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.currentWifiName, "field 'currentWifiName'");
    target.currentWifiName = finder.castView(view, R.id.currentWifiName, "field 'currentWifiName'");
    // The layouts are bound as well as the edit fields because initView toggles the visibility of
    // whole rows, not single inputs.
    view = finder.findRequiredView(source, R.id.currentWIFINameLayout, "field 'currentWIFINameLayout'");
    target.currentWIFINameLayout = finder.castView(view, R.id.currentWIFINameLayout, "field 'currentWIFINameLayout'");
    view = finder.findRequiredView(source, R.id.changeWifiName, "field 'changeWifiName'");
    target.changeWifiName = finder.castView(view, R.id.changeWifiName, "field 'changeWifiName'");
    view = finder.findRequiredView(source, R.id.newWIFINameLayout, "field 'newWIFINameLayout'");
    target.newWIFINameLayout = finder.castView(view, R.id.newWIFINameLayout, "field 'newWIFINameLayout'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.WIFIPasswordLayout, "field 'WIFIPasswordLayout'");
    target.WIFIPasswordLayout = finder.castView(view, R.id.WIFIPasswordLayout, "field 'WIFIPasswordLayout'");
    view = finder.findRequiredView(source, R.id.confirmPassword, "field 'confirmPassword'");
    target.confirmPassword = finder.castView(view, R.id.confirmPassword, "field 'confirmPassword'");
    view = finder.findRequiredView(source, R.id.confirmWIFIPasswordLayout, "field 'confirmWIFIPasswordLayout'");
    target.confirmWIFIPasswordLayout = finder.castView(view, R.id.confirmWIFIPasswordLayout, "field 'confirmWIFIPasswordLayout'");
    // changeNameBtn is cast to TextView, so the layout may use a Button or any other TextView
    // subclass for it.
    view = finder.findRequiredView(source, R.id.changeNameBtn, "field 'changeNameBtn'");
    target.changeNameBtn = finder.castView(view, R.id.changeNameBtn, "field 'changeNameBtn'");
  }

  /**
   * Nulls every reference. The activity's handler checks some of these fields for null before
   * updating them.
   */
  @Override 
  public void reset(T target) {
    target.topBar = null;
    target.currentWifiName = null;
    target.currentWIFINameLayout = null;
    target.changeWifiName = null;
    target.newWIFINameLayout = null;
    target.password = null;
    target.WIFIPasswordLayout = null;
    target.confirmPassword = null;
    target.confirmWIFIPasswordLayout = null;
    target.changeNameBtn = null;
  }
}
