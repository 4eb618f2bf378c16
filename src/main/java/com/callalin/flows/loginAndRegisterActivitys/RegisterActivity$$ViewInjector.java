/*
 * Binds the ten view fields of RegisterActivity to views found by resource id, and clears them
 * again. inject asks the finder for each required view in source, casts it to the field's declared
 * type and stores it on target. reset sets the same fields back to null.
 */
package com.callalin.flows.loginAndRegisterActivitys;

import android.view.View;

import butterknife.ButterKnife;

import com.callalin.flows.R;

public class RegisterActivity$$ViewInjector<T extends RegisterActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps: findRequiredView looks the id up in source, and castView converts
   * the result to the field's type. The quoted field name is passed along with the id to both
   * calls.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reg_phone_num, "field 'regPhoneNum'");
    target.regPhoneNum = finder.castView(view, R.id.reg_phone_num, "field 'regPhoneNum'");
    view = finder.findRequiredView(source, R.id.reg_sms_text, "field 'regSmsText'");
    target.regSmsText = finder.castView(view, R.id.reg_sms_text, "field 'regSmsText'");
    view = finder.findRequiredView(source, R.id.sms_button, "field 'smsButton'");
    target.smsButton = finder.castView(view, R.id.sms_button, "field 'smsButton'");
    view = finder.findRequiredView(source, R.id.reg_pwd_text, "field 'regPwdText'");
    target.regPwdText = finder.castView(view, R.id.reg_pwd_text, "field 'regPwdText'");
    view = finder.findRequiredView(source, R.id.reg_confirm_text, "field 'regConfirmText'");
    target.regConfirmText = finder.castView(view, R.id.reg_confirm_text, "field 'regConfirmText'");
    view = finder.findRequiredView(source, R.id.register_commit_button, "field 'registerCommitButton'");
    target.registerCommitButton = finder.castView(view, R.id.register_commit_button, "field 'registerCommitButton'");
    view = finder.findRequiredView(source, R.id.gotoLogin, "field 'gotoLogin'");
    target.gotoLogin = finder.castView(view, R.id.gotoLogin, "field 'gotoLogin'");
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.bingCount, "field 'bingCount'");
    target.bingCount = finder.castView(view, R.id.bingCount, "field 'bingCount'");
    view = finder.findRequiredView(source, R.id.xiaoka, "field 'xiaoka'");
    target.xiaoka = finder.castView(view, R.id.xiaoka, "field 'xiaoka'");
  }

  /**
   * Nulls exactly the fields that inject assigned, so that the target no longer refers to its
   * views.
   */
  @Override public void reset(T target) {
    target.regPhoneNum = null;
    target.regSmsText = null;
    target.smsButton = null;
    target.regPwdText = null;
    target.regConfirmText = null;
    target.registerCommitButton = null;
    target.gotoLogin = null;
    target.topBar = null;
    target.bingCount = null;
    target.xiaoka = null;
  }
}
