/*
 * Runs the home screen. onCreate starts the ad and post-call SDKs and creates the Merged and
 * Trimmed folders under ixralio on external storage. It also routes the four tiles to the cutter,
 * the merger and two saved-file browsers. When online, the track task fetches a JSON config in the
 * background and stores addkey and prolink in the "abz" preferences. onCreate reads addkey for the
 * banner right after starting that task without waiting, so a newly fetched key may only take
 * effect on a later launch. The back key is replaced by a rate-or-exit dialog.
 */
package com.ixralio.apptrickz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.searchboxsdk.android.StartAppSearch;
import com.startapp.android.publish.StartAppAd;

import java.io.File;

import net.mz.callflakessdk.core.PostCallManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity {

	LinearLayout ll_merged, ll_cutting, ll_merging, ll_open;
	/**
	 * Address of the JSON config that track downloads.
	 */
	private String URL = "https://www.config-host.example/track.json";
	SharedPreferences jsondata;
	ImageView tunehub;
	ImageView rem_ad;
	StartAppAd startAppAd;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startAppAd = new StartAppAd(this);
		StartAppSearch.init(this);
		
		PostCallManager pcmnger = new PostCallManager(this);        
		pcmnger.init();  
		  
		setContentView(R.layout.first);
		rem_ad = (ImageView)findViewById(R.id.imageView7);
		rem_ad.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri
				.parse("market://details?id=com.ixralio.apptrickzpro"));
				startActivity(i);

				
			}
		});
		// Shared with track, which writes addkey and prolink here; onCreate reads addkey back for
		// the banner ad id.
		jsondata = getSharedPreferences("abz", MODE_PRIVATE);
		tunehub = (ImageView) findViewById(R.id.splash_img_wifi);
		tunehub.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://app.toneshub.com/?cid=YOUR_CAMPAIGN_ID")));

			}
		});

		ll_cutting = (LinearLayout) findViewById(R.id.ll_cutter);
		ll_merging = (LinearLayout) findViewById(R.id.ll_merger);
		ll_open = (LinearLayout) findViewById(R.id.ll_mytones);
		ll_merged = (LinearLayout) findViewById(R.id.ll_button1);

		// The animated splash image is also the clickable link.
		tunehub.setBackgroundResource(R.anim.splash_transition);
		// Posting defers start() until the view is attached, since an AnimationDrawable started
		// directly in onCreate may not run.
		tunehub.post(new Runnable() {
			@Override
			public void run() {
				AnimationDrawable frameAnimation = (AnimationDrawable) tunehub
						.getBackground();
				frameAnimation.start();
			}
		});
		// mkdirs returns false when the folders already exist, and the result is ignored, so later
		// launches just reuse them.
		new File(Environment.getExternalStorageDirectory() + "/ixralio/"
				+ "Merged").mkdirs();
		new File(Environment.getExternalStorageDirectory() + "/ixralio/"
				+ "Trimmed").mkdirs();

		ll_merged.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				File fileName2 = new File(Environment
						.getExternalStorageDirectory()
						+ "/ixralio/"
						+ "Merged");
				String[] arrFiles2 = fileName2.list();
				// list() returns null when the folder is missing or storage is unavailable
				if (arrFiles2 == null || arrFiles2.length == 0) {

					Toast.makeText(getApplicationContext(), "File Empty!!",
							Toast.LENGTH_LONG).show();

				} else {
					// The ad calls run before the browser opens and do not decide whether
					// navigation happens.
					startAppAd.showAd();
				    startAppAd.loadAd();
					startActivity(new Intent(MainActivity.this,
							SDCARD123Activity2.class));

				}

			}
		});

		ll_open.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				File fileName = new File(Environment
						.getExternalStorageDirectory()
						+ "/ixralio/"
						+ "Trimmed");
				String[] arrFiles = fileName.list();
				// As with the Merged tile, a missing folder and an empty one both give the toast
				// instead of opening the browser.
				if (arrFiles == null || arrFiles.length == 0) {

					Toast.makeText(getApplicationContext(), "File Empty!!",
							Toast.LENGTH_LONG).show();

				} else {
					startAppAd.showAd();
				    startAppAd.loadAd();
					startActivity(new Intent(MainActivity.this,
							SDCARD123Activity.class));

				}

			}
		});

		ll_merging.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(MainActivity.this,
						mergeActivity.class));

			}
		});
		ll_cutting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent hi = new Intent(MainActivity.this,
						ixralioSelectActivity.class);
				// The explicit class picks the receiver; the GET_CONTENT action is only
				// information for that activity to read.
				hi.setAction(android.content.Intent.ACTION_GET_CONTENT);

				startActivity(hi);

			}
		});

		ConnectionDetector cd = new ConnectionDetector(this);
		// The task runs only when online; its return value is unused and its output goes straight
		// into preferences.
		if (cd.isConnectingToInternet()) {
			new track().execute();
		}

		// The banner id is the stored addkey, falling back to the default literal until track has
		// saved a value.
		AdView adView = new AdView(this, AdSize.BANNER, jsondata.getString(
		"addkey", "YOUR_ADMOB_PUBLISHER_ID"));
		LinearLayout linearlayout = (LinearLayout) findViewById(R.id.linearlayout); 
		linearlayout .addView(adView);
		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());
	}

	
	@Override
	public void onResume() {
	    super.onResume();
	    startAppAd .onResume();
	}
	
	

	/**
	 * A raw AsyncTask with no result or progress type; all of its work happens in doInBackground,
	 * off the UI thread.
	 */
	public class track extends AsyncTask {

		@Override
		protected Object doInBackground(Object... arg0) {
			JSONParser jParser = new JSONParser();

			try {
				JSONObject json = jParser.getJSONFromUrl(URL);
				// The config array is looked up under this app's package name; if that key is
				// missing, getJSONArray throws and the outer catch leaves the preferences
				// unchanged.
				JSONArray json1 = json
						.getJSONArray(getApplicationContext()
								.getPackageName());

				// Each element overwrites both keys, so the last valid element wins: for elements
				// with addkey A and then B, B is stored. An element lacking prolink throws before
				// either put, so it writes nothing.
				for (int i = 0; i < json1.length(); i++) {

					try {
						JSONObject c = json1.getJSONObject(i);

						String addkey = c.getString("addkey");
						
						String prolink = c.getString("prolink");

						// The two commits are separate synchronous writes, which is acceptable
						// because this runs on the background thread.
						jsondata.edit().putString("addkey", addkey).commit();
						
						jsondata.edit().putString("prolink", prolink).commit();

					} catch (Exception e) {

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    // Back always opens the dialog and consumes the event, so default back handling never
	    // finishes this activity; other keys go to the superclass.
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {

	    			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							this);	 
	    			alertDialogBuilder.setTitle("Mp3 Cutter");
						// Not cancelable, so only the two buttons can close the dialog.
						alertDialogBuilder.setMessage("If you like using Mp3 Cutter ,Please Rate us on Google Play")
								.setCancelable(false)
								.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												
												Intent intent = new Intent(Intent.ACTION_VIEW);
												intent.setData(Uri.parse("market://details?id=com.ixralio.apptrickz"));
												startActivity(intent);
												
											}
										})
								.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										
										// Exit sends the user to the home screen and then finishes
										// this activity.
										Intent i = new Intent();
									i.setAction(Intent.ACTION_MAIN);
									i.addCategory(Intent.CATEGORY_HOME);
									startActivity(i);
									finish();
									}
								});		 
						
						AlertDialog alertDialog = alertDialogBuilder.create();
			 			alertDialog.show();

					
	        return true;
	    }
	    else
	    {
	        return super.onKeyDown(keyCode, event);
	    }

	}
	

	
}
