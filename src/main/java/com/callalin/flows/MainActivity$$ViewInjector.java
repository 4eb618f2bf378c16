/*
 * Binds the tabs view into MainActivity by resource id on inject, failing if the view is missing,
 * and clears that field again on reset.
 */
package com.callalin.flows;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector<T extends com.callalin.flows.MainActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
      target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    }

    @Override public void reset(T target) {
      target.tabs = null;
    }
  }
