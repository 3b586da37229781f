/*
 * Stand-in for the ResideMenu library's side menu, which no registry here serves: only the
 * members that MainActivity calls. It lies over the activity's screen, hidden until openMenu shows
 * the items' titles; closeMenu hides them again.
 */
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ResideMenu extends LinearLayout {

	public ResideMenu(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(0xF0203040);
		setClickable(true);
		setVisibility(GONE);
	}

	public void attachToActivity(Activity activity) {
		activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void addMenuItem(ResideMenuItem item) {
		addView(item);
	}

	/**
	 * Just shows the menu; the library's openMenu animates the activity's screen shrinking aside.
	 */
	public void openMenu() {
		setVisibility(VISIBLE);
	}

	public void closeMenu() {
		setVisibility(GONE);
	}
}
