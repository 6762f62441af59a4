// Stand-in for the post-call ad SDK (ad service, not rebuilt): does nothing.
package net.mz.callflakessdk.core;

import android.content.Context;

public class PostCallManager {
	public PostCallManager(Context context) {
	}

	public void init() {
	}
}
