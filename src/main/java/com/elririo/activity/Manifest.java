/*
 * Holds the app's custom push-message permission name.
 */
package com.elririo.activity;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.elririo.activity.permission.JPUSH_MESSAGE";
	}

}
