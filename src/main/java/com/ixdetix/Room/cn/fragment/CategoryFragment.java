/*
 * Shows the fixed set of wallpaper categories in a grid and opens CategoryActivity with the tapped
 * position and name. An AsyncTask builds the CategoryBean entries off the main thread. Its
 * onPostExecute either hands them to the CategoryAdapter or, when nothing came back, puts a
 * centred empty-data text in the grid. The task, the adapter and the click listener all work on
 * the fragment's list field, so grid positions and list indexes match.
 */
package com.ixdetix.Room.cn.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixdetix.Room.cn.CategoryActivity;
import com.ixdetix.Room.cn.R;
import com.ixdetix.Room.cn.adapter.CategoryAdapter;
import com.ixdetix.Room.cn.bean.CategoryBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

public class CategoryFragment extends BaseMianFragment {
	private PullToRefreshGridView mPullRefreshGridView;
	private GridView mGridView;
	private CategoryAdapter mAdapter;
	private ArrayList<CategoryBean> list = new ArrayList<CategoryBean>();
	View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent; onActivityCreated later reads the grid from this view, so the
		// lookup here must succeed first.
		mView = inflater.inflate(R.layout.hot, null);
		mPullRefreshGridView = (PullToRefreshGridView) mView
				.findViewById(R.id.pull_refresh_grid);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 得到GridView实例
		mGridView = mPullRefreshGridView.getRefreshableView();

		// 设置mPullRefreshGridView模式
		mPullRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
		// 设置监听，并在其中实现下拉刷新和上拉加载的数据请求, 再调用实现好的ui更新方法
		mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
						new GetDataTask().execute();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
						new GetDataTask().execute();
					}
				});

		// 自动刷新
		new GetDataTask().execute();

		// Setting the adapter after starting the task is fine: onPostExecute is posted to the main
		// thread and cannot run before this method returns, so mAdapter exists by then.
		mAdapter = new CategoryAdapter(parentActivity, list);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(onItemClicker);
	}

	AdapterView.OnItemClickListener onItemClicker = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			Intent intent = new Intent(parentActivity, CategoryActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("name", list.get(position).name);
			parentActivity.startActivity(intent);
		}
	};

	/**
	 * 自定义异步操作类，把获取数据和UI刷新方法写在这
	 */
	private class GetDataTask extends
			AsyncTask<Void, Void, ArrayList<CategoryBean>> {
		@Override
		protected ArrayList<CategoryBean> doInBackground(Void... params) {
			ArrayList<CategoryBean> list = null;
			try {

				// categorys_url, categorys_urls and categorys_name are read at the same index, so
				// the latter two must be at least as long as categorys_url.
				for (int i = 0; i < categorys_url.length; i++) {
					CategoryBean info = new CategoryBean();
					info.url = "http://www.superbwallpapers.com/wallpapers/"
							+ categorys_url[i] + "/" + categorys_urls[i];
					info.name = categorys_name[i];
					CategoryFragment.this.list.add(info);

				}
				// The returned list is the fragment's own list, which is also the one the adapter
				// was built with.
				list = CategoryFragment.this.list;

			} catch (Exception e) {

			}
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<CategoryBean> result) {
			// 必须调用这个方法，通知更新ui
			mPullRefreshGridView.onRefreshComplete();
			// An exception inside the loop skips the assignment above and leaves result null,
			// which lands in the empty-text branch just like an empty list.
			if (result != null && result.size() > 0) {
				list = result;
				mAdapter.update(list);
			} else {
				TextView tv = new TextView(getActivity());
				tv.setGravity(Gravity.CENTER);
				tv.setText(getString(R.string.empty_date));
				mPullRefreshGridView.setEmptyView(tv);
			}
			super.onPostExecute(result);
		}
	}
}
