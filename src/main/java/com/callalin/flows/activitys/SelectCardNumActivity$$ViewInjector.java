/*
 * Binds SelectCardNumActivity's top bar, card list and commit button: inject finds each required
 * view by id in source, casts it to its field's type and stores it on the target, and reset sets
 * the three fields back to null.
 */
package com.callalin.flows.activitys;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.callalin.flows.R;
import com.callalin.flows.tools.CommonTopView;

public class SelectCardNumActivity$$ViewInjector<T extends SelectCardNumActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A missing view or one of another type makes ButterKnife fail, naming the quoted field in
        // its error.
        view = (View) finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
        target.topBar = (CommonTopView) finder.castView(view, R.id.topBar, "field 'topBar'");
        view = (View) finder.findRequiredView(source, R.id.cardList, "field 'cardList'");
        target.cardList = (ListView) finder.castView(view, R.id.cardList, "field 'cardList'");
        view = (View) finder.findRequiredView(source, R.id.register_commit_button, "field 'registerCommitButton'");
        target.registerCommitButton = (TextView) finder.castView(view, R.id.register_commit_button, "field 'registerCommitButton'");
    }

    public void reset(T target) {
        target.topBar = null;
        target.cardList = null;
        target.registerCommitButton = null;
    }
}
