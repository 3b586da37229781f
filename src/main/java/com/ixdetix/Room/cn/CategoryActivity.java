/*
 * Turns BiZhi's three parallel category arrays into a list of CategoryBean, each with a listing
 * address and a display name, and hands it to MyPageAdapter behind the ViewPager. The intent's
 * "name" becomes the title.
 */
package com.ixdetix.Room.cn;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.ixdetix.Room.cn.adapter.MyPageAdapter;
import com.ixdetix.Room.cn.bean.CategoryBean;
import com.ixdetix.Room.cn.manage.BiZhi;

import java.util.ArrayList;

/**
 * Pages through all categories, one CategoryListFragment each, opened at "position".
 */
public class CategoryActivity extends FragmentActivity implements BiZhi {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category);
		setTitle(getIntent().getStringExtra("name"));
		ArrayList<CategoryBean> list = new ArrayList<CategoryBean>();
		for (int i = 0; i < categorys_url.length; i++) {
			CategoryBean info = new CategoryBean();
			// Joins the category's path and its page-name prefix, so for i = 0 the address ends in
			// wallpapers/animals/animals-. The loop counts on the three arrays having equal
			// length.
			info.url = "http://www.superbwallpapers.com/wallpapers/" + categorys_url[i] + "/" + categorys_urls[i];
			info.name = categorys_name[i];
			list.add(info);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new MyPageAdapter(getSupportFragmentManager(), list));
		// A missing extra opens the first category.
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}
}
