package com.ixralio.apptrickz;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The cutter screen for the mp3 file whose path arrives in the extra "url". Save copies the
 * MPEG audio frames that start between the start and end seconds to /ixralio/Trimmed/NAME.mp3.
 */
public class ixralioEditActivity extends Activity {
	// Bit rates in kbit/s by bit-rate index: MPEG-1 layers I, II, III, then MPEG-2/2.5 layer I,
	// layers II and III.
	static final int[][] BITRATES = {
			{ 0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448 },
			{ 0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384 },
			{ 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320 },
			{ 0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256 },
			{ 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160 } };
	// Sample rates by version bits: MPEG-2.5, reserved, MPEG-2, MPEG-1.
	static final int[][] SAMPLERATES = { { 11025, 12000, 8000 }, null,
			{ 22050, 24000, 16000 }, { 44100, 48000, 32000 } };

	EditText edt_start, edt_end, edt_name;
	TextView txt_info;
	Button btn_save;
	byte[] data;
	// Each frame as { offset, length, start time in seconds }.
	List<double[]> frames;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor);
		txt_info = (TextView) findViewById(R.id.info);
		edt_start = (EditText) findViewById(R.id.starttext);
		edt_end = (EditText) findViewById(R.id.endtext);
		edt_name = (EditText) findViewById(R.id.filename);
		btn_save = (Button) findViewById(R.id.save);

		File source = new File(getIntent().getStringExtra("url"));
		try {
			data = readFile(source);
		} catch (IOException e) {
			e.printStackTrace();
			data = new byte[0];
		}
		// Rounded up to hundredths, so the end field still takes in the last frame.
		double length = Math.ceil(findFrames() * 100) / 100;
		txt_info.setText(source.getName() + "  " + length + " s");
		edt_end.setText(String.valueOf(length));

		btn_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try {
					save();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	static byte[] readFile(File file) throws IOException {
		byte[] bytes = new byte[(int) file.length()];
		InputStream in = new FileInputStream(file);
		int read = 0;
		while (read < bytes.length) {
			int count = in.read(bytes, read, bytes.length - read);
			if (count == -1)
				break;
			read += count;
		}
		in.close();
		return bytes;
	}

	/**
	 * Walks the frame headers of data after any leading ID3v2 tag, skipping bytes that start no
	 * valid frame, and returns the total length in seconds.
	 */
	double findFrames() {
		frames = new ArrayList<double[]>();
		int pos = 0;
		if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
			// The tag size is four 7-bit bytes; a footer adds 10 more bytes.
			pos = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14
					| (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
			if ((data[5] & 0x10) != 0)
				pos += 10;
		}
		double time = 0;
		while (pos + 4 <= data.length) {
			int b1 = data[pos + 1] & 0xff, b2 = data[pos + 2] & 0xff;
			int version = (b1 >> 3) & 3, layer = (b1 >> 1) & 3;
			int bitrateIndex = b2 >> 4, rateIndex = (b2 >> 2) & 3;
			if ((data[pos] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0 || version == 1
					|| layer == 0 || bitrateIndex == 0 || bitrateIndex == 15
					|| rateIndex == 3) {
				pos++;
				continue;
			}
			int table = version == 3 ? 3 - layer : (layer == 3 ? 3 : 4);
			int bitrate = BITRATES[table][bitrateIndex] * 1000;
			int rate = SAMPLERATES[version][rateIndex];
			int padding = (b2 >> 1) & 1;
			int samples, length;
			if (layer == 3) {
				samples = 384;
				length = (12 * bitrate / rate + padding) * 4;
			} else {
				samples = layer == 1 && version != 3 ? 576 : 1152;
				length = samples / 8 * bitrate / rate + padding;
			}
			if (pos + length > data.length)
				break;
			frames.add(new double[] { pos, length, time });
			time += (double) samples / rate;
			pos += length;
		}
		return time;
	}

	void save() throws IOException {
		String start = edt_start.getText().toString().trim();
		String end = edt_end.getText().toString().trim();
		String name = edt_name.getText().toString().trim();
		if (start.length() == 0 || end.length() == 0 || name.length() == 0) {
			Toast.makeText(getApplicationContext(), "Fields Cannot be empty!!",
					Toast.LENGTH_LONG).show();
			return;
		}
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/ixralio/Trimmed/" + name + ".mp3");
		if (file.exists()) {
			Toast.makeText(getApplicationContext(),
					edt_name.getText().toString() + "  :Already Exist!!",
					Toast.LENGTH_LONG).show();
			return;
		}
		double from = Double.parseDouble(start), to = Double.parseDouble(end);
		if (from >= to) {
			Toast.makeText(getApplicationContext(),
					"Start must be before end!!", Toast.LENGTH_LONG).show();
			return;
		}

		file.getParentFile().mkdirs();
		OutputStream os = new FileOutputStream(file);
		for (double[] frame : frames)
			if (frame[2] >= from && frame[2] < to)
				os.write(data, (int) frame[0], (int) frame[1]);
		os.close();

		// Registered as SDCARD123Activity does, as a ringtone only.
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, name);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);
		Uri newUri = getContentResolver().insert(
				MediaStore.Audio.Media.getContentUriForPath(file
						.getAbsolutePath()), values);
		if (newUri == null) {
			Toast.makeText(getApplicationContext(),
					"Cannot add to media store!!", Toast.LENGTH_LONG).show();
			return;
		}

		startActivity(new Intent(this, DialogAftersave.class).putExtra("Uri",
				newUri.toString()));
		finish();
	}
}
