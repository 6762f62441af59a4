/*
 * Drives the toneshub screen through its three search modes: button1 hides both fields, button2
 * shows only the artist field, and button3 shows both. search clicks the search button and returns
 * the data string of the started view intent, or null if none started. Field values are
 * URL-encoded into artist and song query parameters, and with both fields shown an empty artist
 * blocks the search.
 */
package com.ixralio.apptrickz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;

public class ToneshubTest extends AppTest {

	static String search(toneshub hub) {
		click(hub, R.id.bt_search);
		Intent view = shadowOf(hub).getNextStartedActivity();
		return view == null ? null : view.getDataString();
	}

	@Test
	public void modesSearchTheEncodedArtistAndSong() {
		toneshub hub = start(toneshub.class, new Intent());
		View artist = hub.findViewById(R.id.editText1), song = hub.findViewById(R.id.editText2);
		click(hub, R.id.button1);
		assertFalse(artist.isShown() || song.isShown());
		assertEquals("http://app.toneshub.com/?cid=CAMPAIGN_ID", search(hub));

		click(hub, R.id.button2);
		assertTrue(artist.isShown());
		assertFalse(song.isShown());
		((EditText) artist).setText("AC/DC");
		assertEquals("http://app.toneshub.com/?cid=CAMPAIGN_ID&artist=AC%2FDC", search(hub));

		click(hub, R.id.button3);
		assertTrue(artist.isShown() && song.isShown());
		((EditText) song).setText("Back in Black");
		assertNull(search(hub));
		((EditText) artist).setText("AC/DC");
		// The slash becomes %2F and spaces become %20 rather than plus signs.
		assertEquals("http://app.toneshub.com/?cid=CAMPAIGN_ID&artist=AC%2FDC"
				+ "&song=Back%20in%20Black", search(hub));

		click(hub, R.id.bt_cancel);
		assertTrue(hub.isFinishing());
	}
}
