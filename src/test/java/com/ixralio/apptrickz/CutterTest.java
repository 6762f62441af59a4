package com.ixralio.apptrickz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CutterTest extends AppTest {

	/** One frame with the given header bytes 1 and 2, filled with bytes that hold no sync. */
	static byte[] frame(int b1, int b2, int length, int seed) {
		byte[] f = new byte[length];
		for (int i = 4; i < length; i++)
			f[i] = (byte) ((seed * 7 + i) & 0x7f);
		f[0] = (byte) 0xff;
		f[1] = (byte) b1;
		f[2] = (byte) b2;
		return f;
	}

	/** From the main screen's cutter row, picks the only mp3 and opens the cutter screen. */
	static ixralioEditActivity openCutter() {
		MainActivity main = launch();
		click(main, R.id.ll_cutter);
		ixralioSelectActivity select = follow(main, ixralioSelectActivity.class);
		ListView list = (ListView) select.findViewById(R.id.listView1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("song.mp3", list.getAdapter().getItem(0));
		tapRow(select, 0);
		return follow(select, ixralioEditActivity.class);
	}

	static void type(ixralioEditActivity cutter, String start, String end, String name) {
		((EditText) cutter.findViewById(R.id.starttext)).setText(start);
		((EditText) cutter.findViewById(R.id.endtext)).setText(end);
		((EditText) cutter.findViewById(R.id.filename)).setText(name);
		click(cutter, R.id.save);
	}

	@Test
	public void cutWritesTheSpansFramesAndOpensAfterSave() throws Exception {
		// An ID3v2 tag of 20 bytes, then ten MPEG-1 Layer III 128 kbit/s 44.1 kHz frames
		// (every second one padded) of 1152 samples, with a stray byte after the fifth.
		ByteArrayOutputStream song = new ByteArrayOutputStream();
		song.write(new byte[] { 'I', 'D', '3', 3, 0, 0, 0, 0, 0, 20 });
		song.write(new byte[20]);
		ByteArrayOutputStream span = new ByteArrayOutputStream();
		for (int k = 0; k < 10; k++) {
			byte[] f = k % 2 == 0 ? frame(0xfb, 0x90, 417, k) : frame(0xfb, 0x92, 418, k);
			song.write(f);
			if (k == 4)
				song.write(0);
			// Frame k starts at k * 0.0261 s: frames 2 to 5 start in [0.05, 0.15).
			if (k >= 2 && k <= 5)
				span.write(f);
		}
		write("Music/song.mp3", song.toByteArray());

		ixralioEditActivity cutter = openCutter();
		assertTrue(((TextView) cutter.findViewById(R.id.info)).getText().toString()
				.startsWith("song.mp3"));
		assertEquals("0.27", ((EditText) cutter.findViewById(R.id.endtext)).getText()
				.toString());
		type(cutter, "0.05", "0.15", " part ");

		assertArrayEquals(span.toByteArray(),
				ixralioEditActivity.readFile(storage("ixralio/Trimmed/part.mp3")));
		Intent after = shadowOf(cutter).peekNextStartedActivity();
		assertTrue(after.getStringExtra("Uri").startsWith("content://media/"));
		follow(cutter, DialogAftersave.class);
		assertTrue(cutter.isFinishing());
	}

	@Test
	public void framesOfOtherVersionsAndLayersKeepTheirLengths() throws Exception {
		// MPEG-2 Layer III 64 kbit/s 22.05 kHz (208 bytes, 576 samples), MPEG-1 Layer I
		// 128 kbit/s (136 bytes, 384 samples) and Layer II 128 kbit/s (417 bytes, 1152 samples).
		ByteArrayOutputStream song = new ByteArrayOutputStream();
		for (int k = 0; k < 2; k++) {
			song.write(frame(0xf3, 0x80, 208, k));
			song.write(frame(0xff, 0x40, 136, k));
			song.write(frame(0xfd, 0x80, 417, k));
		}
		write("Music/song.mp3", song.toByteArray());

		ixralioEditActivity cutter = openCutter();
		// 2 * (576 / 22050 + 384 / 44100 + 1152 / 44100) s, rounded up: 0.13 s.
		assertEquals("0.13", ((EditText) cutter.findViewById(R.id.endtext)).getText()
				.toString());
		type(cutter, "0", "0.13", "all");
		assertArrayEquals(song.toByteArray(),
				ixralioEditActivity.readFile(storage("ixralio/Trimmed/all.mp3")));
	}

	@Test
	public void emptyFieldTakenNameAndBadSpanAreRefused() throws Exception {
		write("Music/song.mp3", frame(0xfb, 0x90, 417, 0));
		ixralioEditActivity cutter = openCutter();
		write("ixralio/Trimmed/taken.mp3", new byte[1]);

		type(cutter, "0", "0.02", "");
		assertEquals("Fields Cannot be empty!!", ShadowToast.getTextOfLatestToast());
		type(cutter, "0", "0.02", "taken");
		assertEquals("taken  :Already Exist!!", ShadowToast.getTextOfLatestToast());
		type(cutter, "0.02", "0.01", "late");
		assertEquals("Start must be before end!!", ShadowToast.getTextOfLatestToast());
		// A media store that refuses the row: the cut is kept, nothing opens on it.
		Robolectric.setupContentProvider(ChooseContactTest.Contacts.class, "media");
		type(cutter, "0", "0.02", "kept");
		assertEquals("Cannot add to media store!!", ShadowToast.getTextOfLatestToast());

		assertFalse(new File(storage("ixralio/Trimmed"), "late.mp3").exists());
		assertNull(shadowOf(cutter).getNextStartedActivity());
	}
}
