/*
 * Binds ModifyPwdActivity's top bar, two password fields and commit button from the views found
 * through source, failing if an id is missing. reset sets those four fields back to null.
 */
package com.callalin.flows.loginAndRegisterActivitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.callalin.flows.R;
import com.callalin.flows.tools.CommonTopView;

public class ModifyPwdActivity$$ViewInjector<T extends com.callalin.flows.loginAndRegisterActivitys.ModifyPwdActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = (CommonTopView) finder.castView(view, R.id.topBar, "field 'topBar'");
    view = (View) finder.findRequiredView(source, R.id.forget_pwd_text, "field 'forgetPwdText'");
    // forgetPwdText is the new-password input; its text must equal confirmPassword before
    // ModifyPwdActivity sends it.
    target.forgetPwdText = (EditText) finder.castView(view, R.id.forget_pwd_text, "field 'forgetPwdText'");
    view = (View) finder.findRequiredView(source, R.id.confirmPassword, "field 'confirmPassword'");
    target.confirmPassword = (EditText) finder.castView(view, R.id.confirmPassword, "field 'confirmPassword'");
    view = (View) finder.findRequiredView(source, R.id.commit, "field 'commit'");
    target.commit = (Button) finder.castView(view, R.id.commit, "field 'commit'");
  }

  @Override public void reset(T target) {
    target.topBar = null;
    target.forgetPwdText = null;
    target.confirmPassword = null;
    target.commit = null;
  }
}
