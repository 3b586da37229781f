/*
 * Drives CategoryActivity and MainActivity's Category screen against SiteStandIn. It covers
 * tapping categories and wallpapers, paging a category's grid by pull-to-refresh, and recovering
 * when the site is down for the first page or a later one. Counts are checked against lines of
 * SiteStandIn's data file through walls.
 */
package com.ixdetix.Room.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixdetix.Room.cn.fragment.CategoryFragment;
import com.ixdetix.Room.cn.manage.BiZhi;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryTest extends SiteTest {

	static CategoryActivity open(int position) {
		// Passes the same extras the Category screen sends, with the name taken from BiZhi so that
		// titles match.
		Intent intent = new Intent().putExtra("position", position).putExtra("name", BiZhi.categorys_name[position]);
		return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
	}

	/** The paged grid of the pager's page at position, once it is up. */
	static PullToRefreshGridView page(CategoryActivity activity, int position) throws InterruptedException {
		FragmentManager fm = activity.getSupportFragmentManager();
		// This is the tag FragmentPagerAdapter gives a page's fragment, so the lookup assumes
		// MyPageAdapter names its fragments that way.
		String tag = "android:switcher:" + R.id.pager + ":" + position;
		// The fragment exists before its view does, so the wait holds out for both.
		waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
		return ptr(fm.findFragmentByTag(tag).getView());
	}

	/** Drags the grid by dy, up where dy is negative, and lets go, as a finger does. */
	static void pull(PullToRefreshGridView ptr, int dy) {
		// Idling first runs pending layout, so the grid has a size whose middle can be pressed.
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		int x = ptr.getWidth() / 2, y = ptr.getHeight() / 2;
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Thirty small moves instead of one jump. With dy = -400 the first step is -400 * 1 / 30 =
		// -13 pixels and the last reaches -400.
		for (int i = 1; i <= 30; i++) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy * i / 30, 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	@Test
	public void theCategoryScreenListsEveryCategoryAndATapOpensIt() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Child 1 is the Category item, by the order in which MainActivity adds items.
		activity.getResideMenu().getChildAt(1).performClick();
		waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof CategoryFragment
				&& grid(activity).getAdapter().getCount() > 0);
		GridView grid = grid(activity);
		assertEquals(BiZhi.categorys_name.length, grid.getAdapter().getCount());
		// Position 2 must come back as the intent's "position" and pick categorys_name[2] as the
		// name.
		grid.performItemClick(null, 2, 2);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("position", -1));
		assertEquals(BiZhi.categorys_name[2], intent.getStringExtra("name"));
	}

	@Test
	public void categoryActivityOpensOnTheTappedCategoryWithItsWallpapers() throws Exception {
		CategoryActivity activity = open(1);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		// The page title comes from the CategoryBean built at index 1.
		assertEquals("Nature", pager.getAdapter().getPageTitle(1));
		GridView grid = page(activity, 1).getRefreshableView();
		waitFor(() -> grid.getAdapter().getCount() > 0);
		// A category's wallpapers are the data lines that start with its path and a comma.
		assertEquals(walls(line -> line.startsWith("nature,")), grid.getAdapter().getCount());
	}

	@Test
	public void tappingAWallpaperOfACategoryOpensItUnderTheCategorysName() throws Exception {
		CategoryActivity activity = open(1);
		GridView grid = page(activity, 1).getRefreshableView();
		waitFor(() -> grid.getAdapter().getCount() > 0);
		// DetailActivity gets the category's name as its title, not the Hot title.
		grid.performItemClick(null, 3, 3);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Nature", intent.getStringExtra("name"));
		assertEquals(3, intent.getIntExtra("position", -1));
	}

	@Test
	public void aFullPageAndAPullUpAppendTheNextPageEvenAfterAFailedPullUntilAPartialOneEndsLoading() throws Exception {
		PullToRefreshGridView ptr = page(open(0), 0);
		GridView grid = ptr.getRefreshableView();
		waitFor(() -> grid.getAdapter().getCount() > 0);
		// 36 wallpapers make a full first page, so the grid offers a pull from the end for more.
		assertEquals(36, grid.getAdapter().getCount());
		assertEquals(Mode.PULL_FROM_END, ptr.getMode());

		int port = site.getAddress().getPort();
		// Stopping the site makes the next page's load fail.
		site.stop(0);
		// Selecting the last item puts the grid at its end, where a pull up can start.
		grid.setSelection(35);
		pull(ptr, -400);
		// Loading runs in the background, so the grid is still refreshing right after the gesture.
		// The wait then checks that the failed load ends it.
		assertTrue(ptr.isRefreshing());
		waitFor(() -> !ptr.isRefreshing());
		// The restart reuses the port, since the proxy properties still point at it.
		site = sitestandin.SiteStandIn.start(port);
		pull(ptr, -400);
		waitFor(() -> grid.getAdapter().getCount() > 36);
		// The total now equals all animals lines, so the second page was partial, and a partial
		// page turns pulling off.
		assertEquals(walls(line -> line.startsWith("animals,")), grid.getAdapter().getCount());
		assertEquals("http://www.superbwallpapers.com/img/0.png", grid.getAdapter().getItem(0));
		assertEquals(Mode.DISABLED, ptr.getMode());
	}

	@Test
	public void aPageWithNothingReadShowsTheEmptyTextAndAPullDownRetriesThenPagingGoesOn() throws Exception {
		int port = site.getAddress().getPort();
		site.stop(0);
		CategoryActivity activity = open(0);
		PullToRefreshGridView ptr = page(activity, 0);
		GridView grid = ptr.getRefreshableView();
		// With the site down from the start, nothing is read and the grid shows the empty_date
		// text instead.
		waitFor(() -> grid.getEmptyView() != null);
		assertEquals(activity.getString(R.string.empty_date), ((TextView) grid.getEmptyView()).getText().toString());
		// An empty grid offers only a pull from the start, which retries the first page.
		assertEquals(Mode.PULL_FROM_START, ptr.getMode());

		site = sitestandin.SiteStandIn.start(port);
		pull(ptr, 400);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		// A successful retry switches back to pulling from the end.
		assertEquals(Mode.PULL_FROM_END, ptr.getMode());
	}
}
