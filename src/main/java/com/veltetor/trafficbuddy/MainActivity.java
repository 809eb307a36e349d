/*
 * Shows the main layout, asks for location permission once on create, and opens ShareActivity when
 * the report button is tapped.
 */
package com.veltetor.trafficbuddy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// the start: asks for the location permission and opens the report screen
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Request code 0; the answer is not handled here, and GPSTracker checks fine location
		// itself when it is built.
		requestPermissions(new String[] {
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION }, 0);

		findViewById(R.id.button_report).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(MainActivity.this,
								ShareActivity.class));
					}
				});
	}
}
