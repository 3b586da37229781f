/*
 * Base for the main screen's fragments: on attach it keeps the host as MainActivity, along with
 * its ResideMenu, for subclasses to use.
 */
package com.ixdetix.Room.cn.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.ixdetix.Room.cn.MainActivity;
import com.ixdetix.Room.cn.manage.BiZhi;
import com.special.ResideMenu.ResideMenu;

public class BaseMianFragment extends Fragment implements BiZhi {
	MainActivity parentActivity;
	ResideMenu resideMenu;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast fails unless the host is a MainActivity.
		this.parentActivity = (MainActivity) getActivity();
		this.resideMenu = parentActivity.getResideMenu();
	}
}
