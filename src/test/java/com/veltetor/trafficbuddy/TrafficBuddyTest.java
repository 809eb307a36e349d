/*
 * Runs the app under Robolectric from MainActivity into ShareActivity while a fresh ReportServer
 * for each test answers its HTTPS calls from memory. setUp routes HTTPS through the server's proxy
 * and accepts its certificate, runs AsyncTask work inline, grants fine location, sets ANDROID_ID
 * and simulates a GPS fix. open() brings ShareActivity to an idle state and post() seeds
 * server.posts. Tests then click buttons and check toasts, dialogs, started intents and the stored
 * posts.
 */
package com.veltetor.trafficbuddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import reportserver.ReportServer;

// the jobs of the report screen, from the app's start, against the report server replacement
@RunWith(RobolectricTestRunner.class)
public class TrafficBuddyTest {

	/**
	 * Position of the simulated fix; post() uses LONG for every seeded post, so only latitude
	 * varies in the distance tests.
	 */
	static final double LAT = 52.52, LONG = 13.405;
	/**
	 * Text expected in every share: the Facebook dialog message, the tweet, and the Google+ text
	 * before its space and url.
	 */
	static final String SHAREINFO = "I just used the Traffic Buddy App to avoid a Accident – www.roadshare.example";
	ReportServer server;
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free proxy port, read back through port().
		server = new ReportServer(0);
		// Sending the app's HTTPS through this proxy makes ReportServer receive the requests the
		// app makes.
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.port()));
		// Without these two the handshake with the server's self-made certificate would fail.
		System.setProperty("javax.net.ssl.trustStore", ReportServer.STORE.toString());
		System.setProperty("javax.net.ssl.trustStorePassword", ReportServer.PASSWORD);
		// AsyncTask background work runs on the calling thread; results posted to the main looper
		// still need idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Application app = RuntimeEnvironment.getApplication();
		// Only fine location is granted, the one GPSTracker checks before asking for updates.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// post() seeds posts with the same "dev1", and alldata.php lists only posts whose
		// device_id matches the request's.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(LAT);
		location.setLongitude(LONG);
		// GPSTracker reads this as its last known GPS location, which gives the position the map
		// test expects.
		shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
	}

	@After
	public void tearDown() throws IOException {
		// Closing the proxy makes its accept loop throw and end; the HTTPS server stops at once.
		server.stop();
	}

	/**
	 * Starts MainActivity, taps report and builds ShareActivity from the intent that tap started;
	 * idle() lets the start-up requests finish, and clearing main's started intents leaves tests
	 * to see only what later taps start.
	 */
	ShareActivity open() {
		main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.button_report).performClick();
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		idle();
		shadowOf(main).clearNextStartedActivities();
		return share;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Seeds a post dated minutesAgo before now, in the app's day and time formats; for example 241
	 * falls past the 240-minute limit and 10 within it.
	 */
	void post(String event, double lat, long minutesAgo) {
		Date when = new Date(System.currentTimeMillis() - minutesAgo * 60000);
		server.posts.add(Map.of("device_id", "dev1", "lat", String.valueOf(lat), "long", String.valueOf(LONG),
				"event", event, "day", new SimpleDateFormat("dd/MM/yyyy").format(when),
				"time", new SimpleDateFormat("hh:mm:ss aa").format(when)));
	}

	/**
	 * Taps the given button of the newest AlertDialog and drains the looper so the work it starts
	 * completes.
	 */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void startOpensReportScreenWithButtonsAndMenu() {
		ShareActivity share = open();
		// MainActivity makes the permission request, so it is read from main, not from share.
		assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
				.contains(Manifest.permission.ACCESS_FINE_LOCATION));
		for (int id : new int[] { R.id.button_RB, R.id.button_Accident, R.id.button_ST, R.id.button_MC,
				R.id.button_CES, R.id.button_F, R.id.button_T, R.id.button_G, R.id.button1_mapView }) {
			assertTrue(share.findViewById(id).isShown());
		}
		RoboMenu menu = new RoboMenu(share);
		share.onCreateOptionsMenu(menu);
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle());
		// The server holds no posts, so start-up reports none.
		assertEquals("You have no recent Post", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openingDeletesPostsOlderThanFourHours() {
		// 241 minutes is one past the four-hour limit and 10 is well inside it, so only the first
		// post is deleted on opening.
		post("Accident", LAT, 241);
		post("SlowTraffic", LAT, 10);
		open();
		assertEquals(1, server.posts.size());
		assertEquals("SlowTraffic", server.posts.get(0).get("event"));
	}

	@Test
	public void reportAsksThenStoresPostAtGpsPosition() {
		ShareActivity share = open();
		share.findViewById(R.id.button_RB).performClick();
		assertEquals("Are you sure you want to share this?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(server.posts.isEmpty());

		// Confirming stores the post; its time must equal ShareActivity's currentTime, so that
		// field must stay visible to the test.
		share.findViewById(R.id.button_MC).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		Map<String, String> stored = server.posts.get(0);
		assertEquals("Mobile Camera", stored.get("event"));
		assertEquals(String.valueOf(LAT), stored.get("lat"));
		assertEquals(String.valueOf(LONG), stored.get("long"));
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), stored.get("day"));
		assertEquals(share.currentTime, stored.get("time"));
		assertEquals("Post Shared Successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
		assertEquals(ShareActivity.class.getName(),
				shadowOf(share).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void reportWithin500mOfAnyRecentPostIsRefused() {
		// These lie about 1112 m, 111 m and 222 m north of the fix; the nearer two follow a far
		// one, so refusal must not depend on the first post alone.
		post("Accident", LAT + 0.01, 10);
		post("Accident", LAT + 0.001, 10);
		post("Accident", LAT + 0.002, 10);
		ShareActivity share = open();
		share.findViewById(R.id.button_ST).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Please Try Again After Sometime", ShadowToast.getTextOfLatestToast());
		assertEquals(3, server.posts.size());
		// One restart of ShareActivity and nothing else is started.
		assertEquals(ShareActivity.class.getName(),
				shadowOf(share).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(share).getNextStartedActivity());

		server.posts.clear();
		// Two posts about 1112 m away on either side leave room to report, so a third post is
		// stored.
		post("Accident", LAT + 0.01, 10);
		post("Accident", LAT - 0.01, 10);
		open().findViewById(R.id.button_ST).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(3, server.posts.size());
	}

	// the host's geocoder finds no address
	@Test
	public void facebookOpensOneFeedDialogOfRecentPost() {
		// Two recent posts, the newer one 111 m away and the older at the fix; exactly one feed
		// dialog must open.
		post("Accident", LAT + 0.001, 10);
		post("SlowTraffic", LAT, 20);
		open().findViewById(R.id.button_F).performClick();
		idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(SHAREINFO, shadowOf(dialog).getMessage());
	}

	@Test
	public void twitterAndGooglePlusHandOnRecentPost() {
		// Each tap must start exactly one activity, as the following null check shows; that intent
		// is then run to get the intent its activity starts.
		post("Accident", LAT, 10);
		post("SlowTraffic", LAT, 20);
		ShareActivity share = open();
		share.findViewById(R.id.button_T).performClick();
		idle();
		Intent started = shadowOf(share).getNextStartedActivity();
		assertNull(shadowOf(share).getNextStartedActivity());
		TwitterActivity twitter = Robolectric.buildActivity(TwitterActivity.class, started).setup().get();
		Intent tweet = shadowOf(twitter).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		assertEquals("https://twitter.com/intent/tweet?text=" + Uri.encode(SHAREINFO), tweet.getDataString());

		share.findViewById(R.id.button_G).performClick();
		idle();
		started = shadowOf(share).getNextStartedActivity();
		assertNull(shadowOf(share).getNextStartedActivity());
		GooglePlusActivity google = Robolectric.buildActivity(GooglePlusActivity.class, started).setup().get();
		Intent chooser = shadowOf(google).getNextStartedActivity();
		// GooglePlusActivity wraps its send intent in a chooser, so the send intent is read from
		// EXTRA_INTENT.
		assertEquals("Google+", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(SHAREINFO + " www.roadshare.example", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void emergencyDials112() {
		// ACTION_DIAL only fills in the dialer and does not place the call.
		ShareActivity share = open();
		share.findViewById(R.id.button_CES).performClick();
		Intent dial = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:112"), dial.getData());
	}

	@Test
	public void mapOpensGeoViewAtPhonesPosition() {
		// The map intent comes from MapViewActivity reading the simulated fix; the doubles print
		// as 52.52 and 13.405.
		ShareActivity share = open();
		share.findViewById(R.id.button1_mapView).performClick();
		MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class,
				shadowOf(share).getNextStartedActivity()).setup().get();
		Intent view = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("geo:52.52,13.405?q=52.52,13.405", view.getDataString());
		assertTrue(map.isFinishing());
	}

	@Test
	public void backOpensMainActivity() {
		ShareActivity share = open();
		share.onBackPressed();
		assertEquals(MainActivity.class.getName(),
				shadowOf(share).getNextStartedActivity().getComponent().getClassName());
	}
}
