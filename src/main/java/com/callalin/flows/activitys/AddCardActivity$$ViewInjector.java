/*
 * Looks up the add-card screen's top bar, number input, submit button and xiaoka text by id and
 * assigns them to the target's fields; reset nulls all four.
 */
package com.callalin.flows.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.callalin.flows.R;

public class AddCardActivity$$ViewInjector<T extends com.callalin.flows.activitys.AddCardActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
      // findRequiredView fails with the given field description when an id is absent, so each of
      // these four views must exist in the inflated layout.
      view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
      target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
      view = finder.findRequiredView(source, R.id.reg_phone_num, "field 'regPhoneNum'");
      target.regPhoneNum = finder.castView(view, R.id.reg_phone_num, "field 'regPhoneNum'");
      view = finder.findRequiredView(source, R.id.register_commit_button, "field 'registerCommitButton'");
      target.registerCommitButton = finder.castView(view, R.id.register_commit_button, "field 'registerCommitButton'");
      view = finder.findRequiredView(source, R.id.xiaoka, "field 'xiaoka'");
      target.xiaoka = finder.castView(view, R.id.xiaoka, "field 'xiaoka'");
    }

    @Override public void reset(T target) {
      target.topBar = null;
      target.regPhoneNum = null;
      target.registerCommitButton = null;
      target.xiaoka = null;
    }
  }
