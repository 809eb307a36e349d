/*
 * Reads the current fix once, starts a geo view at it and finishes.
 */
package com.veltetor.trafficbuddy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

// opens the map app at the phone's position
public class MapViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GPSTracker gps = new GPSTracker(this);
		// A fix at 52.52, 13.405 gives "geo:52.52,13.405?q=52.52,13.405"; with no fix both parts
		// are 0.0.
		String position = gps.getLatitude() + "," + gps.getLongitude();
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"
				+ position + "?q=" + position)));
		finish();
	}
}
