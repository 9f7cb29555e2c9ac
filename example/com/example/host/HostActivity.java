/*
 * Builds a screen whose only content is an MjLayout banner wrapping an AdContainer, registers
 * callbacks that just print their names, and forwards the activity's lifecycle to the banner. The
 * banner and container are package-visible fields, which RunExample reads directly.
 */
package com.example.host;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.ads.layout.MjInterface;
import com.ads.layout.MjLayout;

/** A host app's screen with a banner: the container sits inside the MjLayout. */
public class HostActivity extends Activity {
	/** The banner's container; MjLayout reads shutDown when the activity finishes. */
	public static class AdContainer extends RelativeLayout {
		public boolean shutDown;

		public AdContainer(Context context) {
			super(context);
		}
	}

	MjLayout banner;
	AdContainer container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		container = new AdContainer(this);
		// The container must exist before the banner because the constructor takes it; it is then
		// also added as the banner's child.
		banner = new MjLayout(this, "example-app-key", container);
		banner.addView(container);
		setContentView(banner);
		banner.setMjInterface(new MjInterface() {
			public void onRequestAd() {
				System.out.println("callback: onRequestAd");
			}

			public void onImpressionAd() {
				System.out.println("callback: onImpressionAd");
			}

			public void onClickAd() {
				System.out.println("callback: onClickAd");
			}

			public void onimpressioinFailed() {
				System.out.println("callback: onimpressioinFailed");
			}
		});
		// Called after setContentView and setMjInterface, so the banner is in the view tree and
		// has its listener by the time its own onCreate runs.
		banner.onCreate(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		banner.onResume(this);
	}

	@Override
	protected void onPause() {
		// Pause and destroy reach the banner before super, while onResume calls super first, so
		// the banner sees teardown in the reverse order of setup.
		banner.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		banner.onDestroy(this);
		super.onDestroy();
	}
}
