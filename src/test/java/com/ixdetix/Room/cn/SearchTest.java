/*
 * Checks the Search screen and SearchActivity. Typed keywords are saved once and searched trimmed,
 * and the FlowLayout tag cloud lists saved keywords before SearchFragment's fixed terms. A tap on
 * a tag searches it, SearchActivity shows the site's results, and FlowLayout wraps rows as
 * expected.
 */
package com.ixdetix.Room.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdetix.Room.cn.fragment.SearchFragment;
import com.ixdetix.Room.cn.manage.FlowLayout;
import com.ixdetix.Room.cn.manage.db.DB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

public class SearchTest extends SiteTest {

	/** MainActivity with the menu's Search screen up and its tag cloud filled. */
	static MainActivity openSearch(ActivityController<MainActivity> controller) throws InterruptedException {
		MainActivity activity = controller.get();
		activity.getResideMenu().getChildAt(2).performClick();
		// The tag cloud fills after the fragment is up, so the wait needs both.
		waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof SearchFragment
				&& ((FlowLayout) activity.findViewById(R.id.fl)).getChildCount() > 0);
		return activity;
	}

	static Intent search(MainActivity activity, String typed) {
		((EditText) activity.findViewById(R.id.et)).setText(typed);
		activity.findViewById(R.id.btn_search).performClick();
		// Gives null when the tap started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void aTypedKeywordIsSavedOnceAndSearchedTrimmedAndAnEmptyBoxDoesNothing() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = openSearch(controller);
		// The same keyword, padded with spaces, is searched twice with another keyword between.
		search(activity, " summer ");
		search(activity, "dogs");
		Intent intent = search(activity, " summer ");
		assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("summer", intent.getStringExtra("keyword"));
		// Only one " summer " is stored, untrimmed, and it comes ahead of dogs, while the intent
		// got the trimmed form.
		assertEquals(Arrays.asList(" summer ", "dogs"), new DB(activity).getList("keyword"));

		// An empty box starts no activity.
		assertNull(search(activity, ""));

		// After pause and resume, the cloud is expected to list " summer " first.
		controller.pause().resume();
		FlowLayout fl = (FlowLayout) activity.findViewById(R.id.fl);
		waitFor(() -> " summer ".equals(((TextView) fl.getChildAt(0)).getText().toString()));
	}

	@Test
	public void theTagCloudShowsSavedKeywordsNewestFirstThenTheFixedTermsAndATapSearchesIt() throws Exception {
		DB db = new DB(RuntimeEnvironment.getApplication());
		// Saved through the application context before MainActivity starts, into the database the
		// screen reads.
		for (int i = 0; i < 8; i++) {
			db.add("k" + i, "keyword");
		}
		MainActivity activity = openSearch(Robolectric.buildActivity(MainActivity.class).setup());
		FlowLayout fl = (FlowLayout) activity.findViewById(R.id.fl);
		String[] ss = new SearchFragment().ss;
		// 8 saved keywords plus the 12 fixed terms shown make 20 tags: k7, the newest, first, k0
		// at 7, then ss[0] to ss[11].
		assertEquals(20, fl.getChildCount());
		assertEquals("k7", ((TextView) fl.getChildAt(0)).getText().toString());
		assertEquals("k0", ((TextView) fl.getChildAt(7)).getText().toString());
		assertEquals(ss[0], ((TextView) fl.getChildAt(8)).getText().toString());
		assertEquals(ss[11], ((TextView) fl.getChildAt(19)).getText().toString());

		// Child 9 is the second fixed term, ss[1], so that is the keyword searched.
		fl.getChildAt(9).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(ss[1], intent.getStringExtra("keyword"));
	}

	@Test
	public void searchActivityShowsTheSitesWallpapersForTheKeyword() throws Exception {
		Intent intent = new Intent().putExtra("keyword", "hello kitty");
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		// The fragment goes in through a commit that runs later, so the wait first needs its grid
		// to exist.
		waitFor(() -> ptr(activity.getWindow().getDecorView()) != null && grid(activity).getAdapter().getCount() > 0);
		GridView grid = grid(activity);
		// Matches are data lines whose second field holds the keyword, ignoring case.
		assertEquals(walls(line -> line.split(",")[1].toLowerCase().contains("hello kitty")), grid.getAdapter().getCount());
	}

	@Test
	public void flowLayoutStartsANewRowForAChildThatDoesNotFit() {
		FlowLayout fl = new FlowLayout(RuntimeEnvironment.getApplication());
		View[] children = new View[3];
		for (int i = 0; i < 3; i++) {
			children[i] = new View(fl.getContext());
			// LinearLayout params show that FlowLayout accepts params of any kind.
			children[i].setLayoutParams(new LinearLayout.LayoutParams(100, 50));
			fl.addView(children[i]);
		}
		// The layout is exactly 250 wide and unbounded in height. Two 100-wide children fit in a
		// row (200). The third would reach 300, so it wraps to y = 50 and the height is 100.
		fl.measure(MeasureSpec.makeMeasureSpec(250, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		fl.layout(0, 0, 250, fl.getMeasuredHeight());
		assertEquals(100, fl.getMeasuredHeight());
		assertEquals(100, children[1].getLeft());
		assertEquals(0, children[1].getTop());
		assertEquals(0, children[2].getLeft());
		assertEquals(50, children[2].getTop());
	}
}
