/*
 * Tests MainActivity as launched offline: the folders it creates, the default banner text, the
 * intents its links and rows start, the empty-folder toasts of the saved-tones rows, and the
 * rate-or-exit dialog shown on back.
 */
package com.ixralio.apptrickz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {

	@Test
	public void startShowsMainScreenMakesFoldersAndAddsBanner() {
		MainActivity main = launch();
		assertTrue(main.findViewById(R.id.ll_cutter).isShown());
		assertTrue(storage("ixralio/Merged").isDirectory());
		assertTrue(storage("ixralio/Trimmed").isDirectory());
		LinearLayout banner = (LinearLayout) main.findViewById(R.id.linearlayout);
		// No fetched key is stored in this test, so the banner shows the placeholder ID.
		assertEquals("Ad: YOUR_ADMOB_PUBLISHER_ID",
				((TextView) banner.getChildAt(0)).getText().toString());
	}

	@Test
	public void mainScreenLinksStartTheirScreens() {
		MainActivity main = launch();
		click(main, R.id.imageView7);
		assertEquals("market://details?id=com.ixralio.apptrickzpro",
				shadowOf(main).getNextStartedActivity().getDataString());
		click(main, R.id.splash_img_wifi);
		assertEquals("http://app.toneshub.com/?cid=YOUR_CAMPAIGN_ID",
				shadowOf(main).getNextStartedActivity().getDataString());
		click(main, R.id.ll_cutter);
		// Peek leaves the intent queued for follow. The cutter row's intent carries
		// ACTION_GET_CONTENT yet is still addressed to ixralioSelectActivity.
		Intent cutter = shadowOf(main).peekNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, cutter.getAction());
		follow(main, ixralioSelectActivity.class);
		click(main, R.id.ll_merger);
		follow(main, mergeActivity.class);
	}

	@Test
	public void myTonesRowsToastWhenEmptyElseOpenTheirLists() throws Exception {
		MainActivity main = launch();
		// Both folders exist but are empty at this point, so each row only toasts and nothing is
		// started, which the null check confirms.
		click(main, R.id.ll_mytones);
		assertEquals("File Empty!!", ShadowToast.getTextOfLatestToast());
		click(main, R.id.ll_button1);
		assertEquals("File Empty!!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		write("ixralio/Trimmed/a.mp3", new byte[1]);
		write("ixralio/Merged/b.mp3", new byte[1]);
		click(main, R.id.ll_mytones);
		// Once a file exists, the row shows an "Ad" toast and then starts the list screen.
		assertEquals("Ad", ShadowToast.getTextOfLatestToast());
		follow(main, SDCARD123Activity.class);
		click(main, R.id.ll_button1);
		follow(main, SDCARD123Activity2.class);
	}

	@Test
	public void backAsksToRateAndExitGoesHome() {
		MainActivity main = launch();
		// onKeyDown is called directly, without dispatching the event through the window.
		main.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The dialog cannot be cancelled, so the user must choose rate or exit.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.ixralio.apptrickz",
				shadowOf(main).getNextStartedActivity().getDataString());
		// The same dialog stays usable after the positive click; its negative button starts the
		// home screen and finishes the main screen.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(
				Intent.CATEGORY_HOME));
		assertTrue(main.isFinishing());
	}
}
