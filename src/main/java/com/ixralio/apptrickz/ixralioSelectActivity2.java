package com.ixralio.apptrickz;

import android.content.Intent;

/**
 * The same list as ixralioSelectActivity, for mergeActivity: a tap returns the picked path as
 * "url", with the "sender" slot and the other slot's "url2" it was started with.
 */
public class ixralioSelectActivity2 extends ixralioSelectActivity {

	@Override
	protected void open(String path) {
		startActivity(new Intent(this, mergeActivity.class).putExtras(
				getIntent().getExtras()).putExtra("url", path));
		finish();
	}
}
