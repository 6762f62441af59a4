/*
 * Search screen for an external tones web page. Three mode buttons show none, one or both of the
 * artist and song boxes, clearing them each time. The search button then opens the page in a
 * browser with the filled boxes added as query parameters. An interstitial ad is shown when the
 * screen opens and again when cancel closes it, and a banner keyed by the "addkey" preference sits
 * in the layout.
 */
package com.ixralio.apptrickz;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.searchboxsdk.android.StartAppSearch;
import com.startapp.android.publish.StartAppAd;

public class toneshub extends Activity {
	Button bt_top, bt_artist, bt_song, bt_search, bt_cancel;
	EditText edt_artist, edt_song;
	 /**
	  * Same "abz" preferences file as the merge screen; only "addkey" is read.
	  */
	 SharedPreferences jsondata;

	StartAppAd startAppAd;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		startAppAd = new StartAppAd(this);
		StartAppSearch.init(this);
		setContentView(R.layout.toneshub);
		
		jsondata = getSharedPreferences("abz", MODE_PRIVATE);
		System.out.println("tune ");
		bt_top = (Button) findViewById(R.id.button1);
		bt_artist = (Button) findViewById(R.id.button2);
		bt_song = (Button) findViewById(R.id.button3);
		bt_search = (Button) findViewById(R.id.bt_search);
		bt_cancel = (Button) findViewById(R.id.bt_cancel);
		edt_artist = (EditText) findViewById(R.id.editText1);
		edt_song = (EditText) findViewById(R.id.editText2);

		AdView adView = new AdView(this, AdSize.BANNER,  jsondata.getString("addkey",
				"YOUR_AD_UNIT_ID"));
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearlayout);
		layout.addView(adView);
		adView.loadAd(new AdRequest());

		// Top mode hides and clears both boxes, so search then opens the plain page.
		bt_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				edt_artist.setVisibility(View.GONE);
				edt_song.setVisibility(View.GONE);
				edt_artist.setText("");
				edt_song.setText("");

			}
		});
		bt_artist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				edt_artist.setVisibility(View.VISIBLE);
				edt_song.setVisibility(View.GONE);
				edt_artist.setText("");
				edt_song.setText("");

			}
		});
		// Song mode shows the artist box too, since search only adds song alongside artist.
		bt_song.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				edt_artist.setVisibility(View.VISIBLE);
				edt_song.setVisibility(View.VISIBLE);
				edt_artist.setText("");
				edt_song.setText("");

			}
		});

		bt_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String artist = edt_artist.getText().toString();
				String song = edt_song.getText().toString();
				// The three checks use non-short-circuit & and are separate ifs; exactly one
				// matches except when only song is filled, which opens nothing. Two blank boxes
				// open the plain page.
				if (artist.length() == 0 & song.length() == 0) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://app.toneshub.com/?cid=CAMPAIGN_ID")));
				}

				if (artist.length() != 0 & song.length() == 0) {

					// Uri.encode escapes the value for the query string, so artist "AC DC" becomes
					// AC%20DC.
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://app.toneshub.com/?cid=CAMPAIGN_ID&artist="
									+ Uri.encode(artist))));
					System.out.println("artist");
				}
				if (artist.length() != 0 & song.length() != 0) {

					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://app.toneshub.com/?cid=CAMPAIGN_ID&artist="
									+ Uri.encode(artist) + "&song=" + Uri.encode(song))));
					System.out.println("song");
				} else {
					System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxx");
				}

			}
		});

		// A view holds one click listener, so this empty one is replaced by the handler set below.
		bt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		// Shown each time the screen is created, before any button is pressed.
		startAppAd.showAd();
		startAppAd.loadAd();

		bt_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				startAppAd.showAd();
				startAppAd.loadAd();
				finish();
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}
}
