/*
 * Both constructors store their target argument as the layout to work on. An appKey marks a
 * start-up load, and configJson marks a server update. run reads the saved text and sends the
 * status request only at start-up, and applies whatever text it has. Failures of any kind are
 * logged and reported, never thrown.
 */
package com.ads.layout;

import android.app.Activity;
import android.util.Log;

import com.mj.config.Constants;
import com.mj.manager.AdManager2;
import com.mj.obj.AdStyle;
import com.mj.obj.Ration;
import com.mj.reflect.ErrorLogger;

/**
 * Takes up a configuration. At start (appKey given) it reads the one saved in the preferences and
 * asks the server for a newer one (status "1"); a newer one comes back through postSst as the
 * configJson form, taken up only when newer than the one in use. The first configuration taken up
 * gives the analytics probe its keys and starts the rotation.
 */
final class LoadConfigTask implements Runnable {
	private final MjLayout layout;
	private final String appKey;
	private String configJson;

	LoadConfigTask(MjLayout layout, MjLayout target, String appKey) {
		this.layout = target;
		this.appKey = appKey;
	}

	LoadConfigTask(MjLayout layout, String configJson, MjLayout target) {
		this.layout = target;
		this.appKey = null;
		this.configJson = configJson;
	}

	@Override
	public final void run() {
		try {
			Activity activity = (Activity) layout.activityRef.get();
			if (appKey != null) {
				// A fresh loader is made at each start-up load, so rations from an earlier
				// configuration do not carry over.
				layout.rationManager = new AdConfigLoader();
				// The preferences file and the key both come from appKey, and mode 0 is private;
				// with no saved text, apply is skipped and only the status is sent.
				configJson = activity.getSharedPreferences(appKey, 0).getString(appKey + "config", null);
			}
			if (configJson != null)
				apply(activity);
			if (appKey != null)
				MjLayout.sendStatus(layout, activity);
		} catch (Throwable e) {
			Log.w(Constants.tag, "Init failed: " + e);
			ErrorLogger.report("Init failed", e);
		}
	}

	private void apply(Activity activity) throws Exception {
		int version = new org.json.JSONObject(configJson).getJSONObject("extra").getInt("currentVersion");
		// Start-up loads are applied whatever their version; an update with currentVersion 5 while
		// 5 is in use is dropped, and 6 is taken up.
		if (appKey == null && version <= layout.configVersion)
			return;
		AdManager2 manager = AdManager2.getInstance();
		AdStyle style = layout.rationManager.load(configJson, manager);
		for (Ration ration : layout.rationManager.getRations())
			AdManager2.rationNames.put(ration.weight, ration.name);
		// Tested before adConfig is assigned below, so later updates skip the probe keys and do
		// not start a second rotation.
		boolean first = layout.adConfig == null;
		layout.configVersion = version;
		layout.rationIterator = layout.rationManager.getRations().iterator();
		layout.adConfig = style;
		manager.setReady(true);
		if (first)
			layout.setProbeKeys("adnet.a_" + layout.appKey, layout.channel);
		if (style.title != null && style.title.length() > 0)
			activity.runOnUiThread(new UpdateDialogTask(layout));
		if (first)
			MjLayout.selectNextRation(layout);
	}
}
