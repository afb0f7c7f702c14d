/*
 * Shows either a login fragment or a user-center fragment in the same container, depending on
 * whether a user id is stored in shared preferences. The choice is made in onResume, so logging in
 * or out elsewhere takes effect when the user returns. Both fragments are created once and reused.
 */
package com.elririo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.elririo.fragment.FragmentLogin;
import com.elririo.fragment.FragmentUserCenter;
import com.elririo.manager.ExitManager;
import com.quaranor.util.SharedPreferencesHelper;

public class MineActivity extends FragmentActivity {

	private FragmentTransaction fragmentTransaction;
	private Fragment login;
	private Fragment user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window features once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mine);
		/** 添加Activity到堆栈 */
		ExitManager.getInstance().addActivity(this);
		login = new FragmentLogin();
		user = new FragmentUserCenter();
	}

	@Override
	protected void onResume() {
		super.onResume();
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		if (SharedPreferencesHelper.getString(this, "id", null) == null) {
			System.out.println("当前用户没有登录");
			// The replace is skipped when the fragment is already added, which leaves an empty
			// transaction to commit.
			if (!login.isAdded()) {
				fragmentTransaction.replace(R.id.include, login);

			}
		} else {
			System.out.println("用户已经登录");
			if (!user.isAdded()) {
				fragmentTransaction.replace(R.id.include, user);
			}
		}
		// Allowing state loss lets the commit go through even after the activity's state has been
		// saved.
		fragmentTransaction.commitAllowingStateLoss();
	}
}
