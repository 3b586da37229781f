/*
 * Shows the strings returned by BrowseFile.getAppList() in a grid, loaded by an AsyncTask when the
 * activity is created, and opens DetailActivity at the tapped one. onPostExecute swaps the result
 * into the fragment's list and the HotAdapter. If the call threw or returned nothing, it shows a
 * centred empty-data text instead. Clicks read the same list field, so positions match what the
 * grid shows.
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

import com.ixdetix.Room.cn.DetailActivity;
import com.ixdetix.Room.cn.R;
import com.ixdetix.Room.cn.adapter.HotAdapter;
import com.ixdetix.Room.cn.manage.BrowseFile;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

public class HotFragment extends BaseMianFragment {
	private PullToRefreshGridView mPullRefreshGridView;
	private GridView mGridView;
	private HotAdapter mAdapter;
	private ArrayList<String> list = new ArrayList<String>();
	View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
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
		mPullRefreshGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
					// Both directions rerun the same full load; the mode set just above decides
					// whether a pull can start them.
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						new GetDataTask().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						new GetDataTask().execute();
					}
				});

		// 自动刷新
		new GetDataTask().execute();

		// Built after the task starts; onPostExecute runs on the main thread only after this
		// method returns, so mAdapter is set before update is called.
		mAdapter = new HotAdapter(parentActivity, list);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(onItemClicker);
	}

	AdapterView.OnItemClickListener onItemClicker = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			Intent intent = new Intent(getActivity(), DetailActivity.class);
			// Sends the full list plus the position, with the screen title taken from the ic_hot
			// string.
			intent.putExtra("list", list);
			intent.putExtra("name", getString(R.string.ic_hot));
			intent.putExtra("position", position);
			getActivity().startActivity(intent);
		}
	};

	/**
	 * 自定义异步操作类，把获取数据和UI刷新方法写在这
	 */
	private class GetDataTask extends AsyncTask<Void, Void, ArrayList<String>> {
		@Override
		protected ArrayList<String> doInBackground(Void... params) {
			// Stays null if getAppList throws, and onPostExecute treats that like an empty result.
			ArrayList<String> list = null;
			try {
				list = BrowseFile.getAppList();
			} catch (Exception e) {

			}
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {
			// 必须调用这个方法，通知更新ui
			mPullRefreshGridView.onRefreshComplete();
			if (result != null && result.size() > 0) {
				// The returned list replaces the field, so later clicks index into the same list
				// the adapter was given.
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
