/*
 * Opens a tweet-compose web page prefilled with the shareinfo extra, then finishes at once.
 */
package com.veltetor.trafficbuddy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

// tweets the "shareinfo" extra
public class TwitterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String shareinfo = getIntent().getStringExtra("shareinfo");
		// Uri.encode escapes spaces and punctuation so the whole text stays one query value.
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://twitter.com/intent/tweet?text="
						+ Uri.encode(shareinfo))));
		finish();
	}
}
