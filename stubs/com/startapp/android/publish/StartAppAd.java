// Stand-in for the StartApp interstitial ad (ad service, not rebuilt): showAd shows a plain
// "Ad" toast in place of the ad.
package com.startapp.android.publish;

import android.content.Context;
import android.widget.Toast;

public class StartAppAd {
	private final Context context;

	public StartAppAd(Context context) {
		this.context = context;
	}

	public void showAd() {
		Toast.makeText(context, "Ad", Toast.LENGTH_SHORT).show();
	}

	public void loadAd() {
	}

	public void onResume() {
	}

	public void onBackPressed() {
	}
}
