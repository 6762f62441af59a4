package com.ixralio.apptrickz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ToneOptionsTest extends AppTest {
	static final Uri TONE = Uri.parse("content://media/external/audio/media/7");

	static Uri defaultTone(Activity activity, int type) {
		return RingtoneManager.getActualDefaultRingtoneUri(activity, type);
	}

	/** Set as, then checks the given boxes and presses Done. */
	static void setAs(Activity options, int... boxes) {
		View container = options.findViewById(R.id.lnr_checkcontainer);
		assertFalse(container.isShown());
		click(options, R.id.btn_sart);
		assertTrue(container.isShown());
		for (int box : boxes)
			((CheckBox) options.findViewById(box)).setChecked(true);
		click(options, R.id.btn_done);
	}

	static void assertAssignsToContact(Activity options) {
		click(options, R.id.btn_atc);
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
		setAs(after, R.id.chk_ring, R.id.chk_notification);
		assertEquals("Done", ShadowToast.getTextOfLatestToast());
		assertEquals(TONE, defaultTone(after, RingtoneManager.TYPE_RINGTONE));
		assertEquals(TONE, defaultTone(after, RingtoneManager.TYPE_NOTIFICATION));
		assertNull(defaultTone(after, RingtoneManager.TYPE_ALARM));

		write("ixralio/Trimmed/a.mp3", new byte[1]);
		click(after, R.id.btn_open);
		follow(after, SDCARD123Activity.class);
		assertAssignsToContact(after);
	}

	@Test
	public void tappedToneBecomesRingtoneAndOpensOptions() throws Exception {
		write("ixralio/Trimmed/cut.mp3", new byte[1]);
		write("ixralio/Merged/mix.mp3", new byte[1]);
		for (Class<? extends Activity> list : new Class[] { SDCARD123Activity.class,
				SDCARD123Activity2.class }) {
			Activity tones = start(list, new Intent());
			tapRow(tones, 0);
			Intent options = shadowOf(tones).getNextStartedActivity();
			assertEquals(folderoptions.class.getName(), options.getComponent()
					.getClassName());
			Uri uri = Uri.parse(options.getStringExtra("Uri"));
			assertTrue(uri.toString().startsWith("content://media/"));
			assertEquals(uri, defaultTone(tones, RingtoneManager.TYPE_RINGTONE));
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
		assertEquals("audio/*", view.getType());

		setAs(options, R.id.chk_ring, R.id.chk_alarm);
		assertEquals("done", ShadowToast.getTextOfLatestToast());
		assertEquals(TONE, defaultTone(options, RingtoneManager.TYPE_RINGTONE));
		assertEquals(TONE, defaultTone(options, RingtoneManager.TYPE_ALARM));
		assertNull(defaultTone(options, RingtoneManager.TYPE_NOTIFICATION));
		assertAssignsToContact(options);
	}
}
