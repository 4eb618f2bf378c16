/*
 * Binds the top bar and the four row layouts of SettingActivity: inject looks up each required
 * view by id in source, casts it to its field's type and stores it on the target, and reset clears
 * the same five fields.
 */
package com.callalin.flows.activitys;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.callalin.flows.R;
import com.callalin.flows.tools.CommonTopView;

public class SettingActivity$$ViewInjector<T extends SettingActivity> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // ButterKnife fails with the quoted field description when a view with this id is missing
        // or has another type, so a layout without one of these five ids cannot be bound.
        view = (View) finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
        target.topBar = (CommonTopView) finder.castView(view, R.id.topBar, "field 'topBar'");
        view = (View) finder.findRequiredView(source, R.id.changeCardLayout, "field 'changeCardLayout'");
        target.changeCardLayout = (LinearLayout) finder.castView(view, R.id.changeCardLayout, "field 'changeCardLayout'");
        view = (View) finder.findRequiredView(source, R.id.changeWifiNameLayout, "field 'changeWifiNameLayout'");
        target.changeWifiNameLayout = (LinearLayout) finder.castView(view, R.id.changeWifiNameLayout, "field 'changeWifiNameLayout'");
        view = (View) finder.findRequiredView(source, R.id.changeWifiPasswordLayout, "field 'changeWifiPasswordLayout'");
        target.changeWifiPasswordLayout = (LinearLayout) finder.castView(view, R.id.changeWifiPasswordLayout, "field 'changeWifiPasswordLayout'");
        view = (View) finder.findRequiredView(source, R.id.settingDeviceNumLayout, "field 'settingDeviceNumLayout'");
        target.settingDeviceNumLayout = (LinearLayout) finder.castView(view, R.id.settingDeviceNumLayout, "field 'settingDeviceNumLayout'");
    }

    /**
     * Sets every bound field back to null so the target holds no view references.
     */
    public void reset(T target) {
        target.topBar = null;
        target.changeCardLayout = null;
        target.changeWifiNameLayout = null;
        target.changeWifiPasswordLayout = null;
        target.settingDeviceNumLayout = null;
    }
}
