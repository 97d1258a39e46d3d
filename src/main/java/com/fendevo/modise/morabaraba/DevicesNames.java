/*
 * Lists the paired devices and, at the same time, listens on a background thread for an incoming
 * connection on the app's UUID. Whichever happens first wins: a tap that connects out makes this
 * phone player two, and an accepted connection makes it player one. Both paths go through
 * startGame, which stores the socket and the player number in static fields on the UI thread,
 * stops the listener and opens BlueToothGameView. The game board then reads socket and localPlayer
 * from these fields. When Bluetooth is off, listing and listening wait until the user's answer to
 * the enable request arrives.
 */
package com.fendevo.modise.morabaraba;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Lists the paired devices; a tap connects to one (player two), and a device that connects to
 * this one makes it player one. Either way the socket is kept here and the game starts.
 */
public class DevicesNames extends Activity {

	/**
	 * Set to the newest instance in onCreate and never cleared here.
	 */
	public static Activity devicenames;
	/**
	 * Written only on the UI thread in startGame; GameBoard opens its ConnectedThread on it in the
	 * Bluetooth game type.
	 */
	static BluetoothSocket socket;
	/**
	 * 1 when this phone accepted the connection, 2 when it connected out; GameBoard compares it
	 * with whose turn it is.
	 */
	static int localPlayer;

	/**
	 * The listener's service record and the outgoing socket must use this same UUID, or the two
	 * phones never meet.
	 */
	static final UUID APP_UUID = UUID.fromString("6a1f3c52-9d0e-4b7a-8c31-5e2f7d9b4a60");
	private static final int REQUEST_ENABLE_BT = 1;

	private BluetoothAdapter adapter;
	/**
	 * Volatile because the listener thread assigns it while the UI thread closes it.
	 */
	private volatile BluetoothServerSocket serverSocket;
	/**
	 * Kept index for index with the names shown, so a list position picks its device.
	 */
	private ArrayList<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
	TextView tvBtStatus;
	ListView lvDevices;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.devices_names);
		devicenames = this;

		tvBtStatus = (TextView) findViewById(R.id.tvBtStatus);
		lvDevices = (ListView) findViewById(R.id.lvDevices);

		lvDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				connect(devices.get(position));
			}
		});

		adapter = BluetoothAdapter.getDefaultAdapter();
		// No Bluetooth hardware: nothing is listed and no listener starts.
		if (adapter == null) {
			tvBtStatus.setText("Bluetooth is not available on this device");
		} else if (!adapter.isEnabled()) {
			startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
		} else {
			showDevices();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ENABLE_BT) {
			// Listing also goes ahead if Bluetooth is already on, even when the result is not OK.
			if (resultCode == RESULT_OK || adapter.isEnabled()) {
				showDevices();
			} else {
				tvBtStatus.setText("Bluetooth is off");
			}
		}
	}

	/**
	 * Fills the list with the names of the paired devices and starts listening for the other
	 * phone.
	 */
	private void showDevices() {
		ArrayList<String> names = new ArrayList<String>();
		// Cleared so that listing again does not duplicate devices.
		devices.clear();
		for (BluetoothDevice device : adapter.getBondedDevices()) {
			devices.add(device);
			names.add(device.getName());
		}
		lvDevices.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));

		new Thread(new Runnable() {
			public void run() {
				try {
					// accept blocks until a phone connects or the server socket is closed, and a
					// close makes it throw, which ends this thread in the catch.
					serverSocket = adapter.listenUsingRfcommWithServiceRecord("Morabaraba", APP_UUID);
					startGame(serverSocket.accept(), 1);
				} catch (IOException e) {
					Log.e("DevicesNames", "Stopped listening", e);
				}
			}
		}).start();
	}

	private void connect(final BluetoothDevice device) {
		tvBtStatus.setText("Connecting to " + device.getName() + "...");
		new Thread(new Runnable() {
			public void run() {
				try {
					BluetoothSocket s = device.createRfcommSocketToServiceRecord(APP_UUID);
					s.connect();
					startGame(s, 2);
				} catch (IOException e) {
					Log.e("DevicesNames", "Connect failed", e);
					// Views may only be touched on the UI thread.
					runOnUiThread(new Runnable() {
						public void run() {
							tvBtStatus.setText("Could not connect to " + device.getName());
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Keeps the connected socket for the board and opens the game on the UI thread; this screen
	 * stays under it.
	 */
	private void startGame(final BluetoothSocket s, final int player) {
		runOnUiThread(new Runnable() {
			public void run() {
				socket = s;
				localPlayer = player;
				// Stops any listener still waiting; the screen is not finished, so back returns to
				// it.
				closeServerSocket();
				startActivity(new Intent(DevicesNames.this, BlueToothGameView.class));
			}
		});
	}

	private void closeServerSocket() {
		try {
			if (serverSocket != null) {
				// Null when listening never started, for example with Bluetooth off.
				serverSocket.close();
			}
		} catch (IOException e) {
			Log.e("DevicesNames", "Could not close the server socket", e);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeServerSocket();
	}
}
