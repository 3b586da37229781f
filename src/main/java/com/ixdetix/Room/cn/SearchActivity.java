/*
 * Reads "keyword" from the intent, makes it the title, and puts up a CategoryListFragment on a
 * search address built from it.
 */
package com.ixdetix.Room.cn;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixdetix.Room.cn.fragment.CategoryListFragment;
import com.ixdetix.Room.cn.manage.BiZhi;

/**
 * The site's wallpapers for "keyword", in the same paged grid as a category.
 */
public class SearchActivity extends FragmentActivity implements BiZhi {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String keyword = getIntent().getStringExtra("keyword");
		setTitle(keyword);
		if (savedInstanceState == null) {
			// Uri.encode escapes the keyword for a path segment, so "hello kitty" becomes
			// hello%20kitty followed by a slash. The check on savedInstanceState keeps a recreated
			// activity from adding a second fragment.
			getSupportFragmentManager().beginTransaction().add(android.R.id.content,
					CategoryListFragment.newInstance(search_url + Uri.encode(keyword) + "/", keyword)).commit();
		}
	}
}
