/*
 * Binds LoginActivity's six view fields from the inflated layout and clears them again. inject
 * looks up each id in source through the finder, casts the view to the type of the matching field
 * and stores it on the target. reset sets the same six fields back to null so the activity no
 * longer holds the views.
 */
package com.callalin.flows.loginAndRegisterActivitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.callalin.flows.R;
import com.callalin.flows.commons.widgets.RoundImageViewByXfermode;

public class LoginActivity$$ViewInjector<T extends com.callalin.flows.loginAndRegisterActivitys.LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the description
    // string names the field in that failure message.
    view = (View) finder.findRequiredView(source, R.id.roundImageView, "field 'roundImageView'");
    target.roundImageView = (RoundImageViewByXfermode) finder.castView(view, R.id.roundImageView, "field 'roundImageView'");
    view = (View) finder.findRequiredView(source, R.id.phoneNumber, "field 'phoneNumber'");
    target.phoneNumber = (EditText) finder.castView(view, R.id.phoneNumber, "field 'phoneNumber'");
    view = (View) finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) finder.castView(view, R.id.password, "field 'password'");
    view = (View) finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'");
    target.loginBtn = (Button) finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view = (View) finder.findRequiredView(source, R.id.reg_btn, "field 'regBtn'");
    // reg_btn is cast to TextView to match the field type in LoginActivity, so the layout may
    // declare it as a TextView or any subclass such as Button.
    target.regBtn = (TextView) finder.castView(view, R.id.reg_btn, "field 'regBtn'");
    view = (View) finder.findRequiredView(source, R.id.forget_textview, "field 'forgetTextview'");
    target.forgetTextview = (TextView) finder.castView(view, R.id.forget_textview, "field 'forgetTextview'");
  }

  @Override public void reset(T target) {
    target.roundImageView = null;
    target.phoneNumber = null;
    target.password = null;
    target.loginBtn = null;
    target.regBtn = null;
    target.forgetTextview = null;
  }
}
