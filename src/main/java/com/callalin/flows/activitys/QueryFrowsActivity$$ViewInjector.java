/*
 * Binds QueryFrowsActivity's top bar, empty layout and pull-to-refresh list: inject looks up each
 * required view by id in source, casts it to its field's type and stores it on the target, and
 * reset sets the three fields back to null.
 */
package com.callalin.flows.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.callalin.flows.R;
import com.callalin.flows.commons.pullrefresh.PullToRefreshListView;
import com.callalin.flows.commons.widgets.EmptyLayout;
import com.callalin.flows.tools.CommonTopView;

public class QueryFrowsActivity$$ViewInjector<T extends QueryFrowsActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted description appears in ButterKnife's error when the view is missing or has
        // another type.
        view = (View) finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
        target.topBar = (CommonTopView) finder.castView(view, R.id.topBar, "field 'topBar'");
        view = (View) finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
        target.mEmptyLayout = (EmptyLayout) finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
        view = (View) finder.findRequiredView(source, R.id.productList, "field 'refreshListView'");
        target.refreshListView = (PullToRefreshListView) finder.castView(view, R.id.productList, "field 'refreshListView'");
    }

    public void reset(T target) {
        target.topBar = null;
        target.mEmptyLayout = null;
        target.refreshListView = null;
    }
}
