package com.fendevo.modise.morabaraba;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * The Bluetooth connection of a game: write() sends a message to the other phone, and run()
 * hands every message received to the board on the UI thread. A broken connection is told to
 * the board as "100;1000", the message of a player who left.
 */
public class ConnectedThread extends Thread {

	private final BluetoothSocket socket;
	private final GameBoard board;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ConnectedThread(BluetoothSocket socket, GameBoard board) {
		this.socket = socket;
		this.board = board;
	}

	@Override
	public void run() {
		byte[] buffer = new byte[1024];
		try {
			InputStream in = socket.getInputStream();
			int n;
			while ((n = in.read(buffer)) != -1) {
				post(new String(buffer, 0, n));
			}
		} catch (IOException e) {
			Log.e("ConnectedThread", "Connection lost", e);
		}
		post("100;1000");
	}

	private void post(final String message) {
		handler.post(new Runnable() {
			public void run() {
				board.receiveMessage(message);
			}
		});
	}

	public void write(byte[] bytes) {
		try {
			socket.getOutputStream().write(bytes);
		} catch (IOException e) {
			Log.e("ConnectedThread", "Could not send", e);
		}
	}
}
