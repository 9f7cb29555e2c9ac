/*
 * Runnable that shows a yes/no update dialog on the layout's activity, with adConfig.title as its
 * message; each button gets its own listener, built with the layout.
 */
package com.ads.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

final class UpdateDialogTask implements Runnable {
	private MjLayout layout;

	UpdateDialogTask(MjLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		String text = layout.adConfig.title;

		// The activity comes from a weak reference and is not null-checked, so this needs a live
		// activity when it runs.
		Activity activity = (Activity) layout.activityRef.get();
		Dialog dialog = new AlertDialog.Builder(activity)
				.setIcon(android.R.drawable.btn_star).setTitle("更新提示")
				.setMessage(text)
				.setPositiveButton("是", new DownloadClickListener(layout))
				.setNegativeButton("否", new CancelClickListener(layout)).create();
		dialog.show();
	}
}
