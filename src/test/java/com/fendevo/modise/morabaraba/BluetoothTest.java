/*
 * Robolectric tests for DevicesNames and the Bluetooth game, with a shadow adapter holding one
 * bonded device as the other phone. Connecting, accepting and ConnectedThread's reading all run on
 * their own threads, so waitFor repeatedly runs the main looper until their posted work shows.
 * Moves are checked as raw bytes: receive feeds the shadow socket's input stream, and sent drains
 * what the board wrote to its output. The helpers and the game both reach the connection through
 * the static DevicesNames.socket.
 */
package com.fendevo.modise.morabaraba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * DevicesNames and the Bluetooth game, with Robolectric's Bluetooth shadows as the other phone.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {

	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private BluetoothDevice device;

	@Before
	public void pairOnePhone() {
		// Lets the game's background MediaPlayer be created under the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(device).setName("Thabo's phone");
		// With a single bonded device, list position 0 is always this device.
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
	}

	private DevicesNames open(boolean enabled) {
		shadowOf(adapter).setEnabled(enabled);
		// setup runs onCreate, which chooses between asking to enable Bluetooth and listing at
		// once.
		return Robolectric.buildActivity(DevicesNames.class).setup().get();
	}

	/** Runs the main looper until the other threads' work makes what is waited for. */
	private static <T> T waitFor(Callable<T> what) throws Exception {
		// 500 rounds of 10 ms, so about 5 seconds.
		for (int waited = 0; waited < 5000; waited += 10) {
			shadowOf(Looper.getMainLooper()).idle();
			T found = what.call();
			// Both null and FALSE count as not yet; any other value, TRUE included, is returned.
			if (found != null && !Boolean.FALSE.equals(found)) {
				return found;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("Nothing came in 5 s");
	}

	private static void tapDevice(DevicesNames list) {
		shadowOf((ListView) list.findViewById(R.id.lvDevices)).performItemClick(0);
	}

	/** Connects to the paired phone (this one plays player two) and opens the game. */
	private BlueToothGameView playAsPlayerTwo() throws Exception {
		DevicesNames list = open(true);
		tapDevice(list);
		return game(list);
	}

	/** Listens until the paired phone connects here (this one plays player one); opens the game. */
	private BlueToothGameView playAsPlayerOne() throws Exception {
		DevicesNames list = open(true);
		// The listener thread assigns serverSocket, so the test waits until it is set.
		BluetoothServerSocket server = waitFor(() -> ReflectionHelpers.getField(list, "serverSocket"));
		// The shadow's accept now returns, and startGame runs with player 1.
		shadowOf(server).deviceConnected(device);
		return game(list);
	}

	private static BlueToothGameView game(DevicesNames list) throws Exception {
		// startGame opens the game only in a task posted to the main looper, which waitFor's idle
		// runs.
		Intent started = waitFor(() -> shadowOf(list).getNextStartedActivity());
		assertEquals(BlueToothGameView.class.getName(), started.getComponent().getClassName());
		BlueToothGameView game = Robolectric.buildActivity(BlueToothGameView.class, started).setup().get();
		// Starts the board directly: it opens ConnectedThread on DevicesNames.socket when the game
		// type is Bluetooth, lays out the holes and begins a new game.
		game.morabarabaBoard.surfaceCreated(game.morabarabaBoard.getHolder());
		return game;
	}

	private static String sent() throws Exception {
		InputStream sink = shadowOf(DevicesNames.socket).getOutputStreamSink();
		// Reading drains the sink, so each call returns only what was written since the last call,
		// and "" when nothing was written.
		byte[] bytes = new byte[sink.available()];
		sink.read(bytes);
		return new String(bytes);
	}

	private static void receive(String message) throws Exception {
		java.io.OutputStream feeder = shadowOf(DevicesNames.socket).getInputStreamFeeder();
		feeder.write(message.getBytes());
		feeder.flush(); // wakes the reading thread at once
	}

	private static void tap(GameBoard board, int hole) {
		// Touches the hole's centre, which Holes.contains always accepts.
		board.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN,
				board.holes[hole].holeXPos(), board.holes[hole].holeYPos(), 0));
	}

	private static String said(GameBoard board) {
		// say clears the list first, so index 0 holds the latest message.
		return ReflectionHelpers.getField(board.messages.get(0), "string");
	}

	@Test
	public void pairedPhonesAreListedAndATapConnectsAsPlayerTwo() throws Exception {
		DevicesNames list = open(true);
		assertEquals("Thabo's phone", ((ListView) list.findViewById(R.id.lvDevices)).getItemAtPosition(0));
		tapDevice(list);
		game(list);
		assertEquals(2, DevicesNames.localPlayer);
		// Expects the socket the shadow device hands out for the app UUID.
		assertEquals(device.createRfcommSocketToServiceRecord(DevicesNames.APP_UUID), DevicesNames.socket);
		assertTrue(DevicesNames.devicenames == list && !list.isFinishing());
	}

	@Test
	public void bluetoothOffAsksToTurnItOnThenListsThePhones() {
		DevicesNames list = open(false);
		Intent asked = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.getAction());
		ListView devices = (ListView) list.findViewById(R.id.lvDevices);
		// Nothing is listed until the enable result comes in.
		assertNull(devices.getAdapter());

		shadowOf(adapter).setEnabled(true);
		shadowOf(list).receiveResult(asked, android.app.Activity.RESULT_OK, null);
		assertEquals("Thabo's phone", devices.getItemAtPosition(0));
	}

	@Test
	public void aFailedConnectSaysSoAndTheListStays() throws Exception {
		// The socket that the tap will connect with is closed first, so its connect throws and the
		// failure path runs.
		device.createRfcommSocketToServiceRecord(DevicesNames.APP_UUID).close();
		DevicesNames list = open(true);
		tapDevice(list);
		TextView status = (TextView) list.findViewById(R.id.tvBtStatus);
		waitFor(() -> status.getText().toString().equals("Could not connect to Thabo's phone"));
		assertNull(shadowOf(list).getNextStartedActivity());
		assertEquals(1, ((ListView) list.findViewById(R.id.lvDevices)).getCount());
	}

	@Test
	public void aPhoneThatConnectsHereMakesThisOnePlayerOne() throws Exception {
		BlueToothGameView game = playAsPlayerOne();
		assertEquals(1, DevicesNames.localPlayer);
		assertTrue(DevicesNames.socket.isConnected());
		// Pausing, then resuming, must leave the board unpaused.
		game.findViewById(R.id.tgBtnPlayPause).performClick();
		game.findViewById(R.id.btnResumeGame).performClick();
		assertFalse(game.morabarabaBoard.paused);
		game.onPause();
		assertFalse(game.wakeLock.isHeld());
	}

	@Test
	public void movesAreSentAndReceivedAsHoleAndPlayer() throws Exception {
		GameBoard board = playAsPlayerTwo().morabarabaBoard;
		// A new game starts on player one's turn, while this phone is player two, so the tap is a
		// mistake and hole 0 keeps its 4 stones.
		tap(board, 0); // player one's turn: a mistake, nothing sent
		assertEquals("", sent());
		assertEquals(4, board.holes[0].stones.size());

		// Player one sows hole 8: its 4 stones land in holes 9 to 12, so hole 12 goes from 4 to 5.
		// The last stone misses store 13 and lands in a non-empty hole, so there is no capture,
		// and the turn passes.
		receive("8;1");
		waitFor(() -> board.holes[8].stones.isEmpty());
		assertEquals(5, board.holes[12].stones.size());
		assertTrue(!GameBoard.playerOneTurn);

		// Hole 0's 4 stones go to holes 1 to 4, so hole 4 has 5, and the move is sent as "0;2".
		tap(board, 0);
		assertEquals("0;2", sent());
		assertEquals(0, board.holes[0].stones.size());
		assertEquals(5, board.holes[4].stones.size());
	}

	@Test
	public void backYesSendsTheLeaveMessageAndClosesBothScreens() throws Exception {
		Robolectric.buildActivity(OptionsScreen.class).setup(); // the app passed the menu
		BlueToothGameView game = playAsPlayerTwo();
		game.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.but_yes1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("100;1000", sent());
		assertTrue(game.isFinishing() && DevicesNames.devicenames.isFinishing());
	}

	@Test
	public void theOtherLeavingIsToldAndNoMoreMovesArePlayed() throws Exception {
		GameBoard board = playAsPlayerOne().morabarabaBoard;
		receive("100;1000");
		// receiveMessage runs on the main looper and sets gameOver.
		waitFor(() -> board.gameOver);
		assertEquals("The other player left", said(board));
		// After the game ends, playHole refuses the move, so hole 8 keeps its stones and nothing
		// is written.
		tap(board, 8);
		assertEquals(4, board.holes[8].stones.size());
		assertEquals("", sent());
	}

	@Test
	public void aLostConnectionIsToldTheSame() throws Exception {
		GameBoard board = playAsPlayerTwo().morabarabaBoard;
		// Closing the feeder ends the stream, so read returns -1 and ConnectedThread posts the
		// same leave message.
		shadowOf(DevicesNames.socket).getInputStreamFeeder().close();
		waitFor(() -> board.gameOver);
		assertEquals("The other player left", said(board));
	}
}
