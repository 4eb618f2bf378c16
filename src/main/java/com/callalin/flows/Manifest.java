/*
 * Publishes the app's custom push-message permission name as a string constant.
 */
package com.callalin.flows;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.callalin.flows.permission.JPUSH_MESSAGE";
  }
}
