/*
 * Drives HostActivity under Robolectric for twenty seconds, running the main looper every 50 ms,
 * reporting each new view at the front of the container and touching the banner once. It then
 * tears the activity down and prints each post the server got. Before the activity exists, the ad
 * endpoints in Constants are pointed at the local AdServer and the spec file is copied into place,
 * so both are ready when the activity starts.
 */
package com.example.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mj.config.Constants;
import com.mj.manager.AdManager3;
import com.mj.stub.AdServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Runs the host screen under Robolectric for some seconds against the stand-in ad server of
 * stubs/ and prints what the banner showed and what the server received.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {
	public static void main(String[] args) {
		// The exit status is 0 when the run test passed and 1 otherwise.
		System.exit(JUnitCore.runClasses(RunExample.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		AdServer server = new AdServer(0, new File("stubs/server/config.json"), new File("stubs/server/exchange.json"));
		Constants.PROXY_URL = server.proxyUrl();
		Constants.exchangeUrl = server.exchangeUrl();
		ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class);
		// Domob's spec file, where the ad server delivers it: Domob goes through its spec-driven adapter.
		File specs = new File(controller.get().getFilesDir(), AdManager3.SPEC_DIR);
		specs.mkdirs();
		// Copied before setup() runs onCreate; REPLACE_EXISTING overwrites a copy left by an
		// earlier run.
		Files.copy(new File("stubs/specs/7_3.1.spec").toPath(), new File(specs, "7_3.1.spec").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		HostActivity host = controller.setup().get();

		View shown = null;
		boolean clicked = false;
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;) {
			// Runs the tasks posted to the main looper so far; views the banner posts appear only
			// after this.
			shadowOf(Looper.getMainLooper()).idle();
			View ad = host.container.getChildCount() > 0 ? host.container.getChildAt(0) : null;
			// A view counts as new when it differs by identity from the one seen on the previous
			// pass; because shown is updated on every pass, a view that leaves and comes back is
			// reported again.
			if (ad != null && ad != shown) {
				System.out.println("banner shows: " + ad.getClass().getName() + describe(ad));
				if (!clicked) {
					long now = SystemClock.uptimeMillis();
					// A single ACTION_DOWN at (10, 10) is sent to the banner, only for the first
					// ad seen; no ACTION_UP follows.
					host.banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
					clicked = true;
				}
			}
			shown = ad;
			Thread.sleep(50);
		}
		controller.pause().stop().destroy();
		Thread.sleep(1000);

		System.out.println("the server received:");
		for (JSONObject post : server.received()) {
			JSONArray records = post.optJSONArray("sst");
			// Posts without an sst array print their status and web object; posts with one print a
			// line per record.
			if (records == null) {
				System.out.println("  status " + post.optString("status") + " " + post.optJSONObject("web"));
				continue;
			}
			for (int i = 0; i < records.length(); i++) {
				JSONObject record = records.getJSONObject(i);
				String type = record.getString(Constants.KEY_REQUEST_TYPE);
				// Any type other than the request and impression constants is printed as a click.
				System.out.println("  status " + post.getString("status") + " "
						+ (Constants.TYPE_REQUEST.equals(type) ? "request" : Constants.TYPE_IMPRESSION.equals(type) ? "impression" : "click")
						+ " ration " + record.opt(Constants.KEY_RATION_ID) + " result " + record.opt(Constants.KEY_REQUEST_RESULT)
						+ " " + record.opt(Constants.KEY_REQUEST_MESSAGE));
			}
		}
		server.close();
	}

	/**
	 * Follows first children down to a WebView (its URL) or a TextView (its text); anything else
	 * gives an empty string.
	 */
	private static String describe(View view) {
		if (view instanceof WebView)
			return " loading " + ((WebView) view).getUrl();
		if (view instanceof TextView)
			return " \"" + ((TextView) view).getText() + "\"";
		if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0)
			return describe(((ViewGroup) view).getChildAt(0));
		return "";
	}
}
