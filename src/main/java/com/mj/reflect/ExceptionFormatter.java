/*
 * Static helpers the SDK shares. They cover stack-trace text for logs, a short-lived HTTP client,
 * the Base64 payload encoding that pairs with AdUtils.sign, stream reading with optional gzip, a
 * device tag and the run-mode debug flag.
 */
package com.mj.reflect;

import android.os.Build;
import android.util.Base64;

import com.mj.config.AdUtils;
import com.zhuamob.android.ZhuamobTargeting;

import org.apache.http.client.HttpClient;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClientBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/** Static helpers: stack traces, the HTTP client, the payload encoding and the debug flags. */
public final class ExceptionFormatter {

	public static String format(Throwable t) {
		return ErrorLogger.stackTraceToString(t);
	}

	/** A new client for each post, over plain HTTP as the servers' URLs are; its caller shuts it down. */
	public static HttpClient getHttpClient() {
		// Both connect and read time out after 15 s, so a stalled server fails the post instead of
		// blocking its thread.
		RequestConfig config = RequestConfig.custom().setConnectTimeout(15000).setSocketTimeout(15000).build();
		// Only the http scheme is registered, so a request to an https URL finds no socket factory
		// and fails.
		Registry<ConnectionSocketFactory> schemes = RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
		// BasicHttpClientConnectionManager holds a single connection, which is enough for one post
		// per client.
		return HttpClientBuilder.create().setConnectionManager(new BasicHttpClientConnectionManager(schemes))
				.setDefaultRequestConfig(config).build();
	}

	/** Form field zdata: Base64 of the UTF-8 JSON. */
	public static String encode(String json) {
		try {
			// NO_WRAP keeps the output on one line. UnsupportedEncodingException is an
			// IOException, hence the catch.
			return Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String readGzip(InputStream in) throws IOException {
		// GZIPInputStream reads the header on construction, so a stream without one throws here
		// rather than returning null.
		return readText(new GZIPInputStream(in));
	}

	/** The whole stream as UTF-8 text, or null when it cannot be read. */
	public static String readText(InputStream in) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// The loop stops at the first read that returns 0 or less; -1 marks the end of the
			// stream.
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			return out.toString("UTF-8");
		} catch (IOException e) {
			// Any read failure, including a corrupt gzip body, gives null, so callers must check
			// for it.
			return null;
		}
	}

	public static String getDeviceTag() {
		// The tag is the 32-character hex MD5 of the build fingerprint, so every device of one
		// build shares it.
		return AdUtils.sign(Build.FINGERPRINT);
	}

	/** Debug and test features (logs, targeting, test ads) are on in the TEST run mode. */
	public static boolean isDebug() {
		return ZhuamobTargeting.getRunMode() == ZhuamobTargeting.RunMode.TEST;
	}
}
