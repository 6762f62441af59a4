/*
 * Shows a dialog after an audio item is saved. The item is identified by the "Uri" string extra.
 * From here the user can make it the device's default ringtone, alarm or notification sound, open
 * a file browser, or pass it to a contact-picker activity. The set-as button only reveals the
 * checkbox group, and the done button reads the checkboxes when it is tapped, so only boxes ticked
 * by then are applied.
 */
package com.ixralio.apptrickz;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

public class DialogAftersave extends Activity {

	LinearLayout lnr_container, lnr_anim;
	CheckBox chk_ring, chk_alarm, chk_notificaton;
	Button btn_setring, btn_done, btn_folder, btn_asn_to_cont, btn_cancel;
	Animation zoomin, zoomout, left, right;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialogaftersaver);
		lnr_anim = (LinearLayout) findViewById(R.id.lnr_anim);
		lnr_container = (LinearLayout) findViewById(R.id.lnr_checkcontainer);
		chk_ring = (CheckBox) findViewById(R.id.chk_ring);
		chk_alarm = (CheckBox) findViewById(R.id.chk_alarm);
		chk_notificaton = (CheckBox) findViewById(R.id.chk_notification);
		btn_folder = (Button) findViewById(R.id.btn_open);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_setring = (Button) findViewById(R.id.btn_sart);
		btn_asn_to_cont = (Button) findViewById(R.id.btn_atc);
		btn_done = (Button) findViewById(R.id.btn_done);
		// The "Uri" extra is required: with no extras bundle or no "Uri" key, this line throws
		// before any listener is wired. The value is final so the anonymous listeners below can
		// capture it.
		final Uri newUri = Uri.parse(getIntent().getExtras().getString("Uri"));

		// Load the animation like this
		zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
		zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_exit);
		left = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
		right = AnimationUtils.loadAnimation(this, R.anim.zoom_exit);
		// Start the animation
		lnr_anim.startAnimation(zoomin);

		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		btn_folder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(DialogAftersave.this,
						SDCARD123Activity.class));

			}
		});

		btn_done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each checked box is applied on its own, so one tap can set all three defaults to
				// the same item; with no box checked, only the toast appears.
				if (chk_alarm.isChecked()) {
					RingtoneManager.setActualDefaultRingtoneUri(
							DialogAftersave.this,
							RingtoneManager.TYPE_ALARM, newUri);

				}
				if (chk_notificaton.isChecked()) {
					RingtoneManager.setActualDefaultRingtoneUri(
							DialogAftersave.this,
							RingtoneManager.TYPE_NOTIFICATION, newUri);

				}
				if (chk_ring.isChecked()) {
					RingtoneManager.setActualDefaultRingtoneUri(
							DialogAftersave.this,
							RingtoneManager.TYPE_RINGTONE, newUri);

				}

				Toast.makeText(getApplicationContext(), "Done",
						Toast.LENGTH_SHORT).show();
			}
		});
		btn_setring.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Showing the checkboxes is the only effect here; no setting changes until done is
				// tapped.
				lnr_container.setVisibility(View.VISIBLE);

			}
		});
		btn_asn_to_cont.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The target is named explicitly by class, with ACTION_EDIT and the saved item as
				// data; any result comes back under request code 2.
				Intent intent = new Intent(Intent.ACTION_EDIT, newUri);
				intent.setClassName("com.ixralio.apptrickz",
						"com.ixralio.apptrickz.ChooseContactActivity");
				startActivityForResult(intent, 2);

			}
		});
	}
}
