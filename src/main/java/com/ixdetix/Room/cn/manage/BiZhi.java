/*
 * Holds the site addresses and the category table as constants that implementing classes use
 * without qualification.
 */
package com.ixdetix.Room.cn.manage;

/**
 * The site's addresses and its categories. The three arrays run in parallel: categorys_url[i] is
 * the category's path on the site, categorys_urls[i] the name its listing pages start with inside
 * that path, categorys_name[i] the name the user sees.
 */
public interface BiZhi {
	String hot_url = "http://www.superbwallpapers.com/top.html";
	/**
	 * SearchActivity appends the encoded keyword and a slash.
	 */
	String search_url = "http://www.superbwallpapers.com/search/";

	/**
	 * CategoryActivity loops over this array's length and indexes the other two, so all three must
	 * keep the same length and order.
	 */
	String[] categorys_url = { "animals", "nature", "cars", "space", "cities", "games" };
	String[] categorys_urls = { "animals-", "nature-", "cars-", "space-", "cities-", "games-" };
	String[] categorys_name = { "Animals", "Nature", "Cars", "Space", "Cities", "Games" };
}
