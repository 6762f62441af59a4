/*
 * Does the same as SDCARD123Activity, but over the Merged folder under external storage. It lists
 * the file names there, and a tap registers the chosen file in the audio media store as a
 * ringtone, makes it the default ringtone and opens folderoptions with the new URI. Artist and
 * duration come from SDCARD123Activity.putTags. The folder string appears in onCreate and again in
 * the click handler, and both must match for a tapped name to resolve to a real file.
 */
package com.ixralio.apptrickz;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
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

public class SDCARD123Activity2 extends Activity {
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
		// This is the only difference from the trimmed list; the click handler repeats the same
		// folder.
		file = new File(dir + "/ixralio/Merged");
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

		// Because the adapter holds myList directly, names and click positions stay aligned.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, android.R.id.text1, myList);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view, int position,

			long id) {

				// The tapped name, for example mix.mp3, is joined onto the Merged folder rather
				// than the Trimmed one.
				File k = new File(Environment.getExternalStorageDirectory()
						+ "/ixralio/Merged", myList.get(position));

				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
				// Dropping only a lowercase .mp3 suffix means mix.mp3 is titled mix, and other
				// names keep their extension.
				values.put(MediaStore.MediaColumns.TITLE, k.getName()
						.replaceFirst("\\.mp3$", ""));
				values.put(MediaStore.MediaColumns.SIZE, k.length());
				values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
				// This reuses the shared helper, so a file whose tags cannot be read still gets a
				// row without artist or duration.
				SDCARD123Activity.putTags(values, k);
				values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
				values.put(MediaStore.Audio.Media.IS_ALARM, false);
				values.put(MediaStore.Audio.Media.IS_MUSIC, false);

				Uri uri = MediaStore.Audio.Media.getContentUriForPath(k
						.getAbsolutePath());

				// Deleting by exact path before inserting leaves one row for the file, however
				// often it is tapped.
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
				// The insert succeeded at this point, so newUri names a real row that can become
				// the default ringtone.
				RingtoneManager.setActualDefaultRingtoneUri(
						SDCARD123Activity2.this,
						RingtoneManager.TYPE_RINGTONE, newUri);
				Bundle bn_Uri = new Bundle();
				// folderoptions reads this "Uri" key and parses it back into a Uri.
				bn_Uri.putString("Uri", newUri.toString());

				try {
					// An exception here is only printed, and the ringtone set just above remains.
					startActivity(new Intent(SDCARD123Activity2.this,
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
}
