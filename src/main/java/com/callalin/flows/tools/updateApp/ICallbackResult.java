/*
 * Declares a single callback that receives a result as an untyped object.
 */
package com.callalin.flows.tools.updateApp;

/**
 * 回调接口
 * 
 */
public interface ICallbackResult {
	public void OnBackResult(Object s);
}
