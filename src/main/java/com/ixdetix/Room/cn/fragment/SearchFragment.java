/*
 * Search screen with a text box whose button passes the keyword to db.add and opens SearchActivity
 * with it, plus a FlowLayout of coloured keyword tags. Each onResume runs GetDataTask, which takes
 * db.getList("keyword"), appends the fixed ss strings and then rebuilds the tags. Tapping a tag
 * opens SearchActivity the same way but skips db. db is created in onCreateView and closed in
 * onDestroyView.
 */
package com.ixdetix.Room.cn.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdetix.Room.cn.R;
import com.ixdetix.Room.cn.SearchActivity;
import com.ixdetix.Room.cn.manage.FlowLayout;
import com.ixdetix.Room.cn.manage.db.DB;

import java.util.ArrayList;

public class SearchFragment extends BaseMianFragment {
	View mView;
	EditText et;
	Button btn_search;
	FlowLayout fl;
	DB db;
	/**
	 * Tag backgrounds, picked by list index modulo the 9 entries.
	 */
	public int[] colors = { Color.rgb(242, 91, 97), Color.rgb(249, 177, 93), Color.rgb(253,243, 95), Color.rgb(172, 214, 116),
			Color.rgb(71, 176, 121), Color.rgb(71, 153, 207),
			Color.rgb(104, 106, 176), Color.rgb(140, 82, 171),
			Color.rgb(220, 71, 153) };
	
	public String[] ss = { "selena gomez", "summer", "girls", "justin bieber", "dogs", "sunset", "scenery", "hello kitty", "beach","batman","pink", "paris", "nike", "anime" };
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		db = new DB(getActivity());
		mView = inflater.inflate(R.layout.search, null);
		et = (EditText) mView.findViewById(R.id.et);
		btn_search = (Button) mView.findViewById(R.id.btn_search);
		fl = (FlowLayout) mView.findViewById(R.id.fl);
		btn_search.setOnClickListener(onClicker);
		return mView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		db.close();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	View.OnClickListener onClicker = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_search:
				String keyword = et.getText().toString();
				if (!"".equals(keyword.trim()) && keyword != null) {
					// db gets the untrimmed text, while the intent carries the trimmed keyword.
					db.delete(keyword, "keyword");
					db.add(keyword, "keyword");
					Intent intent = new Intent(getActivity(),
							SearchActivity.class);
					intent.putExtra("keyword", keyword.trim());
					getActivity().startActivity(intent);
				}

				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Running in onResume rebuilds the tags each time the screen comes back, for example after
		// returning from SearchActivity.
		new GetDataTask().execute();
	}

	/**
	 * 自定义异步操作类，把获取数据和UI刷新方法写在这
	 */
	private class GetDataTask extends AsyncTask<Void, Void, ArrayList<String>> {
		@Override
		protected ArrayList<String> doInBackground(Void... params) {
			ArrayList<String> list = new ArrayList<String>();
			try {
				// If db.getList throws, the empty list made above is kept, so the ss strings still
				// appear.
				list = db.getList("keyword");
			} catch (Exception e) {

			}

			for (String s : ss) {
				list.add(s);
			}
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<String> result) {
			fl.removeAllViews();
			final int size=colors.length;
			// At most 20 tags are shown: with 8 entries from db, all 8 appear plus the first 12 of
			// the 14 ss strings.
			final int length = result.size() > 20 ? 20 : result.size();
			// Walking backwards while inserting each tag at index 0 leaves the tags in list order:
			// for [a, b, c], c goes in first, then b before it, then a at the front.
			for (int i = length-1; i >= 0; i--) {
				final String keyword = result.get(i);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				lp.weight = 1;
				// Colours repeat every 9 tags, so index 9 reuses colors[0].
				int color = colors[i % size];
				TextView textView = new TextView(parentActivity);
				textView.setLayoutParams(new FlowLayout.LayoutParams(100,100));//不生效了
				textView.setTextAppearance(parentActivity, android.R.style.TextAppearance_Large);
				textView.setText(keyword);
				textView.setBackgroundColor(color);
				textView.setPadding(20, 20, 20, 20);
				textView.setLayoutParams(lp);
				textView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								SearchActivity.class);
						intent.putExtra("keyword", keyword.trim());
						getActivity().startActivity(intent);
					}
				});
				fl.addView(textView, 0);

			}
			super.onPostExecute(result);
		}
	}
}
