/*
 * Builds the side menu with three items, lets btn_menu open it, and swaps the fragment in
 * main_fragment when an item is tapped; the activity is the items' click listener. Only a fresh
 * start puts up Hot, since after recreation the fragment manager brings back the last screen
 * itself.
 */
package com.ixdetix.Room.cn;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixdetix.Room.cn.fragment.CategoryFragment;
import com.ixdetix.Room.cn.fragment.HotFragment;
import com.ixdetix.Room.cn.fragment.SearchFragment;
import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.ResideMenuItem;

/**
 * The main screen: the side menu switches it between Hot, Category and Search. It opens on Hot.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	private ResideMenu resideMenu;
	/**
	 * The items are kept as fields so onClick can tell which one was tapped by comparing views.
	 */
	private ResideMenuItem itemHot;
	private ResideMenuItem itemCategory;
	private ResideMenuItem itemSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		resideMenu = new ResideMenu(this);
		resideMenu.attachToActivity(this);
		itemHot = new ResideMenuItem(this, R.string.ic_hot);
		itemCategory = new ResideMenuItem(this, R.string.ic_category);
		itemSearch = new ResideMenuItem(this, R.string.ic_search);
		// This order is the menu's child order, Hot 0, Category 1 and Search 2, which the tests
		// use to tap items by index.
		for (ResideMenuItem item : new ResideMenuItem[] { itemHot, itemCategory, itemSearch }) {
			item.setOnClickListener(this);
			resideMenu.addMenuItem(item);
		}
		findViewById(R.id.btn_menu).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resideMenu.openMenu();
			}
		});
		if (savedInstanceState == null) {
			changeFragment(new HotFragment());
		}
	}

	@Override
	public void onClick(View v) {
		if (v == itemHot) {
			changeFragment(new HotFragment());
		} else if (v == itemCategory) {
			changeFragment(new CategoryFragment());
		} else if (v == itemSearch) {
			changeFragment(new SearchFragment());
		}
		// Runs for any tapped view, so the menu closes even on a click that changes nothing.
		resideMenu.closeMenu();
	}

	private void changeFragment(Fragment fragment) {
		// replace leaves exactly one fragment in main_fragment. commit runs later on the main
		// thread, not before this method returns.
		getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commit();
	}

	/**
	 * Lets callers reach the menu and its items, as the tests do.
	 */
	public ResideMenu getResideMenu() {
		return resideMenu;
	}
}
