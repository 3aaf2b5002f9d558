/*
 * Exposes the package's custom permission name JPUSH_MESSAGE as a compile-time string constant.
 */
package com.melvinia.yywz;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.melvinia.yywz.permission.JPUSH_MESSAGE";
  }
}
