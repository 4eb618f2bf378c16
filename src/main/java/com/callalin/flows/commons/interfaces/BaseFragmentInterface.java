/*
 * Declares two setup hooks, initView taking a View and initData taking nothing.
 */
package com.callalin.flows.commons.interfaces;

import android.view.View;

public interface BaseFragmentInterface {
     void initView(View view);

     void initData();
}
