/*
 * Shows once, when the screen opens, whether an active network is connected; the text is not
 * updated afterwards.
 */
package com.fendevo.modise.morabaraba;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Tests the connection: shows whether the device is online.
 */
public class OnlineTester extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_tester);

		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active, hence the null check before isConnected.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		TextView status = (TextView) findViewById(R.id.tvOnlineStatus);
		status.setText(network != null && network.isConnected() ? "online" : "no internet connection");
	}
}
