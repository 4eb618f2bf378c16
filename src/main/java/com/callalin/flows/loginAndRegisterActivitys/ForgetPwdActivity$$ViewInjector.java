/*
 * Binds each of the seven annotated ForgetPwdActivity fields to the view with the matching id,
 * casting it to the field's type, and reset sets all seven back to null. Every lookup is required,
 * so a layout that lacks one of these ids fails injection with a message that names the quoted
 * field.
 */
package com.callalin.flows.loginAndRegisterActivitys;

import android.view.View;

import butterknife.ButterKnife;

import com.callalin.flows.R;

public class ForgetPwdActivity$$ViewInjector<T extends ForgetPwdActivity> implements ButterKnife.Injector<T> {

	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
		target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
		view = finder.findRequiredView(source, R.id.forget_phone_num, "field 'forgetPhoneNum'");
		target.forgetPhoneNum = finder.castView(view, R.id.forget_phone_num, "field 'forgetPhoneNum'");
		view = finder.findRequiredView(source, R.id.forget_sms_text, "field 'forgetSmsText'");
		target.forgetSmsText = finder.castView(view, R.id.forget_sms_text, "field 'forgetSmsText'");
		view = finder.findRequiredView(source, R.id.sms_button, "field 'smsButton'");
		target.smsButton = finder.castView(view, R.id.sms_button, "field 'smsButton'");
		view = finder.findRequiredView(source, R.id.forget_pwd_text, "field 'forgetPwdText'");
		target.forgetPwdText = finder.castView(view, R.id.forget_pwd_text, "field 'forgetPwdText'");
		view = finder.findRequiredView(source, R.id.commit, "field 'commit'");
		target.commit = finder.castView(view, R.id.commit, "field 'commit'");
		view = finder.findRequiredView(source, R.id.confirmPassword, "field 'confirmPassword'");
		target.confirmPassword = finder.castView(view, R.id.confirmPassword, "field 'confirmPassword'");
	}

	/**
	 * Drops every view reference, so the activity holds no views after reset and the fields must
	 * be injected again before use.
	 */
	@Override public void reset(T target) {
		target.topBar = null;
		target.forgetPhoneNum = null;
		target.forgetSmsText = null;
		target.smsButton = null;
		target.forgetPwdText = null;
		target.commit = null;
		target.confirmPassword = null;
	}
}
