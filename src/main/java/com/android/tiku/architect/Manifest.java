/*
 * Exposes one custom permission name as a compile-time string constant.
 */
package com.android.tiku.architect;

public final class Manifest {

	public static final class permission {

		public static final String JPUSH_MESSAGE = "com.android.tiku.chrp.permission.JPUSH_MESSAGE";
	}

}
