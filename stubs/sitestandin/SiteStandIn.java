/*
 * Stand-in for the wallpaper site that the app reads, which can't be reached here: a small HTTP
 * server on loopback that also answers requests sent to it as a proxy (http.proxyHost and
 * http.proxyPort). Every answer is computed from wallpapers.txt beside this file, one wallpaper a
 * line: category,title,hot or no. Listing pages hold 36 images a page in one <ul class="wpl">
 * block on one line: /top.html the hot ones, /wallpapers/CATEGORY/CATEGORY-PAGE.html a category's,
 * /search/KEYWORD/PAGE.html those whose title holds the keyword. /img/N.png is wallpaper N, a PNG
 * of one colour. Anything else is 404.
 * Alone: mvn -q compile && java -cp target/classes sitestandin.SiteStandIn [port]
 */
package sitestandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class SiteStandIn {
	public static final String DATA = "stubs/sitestandin/wallpapers.txt";
	static final int PAGE = 36;
	static final Pattern IMAGE = Pattern.compile("/img/(\\d+)\\.png");
	static final Pattern CATEGORY = Pattern.compile("/wallpapers/([^/]+)/\\1-(\\d+)\\.html");
	static final Pattern SEARCH = Pattern.compile("/search/([^/]+)/(\\d+)\\.html");

	/** Starts the stand-in on a loopback port, 0 for any free one; getAddress() tells which. */
	public static HttpServer start(int port) throws IOException {
		List<String> walls = Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> answer(exchange, walls));
		server.start();
		return server;
	}

	static void answer(HttpExchange exchange, List<String> walls) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = null;
		Matcher m;
		if ((m = IMAGE.matcher(path)).matches() && Integer.parseInt(m.group(1)) < walls.size()) {
			body = image(Integer.parseInt(m.group(1)));
		} else if (path.equals("/top.html")) {
			body = listing(walls, wall -> wall[2].equals("hot"), 1);
		} else if ((m = CATEGORY.matcher(path)).matches()) {
			String category = m.group(1);
			body = listing(walls, wall -> wall[0].equals(category), Integer.parseInt(m.group(2)));
		} else if ((m = SEARCH.matcher(path)).matches()) {
			String keyword = m.group(1).toLowerCase();
			body = listing(walls, wall -> wall[1].toLowerCase().contains(keyword), Integer.parseInt(m.group(2)));
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

	/** Page page of the wallpapers that match, 36 a page, each image an absolute address. */
	static byte[] listing(List<String> walls, Predicate<String[]> matches, int page) {
		StringBuilder html = new StringBuilder("<html><body>\n<ul class=\"wpl\">");
		int found = 0;
		for (int i = 0; i < walls.size(); i++) {
			String[] wall = walls.get(i).split(",");
			if (matches.test(wall) && found++ / PAGE == page - 1) {
				html.append("<li><img src=\"http://www.superbwallpapers.com/img/" + i + ".png\" alt=\"" + wall[1] + "\"></li>");
			}
		}
		return html.append("</ul>\n</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
	}

	static byte[] image(int i) throws IOException {
		BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB(i * 0.13f, 0.7f, 0.9f);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 40; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("site stand-in on " + server.getAddress());
	}
}
