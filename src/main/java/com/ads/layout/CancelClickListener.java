/*
 * Dismisses the prompt without checking which button was pressed; the MjLayout argument is not
 * stored.
 */
package com.ads.layout;

import android.content.DialogInterface;

/** "No" on the update prompt. */
final class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(MjLayout layout) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
