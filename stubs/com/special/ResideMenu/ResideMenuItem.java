/*
 * Stand-in for the ResideMenu library's menu item: its title in light text on the menu's dark
 * ground; a tap runs the listener set on it.
 */
package com.special.ResideMenu;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class ResideMenuItem extends TextView {

	public ResideMenuItem(Context context, int title) {
		super(context);
		setText(title);
		setTextColor(Color.WHITE);
		setTextSize(24);
		setPadding(40, 30, 40, 30);
	}
}
