/*
 * Holds a static reference to the Application, assigned in onCreate; getFrameworkInstance returns
 * null until onCreate has run.
 */
package org.belveto.framework.controller.util.imp;

import android.app.Application;

public class FrameworkApplication extends Application{

	public static FrameworkApplication mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}
	
	/**
	 * Get subclass instance
	 * @return the application instance
	 */
	public static FrameworkApplication getFrameworkInstance(){
		return mInstance;
	}
}
