/*
 * Checks MainActivity against SiteStandIn. It opens on Hot with the site's hot wallpapers and
 * shows the empty text when the site is down. A tapped wallpaper opens in DetailActivity with the
 * right list, position and title, and the menu puts up the Category and Search screens.
 */
package com.ixdetix.Room.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetix.Room.cn.fragment.CategoryFragment;
import com.ixdetix.Room.cn.fragment.HotFragment;
import com.ixdetix.Room.cn.fragment.SearchFragment;
import com.special.ResideMenu.ResideMenu;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class MainActivityTest extends SiteTest {

	@Test
	public void startsOnHotWithTheSitesHotWallpapers() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		GridView grid = grid(activity);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof HotFragment);
		// Hot wallpapers are the data lines whose last field is hot.
		long hot = walls(line -> line.endsWith(",hot"));
		assertEquals(hot, grid.getAdapter().getCount());
		assertEquals("http://www.superbwallpapers.com/img/0.png", grid.getAdapter().getItem(0));
		for (int i = 0; i < hot; i++) {
			// Prints each address; nothing is asserted here.
			System.out.println("MainActivity, Hot grid: " + grid.getAdapter().getItem(i));
		}
	}

	@Test
	public void showsTheEmptyTextWhenTheSiteCantBeRead() throws Exception {
		// Stopping the site before the activity starts makes the first hot load fail.
		site.stop(0);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		GridView grid = grid(activity);
		waitFor(() -> grid.getEmptyView() != null);
		assertEquals(activity.getString(R.string.empty_date), ((TextView) grid.getEmptyView()).getText().toString());
		assertEquals(0, grid.getAdapter().getCount());
	}

	@Test
	public void tappingAWallpaperOpensItInDetailActivity() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		GridView grid = grid(activity);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		grid.performItemClick(null, 2, 2);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("position", -1));
		// The intent carries the whole grid list, so its entry at index 2 is the tapped address.
		assertEquals(grid.getAdapter().getItem(2), ((ArrayList<?>) intent.getSerializableExtra("list")).get(2));

		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		// The Hot screen passes the app's Hot title as "name".
		assertEquals(activity.getString(R.string.ic_hot), detail.getTitle().toString());
		// The pager is the content frame's only child because DetailActivity calls setContentView
		// with it.
		ViewPager pager = (ViewPager) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, pager.getCurrentItem());
		// findViewWithTag works because HotAdapter.show tags each ImageView with its address. The
		// wait then holds until the image is decoded and posted.
		ImageView shown = (ImageView) pager.findViewWithTag(grid.getAdapter().getItem(2));
		waitFor(() -> shown.getDrawable() != null);
	}

	@Test
	public void theMenuPutsUpTheCategoryAndSearchScreens() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ResideMenu menu = activity.getResideMenu();
		activity.findViewById(R.id.btn_menu).performClick();
		// Opening the menu only makes it visible, which is what this checks.
		assertEquals(View.VISIBLE, menu.getVisibility());
		menu.getChildAt(1).performClick();
		waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof CategoryFragment);
		// The item tap closes the menu as well as swapping the fragment.
		assertEquals(View.GONE, menu.getVisibility());

		activity.findViewById(R.id.btn_menu).performClick();
		menu.getChildAt(2).performClick();
		waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof SearchFragment);
	}
}
