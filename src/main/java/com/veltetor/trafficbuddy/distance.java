/*
 * Takes two points in degrees and returns the distance between them in metres, on a sphere of
 * radius 6371 km.
 */
package com.veltetor.trafficbuddy;

public class distance {

	// great-circle (haversine) distance in metres
	public static double distFrom(double lat1, double lng1, double lat2,
			double lng2) {
		double earthRadius = 6371000;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(dLng / 2) * Math.sin(dLng / 2);
		// For 0,0 to 1,0 this is 6371000·π/180, about 111195 m.
		return earthRadius * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
