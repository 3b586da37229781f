/*
 * Checks DB directly on the Robolectric application. Wallpaper rows and keyword rows are kept
 * apart, getList gives the newest twenty, and category rows older than seven days are left out of
 * queries.
 */
package com.ixdetix.Room.cn.manage.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixdetix.Room.cn.bean.CategoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBTest {
	DB db = new DB(RuntimeEnvironment.getApplication());

	@Test
	public void wallpagerRowsAreAddedDeletedAndFoundOnlyInTheirTable() {
		// The one-argument add writes a wallpaper row. The two-argument form with "keyword" writes
		// a row that isExit does not see.
		db.add("a.png");
		db.add("k", "keyword");
		assertTrue(db.isExit("a.png"));
		assertFalse(db.isExit("k"));
		db.delete("a.png");
		assertFalse(db.isExit("a.png"));
	}

	@Test
	public void getListGivesTheNewestTwenty() {
		// 25 rows, returned newest first and capped at 20: w24 down to w5.
		for (int i = 0; i < 25; i++) {
			db.add("w" + i);
		}
		ArrayList<String> list = db.getList();
		assertEquals(20, list.size());
		assertEquals("w24", list.get(0));
		assertEquals("w5", list.get(19));
	}

	@Test
	public void categoryRowsOverSevenDaysOldAreLeftOutAndNamesCountAsExisting() {
		db.addCategory("mine", "Fresh", "u1");
		// Eight days in milliseconds, 691200000; 8L keeps the product in long.
		long old = System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000;
		// The row is written by hand so its ctime can lie in the past. It is stored as a string of
		// milliseconds.
		db.db.execSQL("INSERT INTO category(category,name,url,ctime) VALUES(?,?,?,?)", new Object[] { "mine", "Old", "u2", old + "" });
		ArrayList<CategoryBean> list = db.queryCategory("mine");
		assertEquals(1, list.size());
		assertEquals("Fresh", list.get(0).name);
		assertEquals("u1", list.get(0).url);

		// isExitCategory is true for the built-in "animals" and the saved name "Fresh", and false
		// for the group key "mine".
		assertTrue(db.isExitCategory("animals"));
		assertTrue(db.isExitCategory("Fresh"));
		assertFalse(db.isExitCategory("mine"));
		db.deleteCategory("mine");
		assertFalse(db.isExitCategory("Fresh"));
		assertEquals(0, db.queryCategory("mine").size());
	}
}
