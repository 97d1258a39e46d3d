/*
 * Drives the real game screens in Robolectric and checks the board they host: taps go through
 * onTouchEvent, timers run by advancing the main looper's clock, and saved games are planted in
 * SharedPreferences and reloaded. Hole counts are read as a 14-element array, with holes 7 to 12
 * and store 13 belonging to player one and holes 0 to 5 and store 6 to player two, as the sowing
 * results below show. Several facts are read from static fields on GameBoard (turn, names, timer
 * text, music), so each test relies on the screen it starts setting them afresh.
 */
package com.fendevo.modise.morabaraba;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * The board as the game screens create it: the jobs (table-top, against the phone, names,
 * pause, leaving and coming back) and then each rule.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBoardTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Kept so tests can pause, stop and restart the same activity after start returns.
	 */
	private ActivityController<? extends Activity> screen;

	@Before
	public void registerMusic() {
		// ShadowMediaPlayer needs media info for a data source before it will play it; every
		// source gets a 60 000 ms track with no preparation delay, so the background music can
		// start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** Starts the screen as the app does and creates the surface, as Android would. */
	private GameBoard start(Class<? extends Activity> activity) {
		// setup() takes the activity through create, start and resume before the board is looked
		// up.
		screen = Robolectric.buildActivity(activity).setup();
		GameBoard board = screen.get().findViewById(R.id.offlineBoard);
		// Robolectric never creates the surface itself, so without this the board would get no
		// surfaceCreated call.
		surfaceCreated(board);
		return board;
	}

	private static void surfaceCreated(GameBoard board) {
		// The fake holder collects every callback the board registered; each one is called as
		// Android would when the surface appears.
		SurfaceHolder holder = shadowOf(board).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : shadowOf(board).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	private static void tap(GameBoard board, float x, float y) {
		// Only ACTION_DOWN is sent, so the board must act on the press alone.
		board.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private static void tap(GameBoard board, int hole) {
		// Taps the centre of a hole as the board itself reports it, so the test does not depend on
		// screen size.
		tap(board, board.holes[hole].holeXPos(), board.holes[hole].holeYPos());
	}

	private static void idle(int seconds) {
		// Advances the main looper clock, which runs any postDelayed work due in that span, such
		// as the turn timer and the phone's moves.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static int[] counts(GameBoard board) {
		// Fourteen slots: twelve holes and the two stores at 6 and 13.
		int[] counts = new int[14];
		for (int i = 0; i < 14; i++) {
			counts[i] = board.holes[i].stones.size();
		}
		return counts;
	}

	/** Puts a game in game_data1 and loads it, as the board does on its way back from onStop. */
	private void load(GameBoard board, boolean playerOneTurn, int... counts) {
		// Writes the same keys loadGameData reads: hole0 to hole13 and playerOneTurn; commit makes
		// the write synchronous before loading.
		SharedPreferences.Editor editor = app.getSharedPreferences("game_data1", 0).edit();
		for (int i = 0; i < 14; i++) {
			editor.putInt("hole" + i, counts[i]);
		}
		editor.putBoolean("playerOneTurn", playerOneTurn).commit();
		board.loadGameData();
	}

	private static boolean played(GameBoard board, int rawId) {
		// Delegates to the shared check in MenuTest, which reads the board's sound pool.
		return MenuTest.played(board.getSoundManager(), rawId);
	}

	private boolean vibrated() {
		// True only while the shadow vibrator reports an active vibration.
		return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void tableTopGameIsPlayedByTapsAndDrawn() {
		GameBoard board = start(GameView.class);
		assertEquals(1, GameBoard.gameType);
		// Twelve holes of four stones and two empty stores, with player one to move.
		assertArrayEquals(new int[] { 4, 4, 4, 4, 4, 4, 0, 4, 4, 4, 4, 4, 4, 0 }, counts(board));
		assertTrue(GameBoard.playerOneTurn);
		assertEquals("Player 1", GameBoard.playerProfile.getplayerOneName());
		assertTrue(GameBoard.gameBackgroundMusic.isPlaying());

		tap(board, 7);
		// Four stones from hole 7 go one each into 8, 9, 10 and 11; hole 12 keeps its four, and
		// the turn passes.
		assertArrayEquals(new int[] { 4, 4, 4, 4, 4, 4, 0, 0, 5, 5, 5, 5, 4, 0 }, counts(board));
		assertFalse(GameBoard.playerOneTurn);

		// The frames GameThread would draw: the sown stones fly into their holes and drop there.
		Canvas canvas = new Canvas(Bitmap.createBitmap(GameBoard.screenWidth, GameBoard.screenHeight,
				Bitmap.Config.ARGB_8888));
		// Sixty update and render pairs on a canvas the size of the screen are enough for every
		// stone to settle.
		for (int frame = 0; frame < 60; frame++) {
			board.update();
			board.render(canvas);
		}
		assertTrue(played(board, Constants.DROP_STONE));
		for (Holes hole : board.holes) {
			for (Stone stone : hole.stones) {
				// A settled stone lies within half a hole width of its hole centre on each axis.
				assertTrue(Math.abs(stone.getSpriteX() - hole.holeXPos()) <= hole.holeWidth() / 2);
				assertTrue(Math.abs(stone.getSpriteY() - hole.holeYPos()) <= hole.holeWidth() / 2);
			}
		}

		// The music button turns the music off and on again.
		float x = board.musicButton.btn_rect.centerX(), y = board.musicButton.btn_rect.centerY();
		// The same point is tapped twice, so the button toggles rather than setting a fixed state.
		tap(board, x, y);
		assertFalse(GameBoard.gameBackgroundMusic.isPlaying());
		tap(board, x, y);
		assertTrue(GameBoard.gameBackgroundMusic.isPlaying());
	}

	@Test
	public void thePhonePlaysPlayerOneByItselfToTheEnd() {
		GameBoard board = start(GameViewSinglePlayer.class);
		assertEquals("Phone", GameBoard.playerProfile.getplayerOneName());
		assertEquals("You", GameBoard.playerProfile.getplayerTwoName());
		// Pausing and resuming through the menu must leave the board running before the phone's
		// timed moves are counted.
		screen.get().findViewById(R.id.tgBtnPlayPause).performClick();
		screen.get().findViewById(R.id.btnResumeGame).performClick();
		assertFalse(board.paused);

		// A second after its turn begins: hole 9 ends in its store, so it plays again, and then
		// its fullest hole, 10.
		idle(1);
		assertEquals(1, board.holes[13].stones.size());
		assertTrue(GameBoard.playerOneTurn);
		idle(1);
		// Hole 9's four stones reach 10, 11, 12 and store 13; hole 10, now at five, then gives one
		// each to 11, 12, 13, 0 and 1.
		assertArrayEquals(new int[] { 5, 5, 4, 4, 4, 4, 0, 4, 4, 0, 0, 6, 6, 2 }, counts(board));
		assertFalse(GameBoard.playerOneTurn);

		// The phone's holes are not the person's.
		tap(board, 11);
		assertEquals(6, board.holes[11].stones.size());

		// Capped at 300 turns so a game that never ends fails the test instead of hanging.
		for (int turns = 0; !board.gameOver && turns < 300; turns++) {
			if (GameBoard.playerOneTurn) {
				idle(1);
			} else {
				// On player two's turn the first non-empty hole from 0 upwards is played.
				int hole = 0;
				while (board.holes[hole].stones.isEmpty()) {
					hole++;
				}
				tap(board, hole);
			}
		}
		assertTrue(board.gameOver);
		assertNotNull(board.winScreen);
		// Pausing the screen must release the wake lock taken while the game runs.
		screen.pause();
		assertFalse(((GameViewSinglePlayer) screen.get()).wakeLock.isHeld());
	}

	@Test
	public void namesFromSetPlayerNamesAndTheGameOutliveLeaving() {
		GameBoard board = start(GameView.class);
		// Player one sows hole 8 into 9 to 12, giving a game in progress with player two to move.
		tap(board, 8);
		// A tap on player one's picture opens SetPlayerNames, which covers (stops) the game.
		tap(board, 1, 1);
		// The tap near the top-left corner must have started SetPlayerNames.
		Intent names = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals(SetPlayerNames.class.getName(), names.getComponent().getClassName());
		// Pausing and stopping is what the board sees when another activity covers it, which is
		// when it saves the game.
		screen.pause().stop();
		assertFalse(((GameView) screen.get()).wakeLock.isHeld()); // the phone may sleep again

		Activity setNames = Robolectric.buildActivity(SetPlayerNames.class, names).setup().get();
		((EditText) setNames.findViewById(R.id.edt_p1_name)).setText("Thabo");
		((EditText) setNames.findViewById(R.id.edt_p2_name)).setText("Lerato Mokoena-Dlamini");
		setNames.findViewById(R.id.btnSaveNames).performClick();
		assertTrue(setNames.isFinishing());

		// Restarting the stopped screen rather than building a new one keeps the same board
		// instance.
		screen.restart().start().resume();
		assertTrue(((GameView) screen.get()).wakeLock.isHeld());
		// The surface is created again on return, as Android would after the screen comes back.
		surfaceCreated(board);
		// The counts and turn match those before leaving, so they were saved on stop and loaded on
		// return.
		assertArrayEquals(new int[] { 4, 4, 4, 4, 4, 4, 0, 4, 0, 5, 5, 5, 5, 0 }, counts(board));
		assertFalse(GameBoard.playerOneTurn);
		assertEquals("Thabo", GameBoard.playerProfile.getplayerOneName());
		// A 22-character name is shown as its first 15 characters followed by three dots.
		assertEquals("Lerato Mokoena-...", GameBoard.playerProfile.getplayerTwoName());
		assertTrue(GameBoard.gameBackgroundMusic.isPlaying());
	}

	@Test
	public void pauseToggleStopsPlayAndShowsTheMenu() {
		GameBoard board = start(GameView.class);
		View menu = screen.get().findViewById(R.id.menuContainer);
		// The toggle pauses the board and shows the menu container.
		screen.get().findViewById(R.id.tgBtnPlayPause).performClick();
		assertTrue(board.paused);
		assertEquals(View.VISIBLE, menu.getVisibility());
		tap(board, 7);
		// Forty seconds is past the thirty-second turn timer; the turn staying with player one
		// shows the timer also stops while paused.
		idle(40);
		assertEquals(4, board.holes[7].stones.size());
		assertTrue(GameBoard.playerOneTurn);

		screen.get().findViewById(R.id.btnResumeGame).performClick();
		assertFalse(board.paused);
		assertEquals(View.GONE, menu.getVisibility());
		// The same tap that was ignored while paused now plays.
		tap(board, 7);
		assertFalse(GameBoard.playerOneTurn);
	}

	@Test
	public void aPathTestBitmapMovesOneStepAFrame() {
		PathTest path = new PathTest(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		// The first update is not expected to move the bitmap yet.
		path.update();
		path.update(); // the second frame shows the bitmap one step along the path
		float[] step = new float[2];
		path.measure.getPosTan(path.speed, step, null);
		// Compared with a tolerance of 0.001 to allow for float rounding.
		assertArrayEquals(step, path.pos, 0.001f);
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void sowingSkipsTheOpponentsStore() {
		GameBoard board = start(GameView.class);
		// Player two to move, with nine stones in hole 5.
		load(board, false, 0, 4, 0, 0, 0, 9, 0, 1, 1, 1, 1, 1, 1, 0);
		tap(board, 5);
		// Nine stones from hole 5 land in 6 to 12, skip store 13 and end in 0 and 1; hole 1
		// already held four, so no capture and the turn passes.
		assertArrayEquals(new int[] { 1, 5, 0, 0, 0, 0, 1, 2, 2, 2, 2, 2, 2, 0 }, counts(board));
		assertTrue(GameBoard.playerOneTurn);
	}

	@Test
	public void lastStoneInOwnStoreGivesAFreeTurn() {
		GameBoard board = start(GameView.class);
		// Four stones from hole 9 end in store 13, so player one keeps the turn and one free-turn
		// marker and one message are added.
		tap(board, 9);
		assertEquals(1, board.holes[13].stones.size());
		assertTrue(GameBoard.playerOneTurn);
		assertEquals(1, board.fturns.size());
		assertEquals(1, board.messages.size());
	}

	@Test
	public void lastStoneInOwnEmptyHoleCapturesTheOppositeHole() {
		GameBoard board = start(GameView.class);
		// Player two's single stone in hole 0 goes to empty hole 1, opposite hole 11 (12 minus 1).
		load(board, false, 1, 0, 0, 0, 2, 0, 0, 1, 0, 0, 0, 3, 0, 0);
		tap(board, 0);
		// Hole 11's three stones plus the capturing stone, four in all, go to store 6, leaving
		// holes 1 and 11 empty, and the turn passes.
		assertArrayEquals(new int[] { 0, 0, 0, 0, 2, 0, 4, 1, 0, 0, 0, 0, 0, 0 }, counts(board));
		assertTrue(GameBoard.playerOneTurn);
	}

	@Test
	public void mistakesChangeNothing() {
		GameBoard board = start(GameView.class);
		// Player one to move, with its own hole 8 empty.
		load(board, true, 4, 4, 4, 4, 4, 4, 0, 4, 0, 4, 4, 4, 4, 0);
		int[] before = counts(board);
		// Taps an opponent's hole, an empty own hole, the own store and the opponent's store, each
		// an invalid move.
		for (int hole : new int[] { 0, 8, 13, 6 }) {
			tap(board, hole);
		}
		assertArrayEquals(before, counts(board));
		assertTrue(GameBoard.playerOneTurn);
		assertTrue(played(board, Constants.WRONG_HOLE));
		assertTrue(vibrated());
		// Four bad taps leave just one message in the list.
		assertEquals(1, board.messages.size());
	}

	@Test
	public void theTimerPassesTheTurnAfterThirtySeconds() {
		GameBoard board = start(GameView.class);
		// At 29 s the countdown shows one second left.
		idle(29);
		assertEquals("1", GameBoard.p1Time);
		assertTrue(GameBoard.playerOneTurn);
		idle(1);
		assertEquals("Time Elapsed", GameBoard.p1Time);
		assertFalse(GameBoard.playerOneTurn);
		assertTrue(played(board, Constants.NOTIFY_USER));
		idle(1);
		// One second into player two's turn the countdown has restarted from thirty and shows 29.
		assertEquals("29", GameBoard.p1Time);
	}

	@Test
	public void anEmptyRowEndsTheGameWithAWinnerOrADraw() {
		GameBoard board = start(GameView.class);
		// Player two has one stone left, in hole 5, and its store holds 10.
		load(board, false, 0, 0, 0, 0, 0, 1, 10, 2, 0, 0, 0, 0, 0, 3);
		tap(board, 5);
		assertTrue(board.gameOver);
		// The last stone goes into store 6 (11), emptying player two's row; player one's remaining
		// 2 stones are added to store 13 (3 + 2 = 5).
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0, 0, 11, 0, 0, 0, 0, 0, 0, 5 }, counts(board));
		assertNotNull(board.winScreen);
		assertTrue(played(board, Constants.FIRE_WORKS));

		board = start(GameView.class);
		// Same position with store 6 at 4: the ending gives 5 to each store, a draw.
		load(board, false, 0, 0, 0, 0, 0, 1, 4, 2, 0, 0, 0, 0, 0, 3);
		tap(board, 5);
		assertTrue(board.gameOver);
		// A draw shows no win screen, only a message.
		assertNull(board.winScreen);
		assertEquals(1, board.messages.size());
	}
}
