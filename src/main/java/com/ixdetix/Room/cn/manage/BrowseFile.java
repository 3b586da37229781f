/*
 * Fetches the hot page through HttpApi and pulls out the image addresses listed on it.
 */
package com.ixdetix.Room.cn.manage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrowseFile {

	/**
	 * The image addresses in the first <ul class="wpl"> block of the site's hot page, read as
	 * CategoryListFragment reads a listing page. A failed request throws.
	 */
	public static ArrayList<String> getAppList() throws IOException {
		ArrayList<String> list = new ArrayList<String>();
		// The non-greedy group stops at the first </ul>. Without DOTALL, . does not cross line
		// breaks, so the block is found only when it lies on one line.
		Matcher m = Pattern.compile("<ul class=\"wpl\">(.*?)</ul>").matcher(HttpApi.getUrlContent(BiZhi.hot_url));
		// With no such block the list comes back empty rather than failing.
		if (m.find()) {
			// Addresses keep page order, and duplicates are kept.
			Matcher m1 = Pattern.compile("<img src=\"(.*?)\"").matcher(m.group(1));
			while (m1.find()) {
				list.add(m1.group(1));
			}
		}
		return list;
	}
}
