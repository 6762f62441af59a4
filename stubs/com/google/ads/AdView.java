// Stand-in for the AdMob banner view (ad service, not rebuilt): a plain placeholder that
// names the ad unit id it was given.
package com.google.ads;

import android.app.Activity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		setText("Ad: " + adUnitId);
	}

	public void loadAd(AdRequest request) {
	}
}
