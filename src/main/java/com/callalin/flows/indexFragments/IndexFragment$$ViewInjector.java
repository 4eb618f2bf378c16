/*
 * Connects IndexFragment's view fields to the views of an inflated layout and later detaches them.
 * inject looks up each of twelve ids in source through the finder, casts each view to the declared
 * type of the matching field and stores it on the target. reset sets the same twelve fields back
 * to null. The fragment's fields can only be used between an inject call and the next reset.
 */
package com.callalin.flows.indexFragments;

import android.view.View;

import butterknife.ButterKnife;

import com.callalin.flows.R;

public class IndexFragment$$ViewInjector<T extends com.callalin.flows.indexFragments.IndexFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; each result is copied into its field
        // before the next lookup overwrites it.
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and its error
        // message reports the quoted field name.
        view = finder.findRequiredView(source, R.id.banner, "field 'bannerLayout'");
        // castView converts the view to the field's own type, inferred from the assignment. A
        // layout view of another class therefore fails here, reported under the same field name.
        target.bannerLayout = finder.castView(view, R.id.banner, "field 'bannerLayout'");
        view = finder.findRequiredView(source, R.id.arc_progress, "field 'mArcProgress'");
        target.mArcProgress = finder.castView(view, R.id.arc_progress, "field 'mArcProgress'");
        view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
        target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
        view = finder.findRequiredView(source, R.id.flowsValue, "field 'flowsValue'");
        target.flowsValue = finder.castView(view, R.id.flowsValue, "field 'flowsValue'");
        view = finder.findRequiredView(source, R.id.personSetting, "field 'personSetting'");
        target.personSetting = finder.castView(view, R.id.personSetting, "field 'personSetting'");
        view = finder.findRequiredView(source, R.id.deviceManager, "field 'deviceManager'");
        target.deviceManager = finder.castView(view, R.id.deviceManager, "field 'deviceManager'");
        view = finder.findRequiredView(source, R.id.useFlows, "field 'useFlows'");
        target.useFlows = finder.castView(view, R.id.useFlows, "field 'useFlows'");
        view = finder.findRequiredView(source, R.id.surplusFlows, "field 'surplusFlows'");
        target.surplusFlows = finder.castView(view, R.id.surplusFlows, "field 'surplusFlows'");
        view = finder.findRequiredView(source, R.id.used_unit, "field 'used_unit'");
        target.used_unit = finder.castView(view, R.id.used_unit, "field 'used_unit'");
        view = finder.findRequiredView(source, R.id.leave_unit, "field 'leave_unit'");
        target.leave_unit = finder.castView(view, R.id.leave_unit, "field 'leave_unit'");
        view = finder.findRequiredView(source, R.id.flowStrongTips, "field 'flowStrongTips'");
        target.flowStrongTips = finder.castView(view, R.id.flowStrongTips, "field 'flowStrongTips'");
        view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
        target.swiperefreshlayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
    }

    @Override
    public void reset(T target) {
        // Every field set in inject is cleared, so the target holds no views once they are gone.
        target.bannerLayout = null;
        target.mArcProgress = null;
        target.tvEndTime = null;
        target.flowsValue = null;
        target.personSetting = null;
        target.deviceManager = null;
        target.useFlows = null;
        target.surplusFlows = null;
        target.used_unit = null;
        target.leave_unit = null;
        target.flowStrongTips = null;
        target.swiperefreshlayout = null;
    }
}
