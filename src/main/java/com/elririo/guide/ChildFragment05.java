package com.elririo.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elririo.activity.R;
import com.elririo.loading.SplashActivity;

/**
 * 引导页最后一页，点击图片结束引导，回到启动页继续启动。
 */
public class ChildFragment05 extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView iv = new ImageView(getActivity());
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setImageResource(R.drawable.guide_child05);
		iv.setOnClickListener(this);
		return iv;
	}

	@Override
	public void onClick(View v) {
		getActivity().finish();
		Intent intent = new Intent();
		intent.setClass(getActivity(), SplashActivity.class);
		startActivity(intent);
	}
}
