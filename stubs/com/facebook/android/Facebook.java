// Stand-in for the Facebook SDK, a sign-in service that is not rebuilt here:
// the feed dialog shows the post in a plain AlertDialog and posts nothing.
package com.facebook.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	public Facebook(String appId) {
	}

	/**
	 * This stub ignores action and shows the same dialog for any call, while the SDK opens the
	 * dialog that action names.
	 */
	public void dialog(Context context, String action, final Bundle parameters,
			final DialogListener listener) {
		new AlertDialog.Builder(context)
				.setTitle(parameters.getString("name"))
				.setMessage(parameters.getString("description"))
				.setPositiveButton("Share", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onComplete(parameters);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				}).show();
	}
}
