/*
 * Reads a whole HTTP response body into a string.
 */
package com.ixdetix.Room.cn.manage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class HttpApi {

	/**
	 * The body of a GET on url as UTF-8 text. A failed request, an error status included, throws.
	 */
	public static String getUrlContent(String url) throws IOException {
		// URL.openStream honours the http.proxyHost and http.proxyPort system properties, which
		// the tests set to send these requests to SiteStandIn.
		InputStream in = new URL(url).openStream();
		try {
			return new String(in.readAllBytes(), "UTF-8");
		} finally {
			in.close();
		}
	}
}
