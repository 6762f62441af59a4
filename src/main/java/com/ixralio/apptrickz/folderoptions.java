/*
 * Shows options for one audio entry, whose content URI arrives as the "Uri" string extra. The user
 * can play the entry in an audio viewer, choose which default sounds it becomes, or pass it to a
 * contact chooser. The set-as button only reveals the checkbox container, and Done then applies
 * each checked type. Cancel closes the screen.
 */
package com.ixralio.apptrickz;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

public class folderoptions extends Activity{
	CheckBox chk_ring,chk_alarm,chk_notificaton;
	Button btn_open,btn_cancel,btn_asn_to_cont,btn_done,btn_setring;
	LinearLayout lnr_container,lnr_anim;
	Animation zoomin, zoomout;
	Animation left, right;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fileoptionsmenu);
		
		lnr_container=(LinearLayout)findViewById(R.id.lnr_checkcontainer);
		chk_ring=(CheckBox)findViewById(R.id.chk_ring);
		chk_alarm=(CheckBox)findViewById(R.id.chk_alarm);
		chk_notificaton=(CheckBox)findViewById(R.id.chk_notification);
		btn_open=(Button)findViewById(R.id.btn_openfile);
		btn_cancel=(Button)findViewById(R.id.btn_cancel);
		btn_setring=(Button)findViewById(R.id.btn_sart);
		btn_asn_to_cont=(Button)findViewById(R.id.btn_atc);
		btn_done=(Button)findViewById(R.id.btn_done);
		lnr_anim=(LinearLayout)findViewById(R.id.lnr_anim);
		
		// Callers must put the "Uri" extra; both list screens do so before starting this one.
		Bundle bn=this.getIntent().getExtras();
		String uri=bn.getString("Uri");
		final Uri newUri=Uri.parse(uri);
		
		zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
		zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_exit);
		left = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
		right = AnimationUtils.loadAnimation(this, R.anim.zoom_exit);
		lnr_anim.startAnimation(zoomin);
		
		
		btn_open.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
Intent in=new Intent();
in.setAction(android.content.Intent.ACTION_VIEW);
in.setDataAndType(newUri,"audio/*");
startActivity(in);
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		
		btn_done.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Each box is applied on its own, so any mix of alarm, notification and ringtone
				// can be set in one press.
				if(chk_alarm.isChecked())
				{
					RingtoneManager.setActualDefaultRingtoneUri(folderoptions.this,RingtoneManager.TYPE_ALARM, newUri);
				}
				if(chk_notificaton.isChecked())
				{
				
					RingtoneManager.setActualDefaultRingtoneUri(folderoptions.this,RingtoneManager.TYPE_NOTIFICATION, newUri);
				}
				if(chk_ring.isChecked())
				{
					// Leaving this unchecked keeps whatever default was set before, such as the
					// one the list screen set.
					RingtoneManager.setActualDefaultRingtoneUri(folderoptions.this,RingtoneManager.TYPE_RINGTONE, newUri);
				}
				
				// The toast shows even when no box is checked, in which case nothing was changed.
				Toast.makeText(getApplicationContext(),"done", Toast.LENGTH_SHORT).show();
				
			
			}
		});
		
		btn_setring.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
			// Nothing is applied here; the choices take effect only when Done is pressed.
			lnr_container.setVisibility(View.VISIBLE);	
			}
		});
		
		btn_asn_to_cont.setOnClickListener(new View.OnClickListener() {
				  public void onClick(View v) {


						// The URI travels as the intent data, and the explicit class name routes
						// it to ChooseContactActivity in this package.
						Intent intent = new Intent(Intent.ACTION_EDIT, newUri);
						intent.setClassName("com.ixralio.apptrickz", "com.ixralio.apptrickz.ChooseContactActivity");
						
						// Request code 2 identifies this request when a result comes back.
						startActivityForResult(intent, 2);
					    }
			
				});
	}
}
