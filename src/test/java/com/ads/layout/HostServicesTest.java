/*
 * Each test gets a new activity and an MjLayout whose MjInterface records callback names in calls.
 * PROXY_URL points at port 1 on the local host until a test starts its own AdServer. Tests that
 * need a configuration start the server through MjLayoutTest's helpers and build a second layout
 * so it fetches from that server. They close the server in finally. The MobileProbe call list,
 * AdManager2 readiness, the SDK destroy counters and MjLayout.executor are all static. Each test
 * therefore clears that state first or reads it relative to its own start.
 */
package com.ads.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.cnzz.mobile.zhuamob.MobileProbe;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.mj.adapters.FractalAdapter;
import com.mj.config.Constants;
import com.mj.manager.AdManager2;
import com.mj.obj.AdStyle;
import com.mj.obj.Ration;
import com.mj.reflect.ErrorLogger;
import com.mj.stub.AdServer;
import com.mt.airad.AirAD;
import com.tencent.exmobwin.MobWINManager;

import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/** Analytics pass-through, clean(), error reports by mail, the update prompt and refresh(). */
@RunWith(RobolectricTestRunner.class)
public class HostServicesTest {
	Activity activity;
	MjLayout layout;
	final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		ShadowLog.stream = System.out;
		Constants.PROXY_URL = "http://127.0.0.1:1/proxy";
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout container = new RelativeLayout(activity);
		layout = new MjLayout(activity, "appkey", container);
		layout.addView(container);
		activity.setContentView(layout);
		layout.setMjInterface(new MjInterface() {
			public void onRequestAd() { calls.add("request"); }
			public void onImpressionAd() { calls.add("impression"); }
			public void onClickAd() { calls.add("click"); }
			public void onimpressioinFailed() { calls.add("failed"); }
		});
	}

	@After
	public void tearDown() {
		MjLayout.executor.shutdownNow();
		MjLayout.executor = Executors.newScheduledThreadPool(1);
	}

	@Test
	public void analyticsReachTheProbeWithItsKeysOnlyOnceTheConfigurationHasLoaded() throws Exception {
		// With readiness off and the probe's list cleared, these first events arrive before any
		// configuration, and none may reach the probe.
		AdManager2.getInstance().setReady(false);
		MobileProbe.calls.clear();
		layout.onCreate(activity);
		layout.onEvent(activity, "e", 5L);
		assertTrue(MobileProbe.calls.isEmpty());

		// The new layout loads this configuration, which makes exactly two probe calls (app key
		// and channel) before any event is passed on.
		AdServer server = MjLayoutTest.startServer(MjLayoutTest.config(1, ""));
		try {
			Constants.PROXY_URL = server.proxyUrl();
			RelativeLayout container = new RelativeLayout(activity);
			layout = new MjLayout(activity, "appkey", container);
			layout.addView(container);
			MjLayoutTest.waitFor(() -> MobileProbe.calls.size() == 2);
		} finally {
			server.close();
		}
		assertEquals("[setAppKey[adnet.a_appkey], setChannelID[Unknown]]", MobileProbe.calls.toString());
		layout.onCreate(activity);
		layout.onResume(activity);
		layout.onPause(activity);
		layout.onEvent(activity, "e", 5L);
		layout.onEventBegin(activity, "b");
		layout.onEventEnd(activity, "b");
		layout.onError(activity, "oops");
		// onExit returns true, and every call after the two set-up calls reaches the probe in the
		// order made.
		assertTrue(layout.onExit(activity));
		List<String> methods = new ArrayList<String>();
		for (MobileProbe.Call call : MobileProbe.calls)
			methods.add(call.method);
		assertEquals("[setAppKey, setChannelID, onCreate, onResume, onPause, onEvent, onEventBegin, onEventEnd, onError, onExit]", methods.toString());
	}

	@Test
	public void cleanReleasesTheSdkSingletons() {
		// The counters are static, so the check compares against values read just before clean()
		// rather than absolute numbers.
		int mobwin = MobWINManager.destroyCount, airad = AirAD.onDestroyCount;
		layout.clean();
		assertEquals(mobwin + 1, MobWINManager.destroyCount);
		assertEquals(airad + 1, AirAD.onDestroyCount);
	}

	@Test
	public void errorsAreMailedOnlyWhenAutomationIsOn() throws Exception {
		// Opening and closing a ServerSocket on port 0 yields a port that was free a moment ago,
		// for GreenMail's SMTP server.
		java.net.ServerSocket free = new java.net.ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		GreenMail smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
				.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		smtp.start();
		try {
			// The standard JavaMail host and port properties name the local GreenMail server.
			System.setProperty("mail.smtp.host", "127.0.0.1");
			System.setProperty("mail.smtp.port", String.valueOf(port));
			ErrorLogger.init(activity);
			// Reported before automation_turn_on is set, so this report must produce no mail.
			ErrorLogger.report("off", new RuntimeException("not sent"));
			// commit() writes synchronously, so the next report already sees the flag.
			activity.getSharedPreferences("clientSdkConfig", 0).edit().putBoolean("automation_turn_on", true).commit();
			ErrorLogger.report("Handle ration failed", new IllegalStateException("boom"));
			assertTrue(smtp.waitForIncomingEmail(10000, 1));
			// The pause lets any extra mail arrive before the loop checks every received message;
			// a mail from the earlier report would fail these checks.
			Thread.sleep(500);
			// One mail, delivered to each of its recipients; none for the report made while off.
			for (MimeMessage mail : smtp.getReceivedMessages()) {
				assertTrue(mail.getSubject().contains("Unkown exception"));
				String body = GreenMailUtil.getBody(mail);
				assertTrue(body.contains("Handle ration failed") && body.contains("boom"));
			}
		} finally {
			smtp.stop();
		}
	}

	@Test
	public void theUpdatePromptOpensTheLinkOrGoesAway() throws Exception {
		// The extra fields add a title and updateUrl to the configuration, and a layout loading it
		// shows the update dialog.
		AdServer server = MjLayoutTest.startServer(MjLayoutTest.config(1,
				",\"title\":\"A new version\",\"updateUrl\":\"http://127.0.0.1/app.apk\""));
		try {
			Constants.PROXY_URL = server.proxyUrl();
			RelativeLayout container = new RelativeLayout(activity);
			layout = new MjLayout(activity, "appkey", container);
			layout.addView(container);
			activity.setContentView(layout);
			MjLayoutTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		} finally {
			server.close();
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("A new version", shadowOf(dialog).getMessage().toString());
		// The positive button must start a VIEW intent for updateUrl and close the dialog.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://127.0.0.1/app.apk", intent.getDataString());
		assertFalse(dialog.isShowing());

		// Running UpdateDialogTask directly shows the prompt again without another server round.
		// The negative button closes it and starts nothing.
		new UpdateDialogTask(layout).run();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void refreshReportsTheFractalBanner() throws Exception {
		// refresh() is called once before the banner has content and once after, so calls must be
		// exactly "failed" then "impression".
		layout.adConfig = new AdStyle();
		Ration ration = new Ration();
		ration.weight = 30;
		ration.name = "Fractal";
		ration.iconUrl = "publisher";
		layout.nextRation = ration.sync();
		layout.adapter = new AdapterFactory().createAdapter(layout, ration);
		layout.adapter.load();
		layout.refresh();
		MjLayoutTest.waitFor(() -> FractalAdapter.bannerView.getChildCount() > 0);
		layout.refresh();
		assertEquals("[failed, impression]", calls.toString());
	}
}
