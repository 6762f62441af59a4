/*
 * Shows every contact's display name, sorted by name, in a list backed directly by a contacts
 * cursor. Tapping a row writes the URI this screen was started with into that contact's custom
 * ringtone column, confirms with a toast naming the contact and closes the screen.
 */
package com.ixralio.apptrickz;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Lists the contacts; a tap makes the intent's data URI that contact's ringtone.
 */
public class ChooseContactActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_contact);

		// Only _ID and DISPLAY_NAME are fetched. SimpleCursorAdapter needs the _id column, and its
		// value is what the click listener receives as id.
		Cursor cursor = getContentResolver().query(Contacts.CONTENT_URI,
				new String[] { Contacts._ID, Contacts.DISPLAY_NAME }, null,
				null, Contacts.DISPLAY_NAME);
		ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(new SimpleCursorAdapter(this, R.layout.contact_row,
				cursor, new String[] { Contacts.DISPLAY_NAME },
				new int[] { R.id.row_display_name }, 0));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				Uri contact = ContentUris.withAppendedId(Contacts.CONTENT_URI, id);
				ContentValues values = new ContentValues();
				values.put(Contacts.CUSTOM_RINGTONE, getIntent().getData()
						.toString());
				getContentResolver().update(contact, values, null, null);
				// The name is read back from the tapped row's view, which the adapter filled from
				// DISPLAY_NAME.
				String name = ((TextView) view
						.findViewById(R.id.row_display_name)).getText()
						.toString();
				Toast.makeText(getApplicationContext(),
						"Ringtone set for " + name, Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}
}
