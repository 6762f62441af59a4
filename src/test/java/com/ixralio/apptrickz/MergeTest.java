/*
 * Tests the merge screen. Each file slot starts the picker subclass, which finishes and starts a
 * fresh mergeActivity carrying the picked path, so every pick replaces the screen object the test
 * holds. The first test merges two small files and checks the joined bytes, progress text, play
 * dialog, saved-merges link and back key. The second test starts the screen with extras directly
 * and checks that an empty name, a taken name and a missing file are refused.
 */
package com.ixralio.apptrickz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MergeTest extends AppTest {

	/** Taps a file slot, picks the named file in the picker and returns the new merge screen. */
	static mergeActivity pick(mergeActivity merge, int slot, String name) {
		click(merge, slot);
		// Peek keeps the intent queued so follow can start the picker from it.
		Intent get = shadowOf(merge).peekNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
		ixralioSelectActivity2 select = follow(merge, ixralioSelectActivity2.class);
		ListAdapter files = ((ListView) select.findViewById(R.id.listView1)).getAdapter();
		// Taps each row whose name matches; each name used here matches one row.
		for (int i = 0; i < files.getCount(); i++)
			if (files.getItem(i).equals(name))
				tapRow(select, i);
		// Picking finishes the picker. The merge screen it started is the one the caller must use
		// from here on.
		assertTrue(select.isFinishing());
		return follow(select, mergeActivity.class);
	}

	static String text(mergeActivity merge, int id) {
		return ((TextView) merge.findViewById(id)).getText().toString();
	}

	@Test
	public void twoPickedFilesMergeIntoOneAndOpen() throws Exception {
		File a = write("Music/a.mp3", new byte[] { 1, 2, 3 });
		File b = write("Music/b.mp3", new byte[] { 4, 5 });
		MainActivity main = launch();
		click(main, R.id.ll_merger);
		mergeActivity merge = follow(main, mergeActivity.class);
		click(merge, R.id.ll_mergesongs);
		// With no merge saved yet, the saved-merges row only toasts.
		assertEquals("File Empty!!", ShadowToast.getTextOfLatestToast());

		merge = pick(merge, R.id.file1, "a.mp3");
		merge = pick(merge, R.id.file2, "b.mp3");
		assertEquals(a.getAbsolutePath(), text(merge, R.id.textView1));
		assertEquals(b.getAbsolutePath(), text(merge, R.id.textView2));
		((EditText) merge.findViewById(R.id.editText1)).setText("mix");
		click(merge, R.id.merge);

		// Merging joins the files' bytes, first slot then second: 3 + 2 gives the 5 bytes 1 to 5.
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5 },
				ixralioEditActivity.readFile(storage("ixralio/Merged/mix.mp3")));
		assertTrue(text(merge, R.id.txt_progress).trim().endsWith("Merging Completed!"));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = shadowOf(merge).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.fromFile(storage("ixralio/Merged/mix.mp3")), open.getData());
		assertEquals("audio/*", open.getType());

		click(merge, R.id.ll_mergesongs);
		follow(merge, SDCARD123Activity2.class);
		merge.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back on the merge screen starts MainActivity.
		follow(merge, MainActivity.class);
	}

	@Test
	public void emptyFieldTakenNameAndMissingFileAreRefused() throws Exception {
		write("ixralio/Merged/taken.mp3", new byte[] { 9 });
		File a = write("Music/a.mp3", new byte[] { 1, 2, 3 });
		// Extras as ixralioSelectActivity2 sends them. With sender 2, "url" fills the second slot
		// with a path that does not exist, and "url2" fills the first slot with a real file.
		mergeActivity merge = start(mergeActivity.class, new Intent().putExtra("sender", 2)
				.putExtra("url", "/x/b.mp3").putExtra("url2", a.getAbsolutePath()));
		// No name has been typed yet, so the empty-field check refuses first.
		click(merge, R.id.merge);
		assertEquals("Fields Cannot be empty!!", ShadowToast.getTextOfLatestToast());
		((EditText) merge.findViewById(R.id.editText1)).setText("taken");
		click(merge, R.id.merge);
		assertEquals("taken  :Already Exist!!", ShadowToast.getTextOfLatestToast());
		// The refused save leaves the existing file's single byte untouched.
		assertArrayEquals(new byte[] { 9 },
				ixralioEditActivity.readFile(storage("ixralio/Merged/taken.mp3")));

		// The second file is missing: no part of the first is kept and nothing is offered.
		((EditText) merge.findViewById(R.id.editText1)).setText("mix");
		click(merge, R.id.merge);
		assertEquals("Merging Failed!!", text(merge, R.id.txt_progress));
		assertFalse(storage("ixralio/Merged/mix.mp3").exists());
		assertNull(ShadowAlertDialog.getLatestDialog());
	}
}
