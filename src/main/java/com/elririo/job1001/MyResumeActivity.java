/*
 * Hosts the resume center screen: onCreate places a UserResumeCenterFragment in the content frame
 * under the tag "newUserCenter", replacing whatever the frame held.
 */
package com.elririo.job1001;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.elririo.activity.R;
import com.elririo.job1001.findwork.UserResumeCenterFragment;

/**
 * 我的简历
 * 
 */
public class MyResumeActivity extends FragmentActivity {
	private static final String TAG1 = "newUserCenter";
	private UserResumeCenterFragment centerFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_fram);
		
		FragmentManager fm = getSupportFragmentManager();
		
		// The field is null on every new instance, so each onCreate, including after recreation,
		// builds and commits a new fragment.
		if (centerFragment == null) {
			centerFragment = new UserResumeCenterFragment();
		}
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.content_frame, centerFragment,
				TAG1);
		ft.commit();
	}
}
