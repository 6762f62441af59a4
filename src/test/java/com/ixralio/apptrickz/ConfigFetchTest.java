/*
 * Tests MainActivity's config fetch against a local HTTP server. Each launch sets the network
 * state, then sets MainActivity's private URL field by reflection before setup runs onCreate.
 * Results are read from the "abz" shared preferences and the first banner child. A successful
 * fetch stores addkey and prolink. An offline launch, a missing path or a body that is not JSON
 * must leave earlier values unchanged.
 */
package com.ixralio.apptrickz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

public class ConfigFetchTest extends AppTest {
	HttpServer server;

	@Before
	public void serveConfig() throws Exception {
		// Port 0 lets the system choose a free port; launchWith reads it back through getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The third element has no prolink, so the expected pair is k2 and p2 from the last
		// element that holds both keys.
		serve("/track.json", "{\"com.ixralio.apptrickz\":[{\"addkey\":\"k1\",\"prolink\":\"p1\"},"
				+ "{\"addkey\":\"k2\",\"prolink\":\"p2\"},{\"addkey\":\"k3\"}]}");
		serve("/bad.json", "not json");
		server.start();
	}

	void serve(String path, String body) {
		server.createContext(path, exchange -> {
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Launches MainActivity with its config URL pointed at the local server's path. */
	MainActivity launchWith(String path, boolean online) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(
				ConnectivityManager.class)).setActiveNetworkInfo(online
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
				: null);
		ActivityController<MainActivity> controller = Robolectric
				.buildActivity(MainActivity.class);
		// The field is set on the instance that buildActivity created, before setup calls
		// onCreate, so the value is already in place when the activity starts.
		Field url = MainActivity.class.getDeclaredField("URL");
		url.setAccessible(true);
		url.set(controller.get(), "http://127.0.0.1:"
				+ server.getAddress().getPort() + path);
		return controller.setup().get();
	}

	static SharedPreferences abz() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("abz",
				Context.MODE_PRIVATE);
	}

	static String banner(MainActivity main) {
		return ((TextView) ((LinearLayout) main.findViewById(R.id.linearlayout))
				.getChildAt(0)).getText().toString();
	}

	@Test
	public void fetchStoresLastCompleteElementAndNextLaunchUsesKey() throws Exception {
		launchWith("/track.json", true);
		assertEquals("k2", abz().getString("addkey", null));
		assertEquals("p2", abz().getString("prolink", null));
		// The second launch is offline and fetches nothing, so its banner must come from the key
		// stored by the first launch.
		assertEquals("Ad: k2", banner(launchWith("/track.json", false)));
	}

	@Test
	public void offlineOrFailedFetchKeepsStoredValues() throws Exception {
		abz().edit().putString("addkey", "old").putString("prolink", "oldlink").commit();
		launchWith("/track.json", false);
		// No context is registered for /missing.json, so the server answers 404. JSONParser's
		// getInputStream then throws instead of returning a body.
		launchWith("/missing.json", true);
		launchWith("/bad.json", true);
		assertEquals("old", abz().getString("addkey", null));
		assertEquals("oldlink", abz().getString("prolink", null));
	}
}
