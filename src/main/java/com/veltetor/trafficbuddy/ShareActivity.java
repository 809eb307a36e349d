/*
 * Lets the user report a traffic event at the device's GPS position to a remote server, and share
 * the device's recent report to social apps. Report buttons store position, date, time and event
 * in fields and set indicator to 1; after confirmation they run getData. Share buttons set one
 * share flag and also run getData. getData posts the device id, reads the stored rows and, for
 * each row, deletes old ones, inserts the new report, refuses a nearby duplicate, or opens a share
 * screen. The tasks read the shared fields in onPreExecute, so each task captures the values
 * present when execute is called; a successful insert reloads the activity.
 */
package com.veltetor.trafficbuddy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends Activity {

	ImageButton facebook, twitter, google, mobile_camera, roadblock,
			slowtraffic, accident, map, emergency;
	/**
	 * The db-prefixed fields hold the server row getData is examining right now; deletedb reads
	 * them when it starts, so they must be set before each delete is launched.
	 */
	String event = "", dbtime, dbdate, dblat, dblong, dbevent,
			currentTime, checkURL = "https://www.reportserver.example/reports/gps/check.php",
			insertURL = "https://www.reportserver.example/reports/gps/insert.php",
			allURL = "https://www.reportserver.example/reports/gps/alldata.php",
			deleteURL = "https://www.reportserver.example/reports/gps/deletegps.php",
			android_id;
	GPSTracker gps;
	Double latitude, longitude;
	String pattern = "dd/MM/yyyy";
	/**
	 * Twelve-hour clock with an AM/PM marker, for example "03:05:09 PM"; this text is sent with a
	 * report and later compared against stored row times.
	 */
	SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss aa");
	/**
	 * Created once with the activity, so the time formatted in onCreate comes from construction;
	 * the report handlers replace it with a fresh instance before formatting.
	 */
	Calendar cal = Calendar.getInstance();
	String dateInString;
	// distance helper
	distance distanceObject;
	/**
	 * Result of TIMEDIFF.DIFF for the current row; when parsing throws, it keeps the value from
	 * the previous row or previous run.
	 */
	int timedis;
	TIMEDIFF timeObject;
	DATEDIFF dateObject;
	Facebook fb;
	private SharedPreferences sp; // variable for sharing preferences as facebook
									// stores token and expire time in it
	AdRequest req;
	/**
	 * indicator 1 means a report is waiting to be inserted; 0 means the run only checks, cleans up
	 * or shares. The share buttons set the three share flags so that at most one is 1 at a time.
	 */
	int indicator = 0, facebookshare = 0, twittershare = 0, googleplusshare = 0;
	private ProgressDialog mProgress; // variable for the progress dialog
	/**
	 * Created while the activity is constructed on the main thread, so Runnables posted to it run
	 * on the main thread.
	 */
	private Handler mRunOnUi = new Handler();
	String APP_ID = "YOUR_FACEBOOK_APP_ID";
	AdView adview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		adview = (AdView) findViewById(R.id.adView);
		 com.google.android.gms.ads.AdRequest adRequest = new com.google.android
		 .gms.ads.AdRequest.Builder().build();
		
		 adview.loadAd(adRequest);
		timeObject = new TIMEDIFF();
		distanceObject = new distance();
		android_id = Settings.Secure.getString(getApplicationContext()
				.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Date text in day/month/four-digit-year form; together with currentTime it forms the
		// timestamp sent with a report and compared against server rows.
		dateInString = new SimpleDateFormat(pattern).format(new Date());
		currentTime = format.format(cal.getTime());
		fb = new Facebook(APP_ID);
		// Startup check with indicator 0: rows past the age limit are deleted, and an empty list
		// shows "You have no recent Post". The result is handled in onPostExecute on the main
		// thread after onCreate returns, so the latitude and longitude set below are already in
		// place when distances are computed.
		new getData().execute(allURL);
		gps = new GPSTracker(this);

		// find the view id by id
		roadblock = (ImageButton) findViewById(R.id.button_RB);
		accident = (ImageButton) findViewById(R.id.button_Accident);
		slowtraffic = (ImageButton) findViewById(R.id.button_ST);
		mobile_camera = (ImageButton) findViewById(R.id.button_MC);
		emergency = (ImageButton) findViewById(R.id.button_CES);
		facebook = (ImageButton) findViewById(R.id.button_F);
		twitter = (ImageButton) findViewById(R.id.button_T);
		google = (ImageButton) findViewById(R.id.button_G);
		map = (ImageButton) findViewById(R.id.button1_mapView);

		latitude = gps.getLatitude();
		longitude = gps.getLongitude();
		// Must follow the findViewById calls, because it attaches a listener to each of these
		// buttons.
		buttonAction();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.share, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// action for onClick Event on Every ImageButton
	public void buttonAction() {

		// action for roadblock button
		roadblock.setOnClickListener(new View.OnClickListener() {

			// Each report handler refreshes position, date, time and device id right before asking
			// for confirmation, because insertdb later copies these fields. Setting indicator to 1
			// makes the next getData run treat the server rows as a duplicate check instead of
			// cleanup.
			@Override
			public void onClick(View v) {

				latitude = gps.getLatitude();
				longitude = gps.getLongitude();
				dateInString = new SimpleDateFormat(pattern).format(new Date());
				cal = Calendar.getInstance();
				currentTime = format.format(cal.getTime());
				// The event label is sent to the server and returns as the "event" field of stored
				// rows, which the share text uses.
				event = "RoadBlock";
				android_id = Settings.Secure.getString(getApplicationContext()
						.getContentResolver(), Settings.Secure.ANDROID_ID);
				indicator = 1;
				shareAlertMessage();
			}
		});
		// action for accident button
		accident.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				latitude = gps.getLatitude();
				longitude = gps.getLongitude();
				dateInString = new SimpleDateFormat(pattern).format(new Date());
				cal = Calendar.getInstance();
				currentTime = format.format(cal.getTime());
				event = "Accident";
				android_id = Settings.Secure.getString(getApplicationContext()
						.getContentResolver(), Settings.Secure.ANDROID_ID);
				indicator = 1;
				shareAlertMessage();
			}
		});
		// action for SlowTraffic button
		slowtraffic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				latitude = gps.getLatitude();
				longitude = gps.getLongitude();
				dateInString = new SimpleDateFormat(pattern).format(new Date());
				cal = Calendar.getInstance();
				currentTime = format.format(cal.getTime());
				event = "SlowTraffic";
				android_id = Settings.Secure.getString(getApplicationContext()
						.getContentResolver(), Settings.Secure.ANDROID_ID);
				indicator = 1;
				shareAlertMessage();
			}
		});
		// action for Mobile Camera
		mobile_camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				latitude = gps.getLatitude();
				longitude = gps.getLongitude();
				dateInString = new SimpleDateFormat(pattern).format(new Date());
				cal = Calendar.getInstance();
				currentTime = format.format(cal.getTime());
				event = "Mobile Camera";
				android_id = Settings.Secure.getString(getApplicationContext()
						.getContentResolver(), Settings.Secure.ANDROID_ID);
				indicator = 1;
				shareAlertMessage();
			}
		});

		// action for facebook button
		facebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sp = getPreferences(MODE_PRIVATE);
				String access_token = sp.getString("access_token", null);
				long expires = sp.getLong("access_expires", 0);

				// Only the Facebook flag is set. getData reaches the share branches only while
				// indicator is 0. indicator stays 1 after a report is declined with No, and only a
				// completed insert or a reload sets it back to 0.
				googleplusshare = 0;
				twittershare = 0;
				facebookshare = 1;
				new getData().execute(allURL);
			}
		});

		// action for google plus button
		google.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				googleplusshare = 1;
				twittershare = 0;
				facebookshare = 0;
				new getData().execute(allURL);
			}
		});

		// action for twitter button
		twitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				googleplusshare = 0;
				twittershare = 1;
				facebookshare = 0;
				new getData().execute(allURL);
			}
		});
		// emergency button
		emergency.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to place the call, so no call permission is needed.
				Uri number = Uri.parse("tel:112");
				Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
				startActivity(callIntent);
			}
		});
		// for map button;
		map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens MapViewActivity on top of this one without passing any data.
				Intent intent = new Intent(ShareActivity.this,
						MapViewActivity.class);
				startActivity(intent);

			}
		});
	}

	// function to manage the alert message
	public void shareAlertMessage() {
		// Only Yes starts the check-and-insert run; No leaves every field, including indicator, as
		// it is.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					new getData().execute(allURL);
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure you want to share this?")
				.setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();
	}

	// function to reload the page to refresh everything.
	public void reload() {
		// Reuses the launching Intent so the new instance starts the same way; its onCreate resets
		// position, times and flags and reruns the startup check.
		Intent intent = getIntent();
		// Zero transitions around finish and startActivity, plus FLAG_ACTIVITY_NO_ANIMATION, make
		// the restart look like an in-place refresh.
		overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}

	// shows a toast on the UI thread, callable from background tasks
	private void showToast(final String message) {
		// doInBackground runs off the main thread, where a Toast cannot be shown directly, so the
		// toast is posted through mRunOnUi.
		mRunOnUi.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ShareActivity.this, message, Toast.LENGTH_LONG)
						.show();
			}
		});
	}

	// deletes the stored post on the server
	private class deletedb extends AsyncTask<String, Void, Void> {
		private String Error = null;
		private String Content;
		private final HttpClient Client = new DefaultHttpClient();
		String data = "";
		int sizeData = 0;

		/**
		 * AsyncTask.execute calls onPreExecute synchronously on the caller's thread. The body
		 * therefore captures dblat, dblong, dbdate and dbtime of the row getData is looping over
		 * at that moment, and later rows overwrite those fields without affecting it.
		 */
		protected void onPreExecute() { // setting the data
			try {
				// The body starts with "&", as in "&device_id=ID&lat=..."; only the keys pass
				// through URLEncoder, and the values are appended as they are.
				data += "&" + URLEncoder.encode("device_id", "UTF-8") + "="
						+ android_id;
				data += "&" + URLEncoder.encode("lat", "UTF-8") + "=" + dblat;
				data += "&" + URLEncoder.encode("long", "UTF-8") + "=" + dblong;
				data += "&" + URLEncoder.encode("date", "UTF-8") + "="
						+ dbdate;
				data += "&" + URLEncoder.encode("time", "UTF-8") + "="
						+ dbtime;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(String... urls) {
			BufferedReader reader = null;
			try { // Send data

				// Defined URL where to send data
				URL url = new URL(urls[0]);

				// Send POST data request

				URLConnection conn = url.openConnection();
				// setDoOutput makes the connection send a request body; for an HTTP connection
				// this turns the request into a POST.
				conn.setDoOutput(true);
				OutputStreamWriter wr = new OutputStreamWriter(
						conn.getOutputStream());
				// The whole form body is written before getInputStream, which sends the request
				// and waits for the reply.
				wr.write(data);
				wr.flush();
				wr.close();

				// Get the server response

				reader = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line = null;

				// Read Server Response
				while ((line = reader.readLine()) != null) {
					// Append server response in string
					sb.append(line + "");
				}

				// Append Server Response To Content String
				Content = sb.toString();
			} catch (Exception ex) {
				// This runs on the background thread, so the failure message goes through
				// showToast.
				Error = ex.getMessage();
				showToast(Error);
			} finally {
				try

				{

					if (reader != null) {
						reader.close();
					}
				}

				catch (Exception ex) {
					Error = ex.getMessage();
					showToast(Error);
				}
			}

			return null;
		}

		/**
		 * The reply stored in Content is never inspected, so a delete is fire-and-forget.
		 */
		@Override
		protected void onPostExecute(Void unused) {
		}
	}

	// get the data from the server database
	private class getData extends AsyncTask<String, Void, Void> {
		private String Error = null;
		private String Content;
		private final HttpClient Client = new DefaultHttpClient();
		String data = "";
		int sizeData = 0;

		/**
		 * Only the device id is sent, so the reply lists the rows stored for this device.
		 */
		protected void onPreExecute() { // setting the data
			// Create Key and value pair to send the info to server
			try {
				data += "&" + URLEncoder.encode("device_id", "UTF-8") + "="
						+ android_id;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(String... urls) {
			BufferedReader reader = null;
			try { // Send data

				// Defined URL where to send data
				URL url = new URL(urls[0]);

				// Send POST data request

				URLConnection conn = url.openConnection();
				conn.setDoOutput(true);
				OutputStreamWriter wr = new OutputStreamWriter(
						conn.getOutputStream());
				wr.write(data);
				wr.flush();
				wr.close();

				// Get the server response

				reader = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line = null;

				// Read Server Response
				while ((line = reader.readLine()) != null) {
					// Append server response in string
					sb.append(line + "");
				}

				// Append Server Response To Content String
				Content = sb.toString();
			} catch (Exception ex) {
				// Errors are only recorded here and are shown in onPostExecute on the main thread.
				Error = ex.getMessage();
			} finally {
				try

				{

					reader.close();
				}

				catch (Exception ex) {
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
			// A network failure shows its message and skips all row handling, so neither an insert
			// nor a share happens.
			if (Error != null) {
				showToast(Error);
			} else {
				try {
					// Rows come in a JSON array under the key "Android"; each row carries time,
					// day, lat, long and event strings.
					JSONObject jsonResponse = new JSONObject(Content);
					// Locate the NodeList name
					JSONArray jsonMainNode = jsonResponse.optJSONArray("Android");
					int lengthJsonArr = jsonMainNode.length();
					// With no stored rows there is nothing to compare against. A pending report
					// (indicator 1) is inserted at once; otherwise the user is told there is no
					// recent post.
					if (lengthJsonArr == 0) {
						if (indicator == 0) {
							Toast.makeText(getApplicationContext(),
									"You have no recent Post",
									Toast.LENGTH_LONG).show();

						} else if (indicator == 1) {
							new insertdb().execute(insertURL);
						}
					} else {
						for (int i = 0; i < lengthJsonArr; i++) {
							JSONObject jsonChildNode = jsonMainNode
									.getJSONObject(i);
							dbtime = jsonChildNode.optString("time").toString();
							dbdate = jsonChildNode.optString("day").toString();
							dblat = jsonChildNode.optString("lat").toString();
							dblong = jsonChildNode.optString("long").toString();
							dbevent = jsonChildNode.optString("event")
									.toString();
							try {

								// Age of the stored row, computed from its time and day against
								// the current time and date captured earlier.
								timedis = timeObject.DIFF(dbtime, currentTime,
										dbdate, dateInString);
							} catch (ParseException e) {
								e.printStackTrace();
							}

							// Distance between the current position and the stored row; latitude
							// and longitude are always set by onCreate or a report handler before
							// any getData result arrives.
							Double dis = distance.distFrom(latitude, longitude,
									Double.parseDouble(dblat),
									Double.parseDouble(dblong));
							

							// Branch order matters. Example with indicator 1 and rows at distances
							// 800, 900 and 700: rows 0 and 1 match the second branch but do
							// nothing, and row 2, the last, triggers a single insert and resets
							// indicator. If any row is below 500, the loop toasts, reloads and
							// stops before any insert. A distance of exactly 500 is caught by the
							// insert branch first. With indicator 0, rows whose timedis is 240 or
							// more are deleted.
							if (timedis >= 240 && indicator == 0) {
								new deletedb().execute(deleteURL);
							} else if (dis >= 500 && indicator == 1) {
								if (i == lengthJsonArr - 1) {
									new insertdb().execute(insertURL);
									indicator = 0;
								}
							} else if (dis <= 500 && indicator == 1) {
								Toast.makeText(getApplicationContext(),
										"Please Try Again After Sometime",
										Toast.LENGTH_LONG).show();
								reload();
								break;
							} else if (facebookshare == 1) {
								Geocoder gcd = new Geocoder(ShareActivity.this, Locale.getDefault());
								try {
									List<Address> addresses = gcd.getFromLocation(Double.parseDouble(dblat), Double.parseDouble(dblong), 1);
									if (addresses != null && !addresses.isEmpty()) {
										String address1 = addresses.get(0).getAddressLine(0), address2 = addresses.get(0).getAddressLine(1),
												zip2 = addresses.get(0).getAddressLine(2);
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
								// The feed dialog gets the row's event as caption and inside the
								// description; the listener ignores every outcome, so nothing
								// changes whether the user posts or cancels.
								Bundle Params = new Bundle();
								Params.putString("name", "TrafficBuddy");
								Params.putString("Caption", dbevent);
								Params.putString("description", "I just used the Traffic Buddy App to avoid a " + dbevent + " – www.roadshare.example");
								Params.putString("link", "www.roadshare.example");
								Params.putString("picture", "http://png-2.findicons.com/files/icons/2320/x_mac_general/128/traffic_lights.png");
								fb.dialog(ShareActivity.this, "feed", Params,
										new Facebook.DialogListener() {

											@Override
											public void onFacebookError(
													FacebookError arg0) {
											}

											@Override
											public void onError(DialogError arg0) {
											}

											@Override
											public void onComplete(Bundle arg0) {
											}

											@Override
											public void onCancel() {
											}
										});
								facebookshare = 0;
							} else if (twittershare == 1) {
								// TwitterActivity receives the ready-made text under the
								// "shareinfo" extra.
								String shareinfo = "I just used the Traffic Buddy App to avoid a " + dbevent + " – www.roadshare.example";
								Intent intent = new Intent(
										ShareActivity.this, TwitterActivity.class);
								intent.putExtra("shareinfo", shareinfo);
								startActivity(intent);
								twittershare = 0;
							} else if (googleplusshare == 1) {
								// GooglePlusActivity receives the same text plus link and image
								// extras, read by those key names.
								String shareinfo = "I just used the Traffic Buddy App to avoid a " + dbevent + " – www.roadshare.example";
								Intent intent = new Intent(
										ShareActivity.this,
										GooglePlusActivity.class);
								intent.putExtra("shareinfo", shareinfo);
								intent.putExtra("url", "www.roadshare.example");
								intent.putExtra(
										"image",
										"http://png-2.findicons.com/files/icons/2320/x_mac_general/128/traffic_lights.png");
								startActivity(intent);
								googleplusshare = 0;
							}
						}
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON is only logged, and processing of the
					// remaining rows stops.
					e.printStackTrace();
				}
			}
		}
	}

	// insert the data to the server database
	private class insertdb extends AsyncTask<String, Void, Void> {
		private String Error = null;
		private String Content;
		private final HttpClient Client = new DefaultHttpClient();
		String data = "";
		int sizeData = 0;

		/**
		 * Captures the report at execute time, giving a body like
		 * "&device_id=ID&lat=..&long=..&event=Accident&date=..&time=..".
		 */
		protected void onPreExecute() { // setting the data
			// Create Key and value pair to send the info to server
			try {
				data += "&" + URLEncoder.encode("device_id", "UTF-8") + "="
						+ android_id;
				data += "&" + URLEncoder.encode("lat", "UTF-8") + "="
						+ latitude;
				data += "&" + URLEncoder.encode("long", "UTF-8") + "="
						+ longitude;
				data += "&" + URLEncoder.encode("event", "UTF-8") + "=" + event;
				data += "&" + URLEncoder.encode("date", "UTF-8")
						+ "=" + dateInString;
				data += "&" + URLEncoder.encode("time", "UTF-8")
						+ "=" + currentTime;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(String... urls) {
			BufferedReader reader = null;
			try { // Send data

				// Defined URL where to send data
				URL url = new URL(urls[0]);

				// Send POST data request

				URLConnection conn = url.openConnection();
				conn.setDoOutput(true);
				OutputStreamWriter wr = new OutputStreamWriter(
						conn.getOutputStream());
				wr.write(data);
				wr.flush();
				wr.close();

				// Get the server response

				reader = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line = null;

				// Read Server Response
				while ((line = reader.readLine()) != null) {
					// Append server response in string
					sb.append(line + "");
				}

				// Append Server Response To Content String
				Content = sb.toString();
			} catch (Exception ex) {
				Error = ex.getMessage();
				showToast(Error);
			} finally {
				try

				{

					if (reader != null) {
						reader.close();
					}
				}

				catch (Exception ex) {
					Error = ex.getMessage();
					showToast(Error);
				}
			}

			return null;
		}

		/**
		 * Only success shows the confirmation and reloads. On failure, the toast from
		 * doInBackground is the only feedback, and the activity keeps its state, including
		 * indicator 1.
		 */
		@Override
		protected void onPostExecute(Void unused) {
			if (Error == null) {
				Toast toastMessage = Toast.makeText(
						getApplicationContext(), "Post Shared Successfully",
						Toast.LENGTH_LONG);
				toastMessage.show();
				reload();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Opens MainActivity without calling finish, so this activity stays in the back stack
		// beneath it.
		Intent intent = new Intent(ShareActivity.this,
				MainActivity.class);
		startActivity(intent);
	}

}
