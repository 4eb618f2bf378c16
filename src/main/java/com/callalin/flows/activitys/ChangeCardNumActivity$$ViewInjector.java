/*
 * Finds the change-card screen's top bar, card list and submit button by id and casts each into
 * the target's field. Each view is required, so a missing id fails injection.
 */
package com.callalin.flows.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.callalin.flows.R;

public class ChangeCardNumActivity$$ViewInjector<T extends com.callalin.flows.activitys.ChangeCardNumActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
      target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
      view = finder.findRequiredView(source, R.id.cardList, "field 'cardList'");
      target.cardList = finder.castView(view, R.id.cardList, "field 'cardList'");
      view = finder.findRequiredView(source, R.id.register_commit_button, "field 'registerCommitButton'");
      target.registerCommitButton = finder.castView(view, R.id.register_commit_button, "field 'registerCommitButton'");
    }

    /**
     * Nulls all three injected fields so the target no longer holds references to its views.
     */
    @Override public void reset(T target) {
      target.topBar = null;
      target.cardList = null;
      target.registerCommitButton = null;
    }
  }
