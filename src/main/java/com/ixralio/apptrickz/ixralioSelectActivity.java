package com.ixralio.apptrickz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the .mp3 files under external storage by name. Tapping one opens the cutter screen for
 * it.
 */
public class ixralioSelectActivity extends Activity {
	private List<File> myFiles;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_select);

		ListView listView = (ListView) findViewById(R.id.listView1);
		myFiles = new ArrayList<File>();
		addMp3Files(Environment.getExternalStorageDirectory());
		List<String> myList = new ArrayList<String>();
		for (File f : myFiles)
			myList.add(f.getName());

		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, android.R.id.text1, myList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				open(myFiles.get(position).getAbsolutePath());
			}
		});
	}

	private void addMp3Files(File dir) {
		File list[] = dir.listFiles();
		// listFiles() returns null for a folder that can't be read
		if (list == null)
			return;
		for (File f : list) {
			if (f.isDirectory())
				addMp3Files(f);
			else if (f.getName().toLowerCase().endsWith(".mp3"))
				myFiles.add(f);
		}
	}

	/** Hands the picked file on; ixralioSelectActivity2 hands it back to mergeActivity. */
	protected void open(String path) {
		startActivity(new Intent(this, ixralioEditActivity.class).putExtra(
				"url", path));
	}
}
