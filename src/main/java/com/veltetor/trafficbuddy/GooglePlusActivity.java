/*
 * Passes the extras on as a plain-text send through a chooser and finishes at once, leaving no
 * screen of its own.
 */
package com.veltetor.trafficbuddy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

// shares the "shareinfo" extra with its "url"
public class GooglePlusActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// A missing extra appears as the text "null".
		share.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("shareinfo")
				+ " " + getIntent().getStringExtra("url"));
		startActivity(Intent.createChooser(share, "Google+"));
		finish();
	}
}
