package com.elririo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.LoginActivity;

/**
 * “我”页面未登录时显示：提示登录，点击按钮进入登录界面。
 */
public class FragmentLogin extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		TextView tvTip = new TextView(getActivity());
		tvTip.setText("您还没有登录，登录后可查看个人信息");
		tvTip.setGravity(Gravity.CENTER);
		layout.addView(tvTip);
		Button btnLogin = new Button(getActivity());
		btnLogin.setText("登录");
		btnLogin.setOnClickListener(this);
		layout.addView(btnLogin);
		return layout;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		startActivity(intent);
	}
}
