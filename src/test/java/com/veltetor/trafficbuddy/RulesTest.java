/*
 * Checks distance and TIMEDIFF against hand-worked values on both sides of the limits
 * ShareActivity uses.
 */
package com.veltetor.trafficbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RulesTest {

	@Test
	public void distanceIsGreatCircleMetres() {
		assertEquals(111195, distance.distFrom(0, 0, 1, 0), 1);
		assertEquals(55597, distance.distFrom(60, 0, 60, 1), 1);
		// ShareActivity's 500 m side
		assertTrue(distance.distFrom(52.52, 13.405, 52.5244, 13.405) < 500);
		assertTrue(distance.distFrom(52.52, 13.405, 52.5246, 13.405) > 500);
	}

	@Test
	public void timediffCountsWholeMinutes() throws Exception {
		TIMEDIFF timediff = new TIMEDIFF();
		// Crosses midnight: 11:50 PM to 12:10 AM the next day is 20 minutes.
		assertEquals(20, timediff.DIFF("11:50:00 PM", "12:10:00 AM", "15/12/2026", "16/12/2026"));
		assertEquals(60, timediff.DIFF("11:30:00 AM", "12:30:00 PM", "16/12/2026", "16/12/2026"));
		// ShareActivity expires a post at 240
		assertEquals(240, timediff.DIFF("08:00:00 AM", "12:00:00 PM", "16/12/2026", "16/12/2026"));
		// One second short truncates to 239.
		assertEquals(239, timediff.DIFF("08:00:01 AM", "12:00:00 PM", "16/12/2026", "16/12/2026"));
	}
}
