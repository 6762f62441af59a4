/*
 * Lists the file names in the Trimmed folder under external storage. When a name is tapped, the
 * file is registered in the audio media store as a ringtone and made the default ringtone, and
 * folderoptions opens with the new content URI. myList backs the adapter, so a tapped position
 * maps straight to a name, which is joined back onto the same folder. Any media store row already
 * holding that path is removed before the insert. putTags is static so SDCARD123Activity2 can fill
 * artist and duration the same way.
 */
package com.ixralio.apptrickz;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SDCARD123Activity extends Activity {
	private List<String> myList;
	File file;
	LinearLayout lnr_anim;
	Animation zoomin, zoomout;
	Animation left, right;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.igostfolder);

		ListView listView = (ListView) findViewById(R.id.listView1);
		myList = new ArrayList<String>();
		File dir = Environment.getExternalStorageDirectory();
		// The click handler rebuilds this same folder string, so the two must change together.
		file = new File(dir + "/ixralio/Trimmed");
		// The array order is whatever the file system returns, so the list shows names unsorted.
		File list[] = file.listFiles();

		lnr_anim = (LinearLayout) findViewById(R.id.lnr_anim);
		zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
		zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_exit);
		left = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
		right = AnimationUtils.loadAnimation(this, R.anim.zoom_exit);
		lnr_anim.startAnimation(zoomin);

		// listFiles() returns null when the folder does not exist yet
		if (list != null)
			for (int i = 0; i < list.length; i++)
				myList.add(list[i].getName());

		// The adapter wraps myList itself, so the position passed to onItemClick indexes the same
		// list.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, android.R.id.text1, myList);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view, int position,

			long id) {
				// With name tone.mp3 at position 0, this gives the folder path plus /tone.mp3.
				File k = new File(Environment.getExternalStorageDirectory()
						+ "/ixralio/Trimmed", myList.get(position));

				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
				// Only a trailing lowercase .mp3 is stripped: tone.mp3 gives the title tone, while
				// tone.MP3 or tone.wav stay whole.
				values.put(MediaStore.MediaColumns.TITLE, k.getName()
						.replaceFirst("\\.mp3$", ""));
				values.put(MediaStore.MediaColumns.SIZE, k.length());
				values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
				putTags(values, k);
				values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
				values.put(MediaStore.Audio.Media.IS_ALARM, false);
				values.put(MediaStore.Audio.Media.IS_MUSIC, false);

				// The table, internal or external audio, is chosen from the path's prefix, so
				// delete and insert both hit the table that matches the file.
				Uri uri = MediaStore.Audio.Media.getContentUriForPath(k
						.getAbsolutePath());
				// Clearing rows with this path first keeps a second tap on the same file from
				// adding a second row for it.
				getContentResolver().delete(
						uri,
						MediaStore.MediaColumns.DATA + "=?",
						new String[] { k.getAbsolutePath() });
				Uri newUri = getContentResolver().insert(uri, values);
				// insert gives null when the media store refuses the row; nothing is set then.
				if (newUri == null) {
					Toast.makeText(getApplicationContext(), "Cannot add to media store!!",
							Toast.LENGTH_LONG).show();
					return;
				}
				// This sets the default before the options screen appears, and that screen can
				// change it again.
				RingtoneManager.setActualDefaultRingtoneUri(
						SDCARD123Activity.this, RingtoneManager.TYPE_RINGTONE,
						newUri);
				Bundle bn_Uri = new Bundle();
				bn_Uri.putString("Uri", newUri.toString());

				try {
					// A failure to start the options screen is only logged, and the ringtone stays
					// set.
					startActivity(new Intent(SDCARD123Activity.this,
							folderoptions.class).putExtras(bn_Uri));
				} catch (Exception e) {
					e.printStackTrace();

				}

			}

		});
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearlayout);
		layout.addView(adView);
		AdRequest request = new AdRequest();
		adView.loadAd(request);

	}

	/**
	 * Puts the artist and duration (ms) that the platform reads from the file; a file it cannot
	 * read is registered without them. SDCARD123Activity2 uses it too.
	 */
	static void putTags(ContentValues values, File k) {
		MediaMetadataRetriever tags = new MediaMetadataRetriever();
		try {
			tags.setDataSource(k.getAbsolutePath());
			// extractMetadata gives null for a tag the file lacks, and that null is stored as the
			// column value.
			values.put(MediaStore.Audio.Media.ARTIST, tags
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
			// Duration comes back as a string of milliseconds, for example "30000" for thirty
			// seconds, and is stored unchanged.
			values.put(MediaStore.Audio.Media.DURATION, tags
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			tags.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
