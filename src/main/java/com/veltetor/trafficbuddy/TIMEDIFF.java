/*
 * Measures elapsed minutes between two 12-hour timestamps, passing any ParseException on to the
 * caller.
 */
package com.veltetor.trafficbuddy;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TIMEDIFF {

	// whole minutes from date1 time1 to date2 time2, as ShareActivity writes them
	public int DIFF(String time1, String time2, String date1, String date2)
			throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
		long millis = format.parse(date2 + " " + time2).getTime()
				- format.parse(date1 + " " + time1).getTime();
		// Division truncates: 08:00:01 AM to 12:00:00 PM is 239.98 minutes, giving 239.
		return (int) (millis / 60000);
	}
}
