/*
 * Binds the fragment's mEmptyLayout field to the view with id error_layout during injection,
 * casting it to EmptyLayout, and reset sets it back to null.
 */
package com.callalin.flows.indexFragments;

import android.view.View;

import butterknife.ButterKnife;

import com.callalin.flows.R;

public class RechargedRecordFragment$$ViewInjector<T extends RechargedRecordFragment> implements ButterKnife.Injector<T> {

	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
		target.mEmptyLayout = finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
	}

	@Override public void reset(T target) {
		target.mEmptyLayout = null;
	}
}
