/*
 * Shows the image addresses in the intent's "list" as a swipeable row of full pages. An anonymous
 * PagerAdapter builds one ImageView per page and fills it through HotAdapter.show, and the pager
 * itself becomes the whole content view.
 */
package com.ixdetix.Room.cn;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdetix.Room.cn.adapter.HotAdapter;

import java.util.ArrayList;

/**
 * One wallpaper of "list" large, at "position", under the title "name"; a swipe shows the others.
 */
public class DetailActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry "list", because every page count and address comes from it.
		@SuppressWarnings("unchecked")
		final ArrayList<String> list = (ArrayList<String>) getIntent().getSerializableExtra("list");
		setTitle(getIntent().getStringExtra("name"));
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The ImageView itself is the page's key. That is why isViewFromObject compares by
				// identity and destroyItem removes the key as a view. HotAdapter.show also tags
				// the view with its address.
				ImageView iv = new ImageView(DetailActivity.this);
				HotAdapter.show(iv, list.get(position));
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// A missing "position" opens the first image.
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
		setContentView(pager);
	}
}
