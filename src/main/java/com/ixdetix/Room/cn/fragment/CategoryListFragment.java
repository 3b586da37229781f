/*
 * Shows one category's wallpapers as a paged grid of image addresses and opens DetailActivity at
 * the tapped one. The url and name arrive through newInstance's arguments and are read in
 * onCreate. Each GetDataTask reads url + page + ".html", takes the first wpl list block and
 * collects every img src inside it. Its onPostExecute then replaces or extends the list and sets
 * the pull mode, treating 36 items as a full page.
 */
package com.ixdetix.Room.cn.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.ixdetix.Room.cn.manage.BiZhi;
import com.ixdetix.Room.cn.manage.HttpApi;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CategoryListFragment extends Fragment implements BiZhi {

	private static final String ARG_URL = "url";
	private static final String ARG_NAME = "name";

	private PullToRefreshGridView mPullRefreshGridView;
	private GridView mGridView;
	private HotAdapter mAdapter;
	private ArrayList<String> list = new ArrayList<String>();
	private String url;
	private String name;
	View mView;
	/**
	 * 1-based page number used in the request address; it is raised before a pull-up load and
	 * lowered again if that load fails or brings nothing.
	 */
	private int page = 1;

	/**
	 * The values travel in the arguments Bundle, so they are still there when the framework
	 * recreates the fragment.
	 */
	public static CategoryListFragment newInstance(String url, String name) {
		CategoryListFragment f = new CategoryListFragment();
		Bundle b = new Bundle();
		b.putString(ARG_URL, url);
		b.putString(ARG_NAME, name);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = getArguments().getString(ARG_URL);
		name = getArguments().getString(ARG_NAME);
	}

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

		// 设置mPullRefreshGridView模式，只有上拉加载
		mPullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// 设置监听，并在其中实现下拉刷新和上拉加载的网络请求, 再调用实现好的ui更新方法
		mPullRefreshGridView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						page = 1;
						new GetDataTask().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Loads the next page only when the list ends on a full 36-item page; e.g.
						// 72 items after two pages asks for page 3, while 50 items does nothing.
						if (list != null && (list.size() % 36) == 0) {
							page++;
							new GetDataTask().execute();
						}
					}
				});

		// 自动刷新
		new GetDataTask().execute();

		// The adapter starts on the empty list; onPostExecute cannot run before this method
		// returns, and it passes the adapter the real list.
		mAdapter = new HotAdapter(getActivity(), list);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(onItemClicker);
	}

	AdapterView.OnItemClickListener onItemClicker = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			Intent intent = new Intent(getActivity(), DetailActivity.class);
			intent.putExtra("list", list);
			intent.putExtra("name", name);
			intent.putExtra("position", position);
			getActivity().startActivity(intent);
		}
	};

	/**
	 * 自定义异步操作类，把网络获取数据和UI刷新方法写在这
	 */
	private class GetDataTask extends AsyncTask<Void, Void, ArrayList<String>> {
		@Override
		protected ArrayList<String> doInBackground(Void... params) {
			ArrayList<String> l = new ArrayList<String>();
			try {
				String content = HttpApi.getUrlContent(url + page + ".html");
				// MULTILINE without DOTALL leaves "." unable to match line breaks, so the wpl
				// block and each img tag must sit on a single line to be found.
				Pattern p = Pattern.compile(reg, Pattern.MULTILINE);
				Matcher m = p.matcher(content);

				boolean result = m.find();
				// Only the first wpl block is scanned; a page with no block gives an empty list,
				// while any exception gives null.
				if (result) {
					String c = m.group(1);
					Pattern p1 = Pattern.compile(reg_content, Pattern.MULTILINE);
					Matcher m1 = p1.matcher(c);
					while (m1.find()) {
						l.add(m1.group(1));
					}
				}

			} catch (Exception e) {
				l = null;
			}
			return l;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {
			// 必须调用这个方法，通知更新ui
			mPullRefreshGridView.onRefreshComplete();
			if (result != null && result.size() > 0) {
				// Page 1, whether the first load or a pull-down, replaces the list; e.g. 36 items
				// followed by a 20-item page 2 gives 56, and 56 % 36 = 20 turns pulling off.
				if (page == 1) {
					list = result;
				} else {
					list.addAll(result);
				}
				mAdapter.update(list);
				// A partial page is taken as the last one, so further loading is turned off; a full one
				// (also after a pull-down retry) lets the next page be pulled up.
				if (list.size() % 36 > 0) {
					mPullRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
				} else {
					mPullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				}
			} else {
				if (page > 1) {
					// The page failed or held nothing, so the next pull-up asks for it again.
					page--;
				} else {
					// When the first page is empty, pulling from the top stays enabled so the user
					// can pull down to run page 1 again.
					mPullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					TextView tv = new TextView(getActivity());
					tv.setGravity(Gravity.CENTER);
					tv.setText(getString(R.string.empty_date));
					mPullRefreshGridView.setEmptyView(tv);
				}
			}

			super.onPostExecute(result);
		}
	}

	private String reg = "<ul class=\"wpl\">(.*?)</ul>";
	private String reg_content = "<img src=\"(.*?)\"";
}
