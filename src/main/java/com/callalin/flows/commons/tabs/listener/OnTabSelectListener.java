/*
 * Receives the position of a tab when it is selected or reselected.
 */
package com.callalin.flows.commons.tabs.listener;

public interface OnTabSelectListener {

    public abstract void onTabSelect(int position);

    public abstract void onTabReselect(int position);
}
