/*
 * Base class for the Robolectric tests. Before each test it starts SiteStandIn on a free port and
 * points the JVM's HTTP proxy properties at it, so the app's real site addresses reach that
 * server; after each test it stops the server. It also gives helpers to wait on background loads,
 * count data lines and find the grid.
 */
package com.ixdetix.Room.cn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import sitestandin.SiteStandIn;

/**
 * Runs each test with the site stand-in up and the app's site addresses sent to it as a proxy.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {
	HttpServer site;

	@Before
	public void startSite() throws Exception {
		// Port 0 lets the system pick a free port.
		site = SiteStandIn.start(0);
		System.setProperty("http.proxyHost", site.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));
	}

	@After
	public void stopSite() {
		site.stop(0);
	}

	/** Runs the main looper while the app's background work goes on, until done holds. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 1000 rounds of about 10 ms each, so roughly ten seconds pass before the final
		// assert fails the test.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			// Runs main-thread work posted meanwhile, such as AsyncTask results and fragment
			// commits.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** How many wallpapers of the stand-in's data file match. */
	static long walls(Predicate<String> matches) throws IOException {
		// Each line of the file is one wallpaper with comma-separated fields, as the tests'
		// filters read them.
		return Files.readAllLines(Paths.get(SiteStandIn.DATA)).stream().filter(matches).count();
	}

	static GridView grid(Activity activity) {
		return ptr(activity.getWindow().getDecorView()).getRefreshableView();
	}

	static PullToRefreshGridView ptr(View root) {
		return (PullToRefreshGridView) root.findViewById(R.id.pull_refresh_grid);
	}
}
