package com.job1001.framework.ui.tablayout.util.v4;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.ref.WeakReference;

/**
 * 标签页适配器(不显示的页面会被销毁, 只保留状态)
 */
public class FragmentStatePagerItemAdapter extends FragmentStatePagerAdapter {

	private final FragmentPagerItems pages;
	private final SparseArray<WeakReference<Fragment>> holder = new SparseArray<WeakReference<Fragment>>();

	public FragmentStatePagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
		super(fm);
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Fragment getItem(int position) {
		return pages.get(position).instantiate(pages.getContext(), position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object item = super.instantiateItem(container, position);
		if (item instanceof Fragment) {
			holder.put(position, new WeakReference<Fragment>((Fragment) item));
		}
		return item;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		holder.remove(position);
		super.destroyItem(container, position, object);
	}

	/**
	 * 已创建的页面 未创建时为 null
	 */
	public Fragment getPage(int position) {
		WeakReference<Fragment> ref = holder.get(position);
		return ref == null ? null : ref.get();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return pages.get(position).getTitle();
	}
}
