/*
 * Feeds a view pager one CategoryListFragment per CategoryBean, passing the bean's url and name,
 * and uses the name as the tab title.
 */
package com.ixdetix.Room.cn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixdetix.Room.cn.bean.CategoryBean;
import com.ixdetix.Room.cn.fragment.CategoryListFragment;

import java.util.List;

public class MyPageAdapter extends FragmentPagerAdapter {

	protected List<CategoryBean> mValues;

	public MyPageAdapter(FragmentManager fm, List<CategoryBean> values) {
		super(fm);
		mValues = values;
	}

	@Override
	public Fragment getItem(int position) {
		CategoryBean info = mValues.get(position);
		return CategoryListFragment.newInstance(info.url, info.name);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages; getItem and getPageTitle assume the position is inside
		// the list.
		return mValues != null ? mValues.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mValues.get(position).name;
	}

	/**
	 * Replaces the list and asks the pager to query it again.
	 */
	public void update(List<CategoryBean> values) {
		mValues = values;
		notifyDataSetChanged();
	}
}
