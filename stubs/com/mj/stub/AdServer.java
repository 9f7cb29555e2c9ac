/*
 * Stand-in for the library's ad server: the proxy (configuration and records), the exchange (house
 * ads) and the exchange ad's HTML page, written for this project from its callers
 * (com.ads.layout.MjLayout.postSst, com.mj.ad.MjExchangeWebview.requestAd); it is not the real
 * server. One HTTP server on 127.0.0.1. A post carries the form fields zdata (Base64 of the UTF-8
 * JSON) and t (lower-case hex MD5 of zdata): a wrong t gets 403; a good post is decoded, recorded
 * and answered, gzip-encoded when the client accepts gzip. /proxy answers with the configuration,
 * /exchange with the exchange-ad file ("{base}" replaced by the server's base URL), and GET
 * /ad.html is the page of that ad.
 * Run alone: java com.mj.stub.AdServer PORT CONFIG_FILE EXCHANGE_FILE
 */
package com.mj.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class AdServer {
	private final HttpServer server;
	private final File exchangeFile;
	private volatile String config;
	private final List<JSONObject> received = new ArrayList<JSONObject>();

	public AdServer(int port, File configFile, File exchangeFile) throws IOException {
		this.config = read(configFile);
		this.exchangeFile = exchangeFile;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/proxy", exchange -> answerPost(exchange, true));
		server.createContext("/exchange", exchange -> answerPost(exchange, false));
		server.createContext("/ad.html", this::answerPage);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private String baseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	public String proxyUrl() {
		return baseUrl() + "/proxy";
	}

	public String exchangeUrl() {
		return baseUrl() + "/exchange";
	}

	public void close() {
		server.stop(0);
	}

	/** The configuration the proxy answers with from now on. */
	public void setConfig(String json) {
		config = json;
	}

	/** Every decoded post so far, proxy and exchange both, in order of arrival. */
	public synchronized List<JSONObject> received() {
		return new ArrayList<JSONObject>(received);
	}

	private synchronized void record(String path, JSONObject json) {
		received.add(json);
		System.out.println("AdServer " + path + " received: " + json);
	}

	private void answerPost(HttpExchange exchange, boolean proxy) throws IOException {
		try {
			Map<String, String> form = new HashMap<String, String>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
			String zdata = form.get("zdata");
			if (!"POST".equals(exchange.getRequestMethod()) || zdata == null || !md5(zdata).equals(form.get("t"))) {
				answer(exchange, 403, "forbidden");
				return;
			}
			JSONObject json;
			try {
				json = new JSONObject(new String(Base64.getDecoder().decode(zdata), StandardCharsets.UTF_8));
			} catch (Exception e) {
				answer(exchange, 400, "bad zdata");
				return;
			}
			record(exchange.getRequestURI().getPath(), json);
			answer(exchange, 200, proxy ? config : exchangeText());
		} finally {
			exchange.close();
		}
	}

	private void answerPage(HttpExchange exchange) throws IOException {
		try {
			JSONObject ad = new JSONObject(exchangeText()).optJSONObject("exchange");
			if (ad == null) {
				answer(exchange, 404, "no ad");
				return;
			}
			String text = URLDecoder.decode(ad.optString("adshowtext"), "UTF-8");
			String link = URLDecoder.decode(ad.optString("adlink"), "UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			answer(exchange, 200, "<html><body><a href=\"" + link + "\">" + text + "</a></body></html>");
		} catch (Exception e) {
			answer(exchange, 500, String.valueOf(e));
		} finally {
			exchange.close();
		}
	}

	private String exchangeText() throws IOException {
		return read(exchangeFile).replace("{base}", baseUrl());
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
		if (accept != null && accept.contains("gzip")) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
				gzip.write(bytes);
			}
			bytes = zipped.toByteArray();
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	public static void main(String[] args) throws IOException {
		AdServer server = new AdServer(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]));
		System.out.println("AdServer at " + server.baseUrl() + " (/proxy, /exchange, /ad.html)");
	}
}
