/*
 * The constructor seeds the location from the last known GPS fix and registers this object for GPS
 * updates, onLocationChanged replaces the fix, and the getters read it.
 */
package com.veltetor.trafficbuddy;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

// keeps the newest GPS fix; 0 while there is none
public class GPSTracker implements LocationListener {

	private Location location;

	public GPSTracker(Context context) {
		// Without fine location it returns before registering or reading, so location stays null;
		// coarse permission alone is not enough.
		if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// Asks for updates at most every 1000 ms with no minimum distance, delivered to
		// onLocationChanged.
		locationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 1000, 0, this);
		location = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}

	public double getLatitude() {
		return location == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		return location == null ? 0 : location.getLongitude();
	}

	@Override
	public void onLocationChanged(Location location) {
		this.location = location;
	}
}
