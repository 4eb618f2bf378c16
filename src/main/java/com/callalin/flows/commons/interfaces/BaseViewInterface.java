/*
 * Declares two argument-free setup hooks, initView and initData, for implementers to fill in.
 */
package com.callalin.flows.commons.interfaces;

public interface BaseViewInterface {
    void initView();

    void initData();

}
