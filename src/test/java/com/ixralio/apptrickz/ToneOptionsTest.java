/*
 * Robolectric tests of the tone option screens. DialogAftersave and folderoptions are both started
 * with a "Uri" extra. The two list activities, on a row tap, insert a media store row, make it the
 * default ringtone and open folderoptions with the new content Uri. The shared helpers setAs and
 * assertAssignsToContact drive the set-as check boxes and the assign-to-contact button the same
 * way on both option screens. defaultTone reads back which tone types the platform now points at.
 * One test installs a media provider that adds no row, to check the failure path.
 */
package com.ixralio.apptrickz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore.Audio.Media;
import android.view.View;
import android.widget.CheckBox;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

public class ToneOptionsTest extends AppTest {
	/**
	 * Fixed content Uri passed as the "Uri" extra; intent data and platform defaults are compared
	 * against it.
	 */
	static final Uri TONE = Uri.parse("content://media/external/audio/media/7");

	/**
	 * Returns the current platform default for a RingtoneManager type; null means nothing was set,
	 * which proves that a box left unchecked had no effect.
	 */
	static Uri defaultTone(Activity activity, int type) {
		return RingtoneManager.getActualDefaultRingtoneUri(activity, type);
	}

	/** Set as, then checks the given boxes and presses Done. */
	static void setAs(Activity options, int... boxes) {
		View container = options.findViewById(R.id.lnr_checkcontainer);
		// The check box container starts hidden and is shown only after the set-as button is
		// clicked; either screen changing that breaks these assertions.
		assertFalse(container.isShown());
		click(options, R.id.btn_sart);
		assertTrue(container.isShown());
		for (int box : boxes)
			((CheckBox) options.findViewById(box)).setChecked(true);
		click(options, R.id.btn_done);
	}

	static void assertAssignsToContact(Activity options) {
		click(options, R.id.btn_atc);
		// The assign button must start an edit intent on TONE aimed at ChooseContactActivity, and
		// cancel must then finish the screen.
		Intent edit = shadowOf(options).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, edit.getAction());
		assertEquals(TONE, edit.getData());
		assertEquals(ChooseContactActivity.class.getName(), edit.getComponent()
				.getClassName());
		click(options, R.id.btn_cancel);
		assertTrue(options.isFinishing());
	}

	@Test
	public void afterSaveSetsDefaultsOpensFolderAndAssigns() throws Exception {
		DialogAftersave after = start(DialogAftersave.class, new Intent().putExtra(
				"Uri", TONE.toString()));
		// Ringtone and notification are checked but alarm is not, so the alarm default must stay
		// null.
		setAs(after, R.id.chk_ring, R.id.chk_notification);
		assertEquals("Done", ShadowToast.getTextOfLatestToast());
		assertEquals(TONE, defaultTone(after, RingtoneManager.TYPE_RINGTONE));
		assertEquals(TONE, defaultTone(after, RingtoneManager.TYPE_NOTIFICATION));
		assertNull(defaultTone(after, RingtoneManager.TYPE_ALARM));

		// One trimmed file exists before open is clicked, which leads to SDCARD123Activity.
		write("ixralio/Trimmed/a.mp3", new byte[1]);
		click(after, R.id.btn_open);
		follow(after, SDCARD123Activity.class);
		assertAssignsToContact(after);
	}

	@Test
	public void tappedToneBecomesRingtoneAndOpensOptions() throws Exception {
		// cut.mp3 is 3 bytes and mix.mp3 is 1 byte, so the SIZE column tells the two inserted rows
		// apart.
		File cut = write("ixralio/Trimmed/cut.mp3", new byte[3]);
		write("ixralio/Merged/mix.mp3", new byte[1]);
		// What the platform reads from cut.mp3; mix.mp3 has no tags.
		ShadowMediaMetadataRetriever.addMetadata(cut.getAbsolutePath(),
				MediaMetadataRetriever.METADATA_KEY_ARTIST, "Ann");
		ShadowMediaMetadataRetriever.addMetadata(cut.getAbsolutePath(),
				MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
		// Expected title, size, artist and duration per list: row 0 of SDCARD123Activity is cut
		// and of SDCARD123Activity2 is mix. The title drops the .mp3 extension, and missing tags
		// print as null through string concatenation.
		String[] rows = { "cut 3 Ann 1500", "mix 1 null null" };
		Class<?>[] lists = { SDCARD123Activity.class, SDCARD123Activity2.class };
		for (int i = 0; i < 2; i++) {
			Activity tones = start((Class<? extends Activity>) lists[i], new Intent());
			tapRow(tones, 0);
			List<InsertStatement> inserts = shadowOf(tones.getContentResolver())
					.getInsertStatements();
			// The last recorded insert is the one this tap made.
			ContentValues row = inserts.get(inserts.size() - 1).getContentValues();
			assertEquals(rows[i], row.get(Media.TITLE) + " " + row.get(Media.SIZE) + " "
					+ row.get(Media.ARTIST) + " " + row.get(Media.DURATION));
			Intent options = shadowOf(tones).getNextStartedActivity();
			assertEquals(folderoptions.class.getName(), options.getComponent()
					.getClassName());
			Uri uri = Uri.parse(options.getStringExtra("Uri"));
			// The new Uri is whatever the media store assigned, so only its prefix is checked
			// before requiring that it became the default ringtone.
			assertTrue(uri.toString().startsWith("content://media/"));
			assertEquals(uri, defaultTone(tones, RingtoneManager.TYPE_RINGTONE));
		}
	}

	@Test
	public void toneTheMediaStoreRefusesIsNotSet() throws Exception {
		// A provider that adds no row stands for a media store that refuses one.
		Robolectric.setupContentProvider(ChooseContactTest.Contacts.class, "media");
		write("ixralio/Trimmed/cut.mp3", new byte[1]);
		write("ixralio/Merged/mix.mp3", new byte[1]);
		for (Class<? extends Activity> list : new Class[] { SDCARD123Activity.class,
				SDCARD123Activity2.class }) {
			Activity tones = start(list, new Intent());
			tapRow(tones, 0);
			// On refusal, each list shows this toast, starts no option screen and leaves the
			// default ringtone unset.
			assertEquals("Cannot add to media store!!", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(tones).getNextStartedActivity());
			assertNull(defaultTone(tones, RingtoneManager.TYPE_RINGTONE));
		}
	}

	@Test
	public void fileOptionsOpenSetCheckedDefaultsAndAssign() {
		folderoptions options = start(folderoptions.class, new Intent().putExtra(
				"Uri", TONE.toString()));
		click(options, R.id.btn_openfile);
		Intent view = shadowOf(options).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(TONE, view.getData());
		// Open file must view the tone with the audio wildcard type.
		assertEquals("audio/*", view.getType());

		setAs(options, R.id.chk_ring, R.id.chk_alarm);
		// This screen toasts lowercase done, while DialogAftersave toasts Done.
		assertEquals("done", ShadowToast.getTextOfLatestToast());
		assertEquals(TONE, defaultTone(options, RingtoneManager.TYPE_RINGTONE));
		assertEquals(TONE, defaultTone(options, RingtoneManager.TYPE_ALARM));
		assertNull(defaultTone(options, RingtoneManager.TYPE_NOTIFICATION));
		assertAssignsToContact(options);
	}
}
