/*
 * Adapts a list of CategoryBean for a grid, drawing each as a large, centered text cell of fixed
 * height.
 */
package com.ixdetix.Room.cn.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdetix.Room.cn.bean.CategoryBean;

import java.util.ArrayList;

/**
 * One grid cell per category, showing its name.
 */
public class CategoryAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<CategoryBean> mList;

	public CategoryAdapter(Context context, ArrayList<CategoryBean> list) {
		mContext = context;
		mList = list;
	}

	/**
	 * Takes the given list as is, with no copy, and redraws. Later changes to that list show on
	 * the next redraw.
	 */
	public void update(ArrayList<CategoryBean> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is assumed to be a TextView made below, so only the text is set again
		// for the new row.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(mContext);
			tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 200));
			tv.setGravity(Gravity.CENTER);
			tv.setTextAppearance(mContext, android.R.style.TextAppearance_Large);
		}
		tv.setText(mList.get(position).name);
		return tv;
	}
}
