/*
 * Checks the contact picker end to end. A fake provider registered under the contacts authority
 * serves two rows. The test opens the picker from folderoptions' add-to-contact button, taps the
 * second row, and checks the updated URI, the stored ringtone, the toast and that the picker
 * finishes.
 */
package com.ixralio.apptrickz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChooseContactTest extends AppTest {

	/** The host's contacts: Ann and Bob; records the last update. */
	public static class Contacts extends ContentProvider {
		/**
		 * Static so the test can read what the activity's update call passed. Only the last call
		 * is kept.
		 */
		static Uri updated;
		static ContentValues values;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection,
				String[] args, String sort) {
			// The columns follow the caller's projection, _ID then DISPLAY_NAME, which matches the
			// order of the row values below.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { 1L, "Ann" });
			cursor.addRow(new Object[] { 2L, "Bob" });
			return cursor;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			updated = uri;
			Contacts.values = values;
			return 1;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void tappedContactGetsTheToneAsRingtone() {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		folderoptions options = start(folderoptions.class, new Intent().putExtra("Uri",
				ToneOptionsTest.TONE.toString()));
		click(options, R.id.btn_atc);
		ChooseContactActivity choose = follow(options, ChooseContactActivity.class);

		// Position 1 is Bob, whose id 2 must end the updated contact URI.
		tapRow(choose, 1);
		assertEquals(Uri.parse("content://com.android.contacts/contacts/2"), Contacts.updated);
		assertEquals(ToneOptionsTest.TONE.toString(), Contacts.values
				.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
		assertEquals("Ringtone set for Bob", ShadowToast.getTextOfLatestToast());
		assertTrue(choose.isFinishing());
	}
}
