/*
 * Opens adConfig.updateUrl with ACTION_VIEW from the layout's activity, then dismisses the dialog.
 */
package com.ads.layout;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** "Yes" on the update prompt: opens the configuration's update link. */
final class DownloadClickListener implements DialogInterface.OnClickListener {
	private final MjLayout layout;

	DownloadClickListener(MjLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(layout.adConfig.updateUrl));
		// If no app handles the link, startActivity throws and the dismiss below is not reached.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		((Activity) layout.activityRef.get()).startActivity(intent);
		dialog.dismiss();
	}
}
