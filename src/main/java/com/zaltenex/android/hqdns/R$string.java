/*
 * Holds the Android string resource id for app_name; cannot be instantiated.
 */
package com.zaltenex.android.hqdns;

public final class R$string {
  public static final int app_name = 2131820583;

  private R$string() {
  }
}
