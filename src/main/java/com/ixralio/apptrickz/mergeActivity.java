/*
 * Lets the user pick two audio files and an output name, then joins them byte for byte into one
 * .mp3 under /ixralio/Merged on external storage. Each pick button starts the selector activity
 * with its own number as sender and the other box's path as url2. These are the same keys onCreate
 * reads back to fill the two path boxes. Pressing merge checks the three boxes and refuses an
 * existing output name before running BackgroundAsyncTask. That task's onPreExecute copies the box
 * paths into path1 and path2 for doInBackground, and onPostExecute reports failure or offers to
 * open the result.
 */
package com.ixralio.apptrickz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.searchboxsdk.android.StartAppSearch;
import com.startapp.android.publish.StartAppAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class mergeActivity extends Activity {

	LinearLayout file2, start, file1, mergeton, lnr_anim;
	/**
	 * Source paths, copied from the path boxes on the UI thread in onPreExecute before
	 * doInBackground opens them.
	 */
	String path1 = "";
	String path2 = "";
	EditText edt_output;
	TextView txt_path2, txt_path1, txt_progress;
	ProgressBar progressBar;
	/**
	 * Shared by the task's phases: doInBackground counts it up to 98, onPostExecute raises it to
	 * 100, and onPreExecute resets it so a second merge starts again from 0.
	 */
	int myProgress;
	long processtime;
	int x = 0;

	Animation left, right, zoomin, zoomout;

	Dialog alertDialog;
	LinearLayout ll_mergesong;

	ImageView tunehub;

	/**
	 * Private preferences file "abz"; only its "addkey" entry is read here, for the banner ad
	 * unit.
	 */
	SharedPreferences jsondata;

	StartAppAd startAppAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		startAppAd = new StartAppAd(this);
		StartAppSearch.init(this);
		setContentView(R.layout.my_merge);
		jsondata = getSharedPreferences("abz", MODE_PRIVATE);
		
		tunehub = (ImageView) findViewById(R.id.splash_img_wifi);
		tunehub.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://app.toneshub.com/?cid=CAMPAIGN_ID")));
			}
		});

		// Created up front so the merged-files list and the output writes have a folder; mkdirs
		// simply returns false when the folder already exists.
		File g = new File(Environment.getExternalStorageDirectory()
				+ "/ixralio/Merged");
		g.mkdirs();

		progressBar = (ProgressBar) findViewById(R.id.progressbar_Horizontal);
		edt_output = (EditText) findViewById(R.id.editText1);
		txt_path1 = (TextView) findViewById(R.id.textView1);
		txt_path2 = (TextView) findViewById(R.id.textView2);
		file1 = (LinearLayout) findViewById(R.id.file1);
		file2 = (LinearLayout) findViewById(R.id.file2);
		start = (LinearLayout) findViewById(R.id.merge);
		txt_progress = (TextView) findViewById(R.id.txt_progress);
		ll_mergesong = (LinearLayout) findViewById(R.id.ll_mergesongs);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// animation

		tunehub.setBackgroundResource(R.anim.splash_transition);
		// Posted so start runs after onCreate, once the view is attached; starting a frame
		// animation directly inside onCreate may leave it on its first frame.
		tunehub.post(new Runnable() {
			public void run() {
				AnimationDrawable frameAnimation = (AnimationDrawable) tunehub
						.getBackground();
				frameAnimation.start();
			}
		});
		ll_mergesong.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				File sdCardRoot = Environment.getExternalStorageDirectory();
				File fileDir = new File(sdCardRoot + "/ixralio/Merged");

				// Opens the list of merged files only when the folder has at least one entry;
				// list() returns null when the folder is missing or storage is unavailable.
				String[] arrFiles = fileDir.list();
				if (arrFiles == null || arrFiles.length == 0) {
					Toast.makeText(getApplicationContext(), "File Empty!!",
							Toast.LENGTH_LONG).show();
				} else {

					startAppAd.showAd();
					startAppAd.loadAd();

					Intent edit = new Intent(mergeActivity.this,
							SDCARD123Activity2.class);
					startActivity(edit);
				}
			}
		});

		// getExtras is null when the screen is opened without extras, and url2 may be null; the
		// resulting exception is swallowed, so the boxes just stay empty.
		try {
			Bundle extras = getIntent().getExtras();
			int sender = extras.getInt("sender");
			String url = extras.getString("url");
			String url2 = extras.getString("url2");

			// sender 2 means url came from the second pick button, so url fills box two and url2,
			// the path box one held before, goes back into box one; any other sender swaps the
			// roles.
			if (sender == 2) {
				txt_path2.setText(url);
				if (url2.length() > 0) {
					txt_path1.setText(url2);
				}
			} else {
				txt_path1.setText(url);
				if (url2.length() > 0) {
					txt_path2.setText(url2);
				}
			}
		} catch (Exception e) {

		}

		try {

			boolean isSDPresent = android.os.Environment
					.getExternalStorageState().equals(
							android.os.Environment.MEDIA_MOUNTED);

			// Only warns; the merge button stays enabled when storage is not mounted.
			if (!isSDPresent) {
				Toast.makeText(getApplicationContext(),
						"Sd card Not Mounted!!!", 1000).show();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		start.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				try {
					// All three boxes must be non-blank after trimming, so a name made only of
					// spaces counts as empty.
					if ((txt_path1.getText().toString().trim().length() == 0)
							|| (txt_path2.getText().toString().trim().length() == 0)
							|| (edt_output.getText().toString().trim().length() == 0)) {
						Toast.makeText(getApplicationContext(),
								"Fields Cannot be empty!!", Toast.LENGTH_LONG)
								.show();
					} else {
						File file;
						// Trimmed name plus ".mp3"; "mix " becomes /ixralio/Merged/mix.mp3.
						file = new File(Environment.getExternalStorageDirectory()
								+ "/ixralio/Merged/"
								+ edt_output.getText().toString().trim()
								+ ".mp3");
						// The output is later opened in append mode, so an existing file of this
						// name would get the new data added to its end; refusing here keeps each
						// merge in a fresh file.
						if (file.exists()) {
							Toast.makeText(
									getApplicationContext(),
									edt_output.getText().toString()
											+ "  :Already Exist!!",
									Toast.LENGTH_LONG).show();
						} else {
							new BackgroundAsyncTask().execute();
						}

					}
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});
		file2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				Bundle bun_sender_flag = new Bundle();
				// The other box's current path travels as url2, so onCreate can put it back when
				// the activity is started again with these extras.
				if (txt_path1.getText().toString().length() > 0) {
					bun_sender_flag.putString("url2", txt_path1.getText()
							.toString());
				} else {
					bun_sender_flag.putString("url2", "");
				}

				bun_sender_flag.putInt("sender", 2);

				Intent hi = new Intent(mergeActivity.this,
						ixralioSelectActivity2.class)
						.putExtras(bun_sender_flag);
				hi.setAction(Intent.ACTION_GET_CONTENT);
				startActivity(hi);
			}
		});
		file1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				try {
					Bundle bun_sender_flag = new Bundle();
					bun_sender_flag.putInt("sender", 1);

					if (txt_path2.getText().toString().length() > 0) {

						bun_sender_flag.putString("url2", txt_path2.getText()
								.toString());
					} else {
						bun_sender_flag.putString("url2", "");
					}

					Intent hi = new Intent(mergeActivity.this,
							ixralioSelectActivity2.class)
							.putExtras(bun_sender_flag);
					hi.setAction(Intent.ACTION_GET_CONTENT);
					startActivity(hi);
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});

		// Create the adView
		AdView adView = new AdView(this, AdSize.BANNER, jsondata.getString(
				"addkey", "YOUR_AD_UNIT_ID"));

		LinearLayout layout = (LinearLayout) findViewById(R.id.linearlayout);
		layout.addView(adView);
		adView.loadAd(new AdRequest());
	}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is handled here: the ad SDK is told first, then the activity closes and
		// MainActivity is started in its place. Returning false for every key, back included,
		// reports the event as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			startAppAd.onBackPressed();
			super.onBackPressed();

			startActivity(new Intent(mergeActivity.this, MainActivity.class));
			finish();
		}

		return false;
	}

	/**
	 * Runs one merge: onPreExecute reads the paths on the UI thread, doInBackground counts
	 * progress and then copies, and onProgressUpdate and onPostExecute update the bar and text. An
	 * AsyncTask instance can run only once, so the merge button creates a new one each time.
	 */
	public class BackgroundAsyncTask extends AsyncTask<Void, Integer, Void> {

		// Set once both inputs are copied and the output is closed.
		boolean merged;

		@Override
		protected void onPostExecute(Void result) {

			// merged stays false when either input could not be opened or a copy failed, so the
			// bar is hidden and failure is shown instead of the dialog.
			if (!merged) {
				progressBar.setVisibility(View.GONE);
				txt_progress.setText("Merging Failed!!");
				return;
			}
			try {
				// After a successful run myProgress is 98 here, so the body runs exactly once and
				// the inner check always passes.
				while (myProgress < 100) {
					myProgress = 100;
					// Set directly: a published progress would arrive after the text below
					// and replace "Merging Completed!".
					progressBar.setProgress(myProgress);
					txt_progress.setText(myProgress + "%");

					if (myProgress == 100) {

						progressBar.setVisibility(View.GONE);
						alertDialogshow();
						txt_progress.setText(myProgress + "%"
								+ " Merging Completed! ");

					}

				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		private void alertDialogshow() {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					mergeActivity.this);

			// set title
			alertDialogBuilder.setTitle("Do you want to Open output File ? ");

			// set dialog message
			alertDialogBuilder
					.setMessage("file saved in directory: /ixralio/Merged")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									Intent intent = new Intent();
									intent.setAction(android.content.Intent.ACTION_VIEW);
									File mp3file = new File(
											Environment
													.getExternalStorageDirectory()
													+ "/ixralio/Merged/"
													+ edt_output.getText()
															.toString().trim()
													+ ".mp3");
									intent.setDataAndType(
											Uri.fromFile(mp3file), "audio/*");
									startActivity(intent);
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {

									dialog.cancel();
								}
							});
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();

		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			progressBar.setProgress(values[0]);
			// doInBackground publishes 1 to 98, so only the last update, sent just before the copy
			// starts, shows the quality message. That message then stays on screen while the bytes
			// are copied.
			if (values[0] < 98) {
				txt_progress.setText(values[0] + "%");
			} else {
				txt_progress.setText(values[0] + "%"
						+ " Converting to High quality..");
			}

		}

		@Override
		protected void onPreExecute() {
			try {
				myProgress = 0;
				progressBar.setVisibility(View.VISIBLE);
				path1 = txt_path1.getText().toString();
				path2 = txt_path2.getText().toString();
				File f1 = new File(Environment.getExternalStorageDirectory()
						+ path1);

				File f2 = new File(Environment.getExternalStorageDirectory()
						+ path2);

				// Five times the combined size in kilobytes; it is 0 when either file is missing.
				processtime = 5 * Getfilesize(f1, f2);

			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		/**
		 * Combined length of both files in whole kilobytes, truncated: 3,500,000 bytes gives 3417.
		 * megabytes uses integer division before widening, so that example prints 3.0. Returns 0
		 * when either file is missing.
		 */
		private long Getfilesize(File f1, File f2) {
			double temp = 0;
			long kilobytes = 0;
			if (f1.exists() && f2.exists()) {
				temp = f1.length() + f2.length();
				kilobytes = (long) (temp / 1024);
				double megabytes = kilobytes / 1024;

				System.out.println("bytes : " + temp);
				System.out.println("kilobytes : " + kilobytes);
				System.out.println("megabytes : " + megabytes);

			} else {
				System.out.println("File does not exists!");
			}
			return kilobytes;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The bar reaches 98 before any byte is copied, so it measures loop steps rather
				// than copy progress.
				while (myProgress < 98) {
					myProgress++;
					publishProgress(myProgress);
					SystemClock.sleep(0);
				}
				File output = new File(Environment.getExternalStorageDirectory()
						+ "/ixralio/Merged/"
						+ edt_output.getText().toString().trim() + ".mp3");
				InputStream in = null;
				OutputStream os = null;
				try {
					in = new FileInputStream(path1);
					// The 1 MB buffer is reused for both inputs; only count bytes are written per
					// read, so the short final chunk is not padded.
					byte[] buffer = new byte[1024 * 1024];
					int count;
					// Append mode; the merge button has already refused an existing name, so this
					// starts an empty file.
					os = new FileOutputStream(output, true);

					while ((count = in.read(buffer)) != -1) {
						os.write(buffer, 0, count);
						os.flush();
					}
					in.close();
					in = new FileInputStream(path2);
					while ((count = in.read(buffer)) != -1) {
						os.write(buffer, 0, count);
						os.flush();
					}

					in.close();

					os.close();
					// Any IOException other than FileNotFoundException skips this line, runs the
					// finally cleanup and then lands in the outer catch.
					merged = true;

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					// A failed copy closes what it opened and drops its partial output, so the
					// same name can be used again.
					if (!merged) {
						if (os != null)
							os.close();
						if (in != null)
							in.close();
						output.delete();
					}
				}

			} catch (Exception e) {

				e.printStackTrace();
			}

			return null;
		}
	}

}
