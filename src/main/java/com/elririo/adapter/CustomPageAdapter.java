package com.elririo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elririo.main.fragment.menu.ElanwBaseFragment;

import java.util.ArrayList;

/**
 * 按列表顺序显示各页 Fragment 的页面适配器
 */
public class CustomPageAdapter extends FragmentPagerAdapter {
	private ArrayList<ElanwBaseFragment> fragments;

	public CustomPageAdapter(FragmentManager fm, ArrayList<ElanwBaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
