/*
 * Base for the Robolectric tests. Before each test it makes AsyncTasks run inline and clears the
 * active network. Its static helpers run activities through their full lifecycle, follow the
 * intent a screen last started, click views or list rows, and write files under the emulated
 * external storage.
 */
package com.ixralio.apptrickz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts screens as the app does: offline (no config fetch) and with AsyncTasks run inline. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void offlineAndInline() {
		// With Runnable::run as executor, background work finishes before the triggering call
		// returns, so the assertions right after it see the result.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// A null active network makes ConnectionDetector report no connection.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(
				ConnectivityManager.class)).setActiveNetworkInfo(null);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static MainActivity launch() {
		return start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
	}

	/** Starts the screen that "from" just started, checking that it is of the given type. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the queue, so a second follow from the
		// same screen sees the following start.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling the main looper runs what the click posted to the main thread before the test
		// checks results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps row position of the screen's listView1 as a user would. */
	static void tapRow(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		// getView builds a real row view for the position, so a listener that reads text from the
		// row, as ChooseContactActivity does, finds it.
		list.performItemClick(list.getAdapter().getView(position, null, list),
				position, list.getAdapter().getItemId(position));
	}

	static File storage(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	static File write(String path, byte[] bytes) throws IOException {
		File file = storage(path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(bytes);
		out.close();
		return file;
	}
}
