package com.fendevo.modise.morabaraba;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CompoundButton;

import java.util.ArrayList;

/**
 * The board. Holes 0-5 are player two's (bottom row, left to right), 6 is player two's store
 * (right), 7-12 are player one's (top row, right to left) and 13 is player one's store (left).
 * The rules are plain methods (playHole, receiveMessage); GameThread calls update() and
 * render(Canvas) every frame; the turn timer and the phone's moves run on the main looper.
 */
public class GameBoard extends SurfaceView implements SurfaceHolder.Callback,
		CompoundButton.OnCheckedChangeListener {

	private static final int[] BOARDS = { R.drawable.board_0, R.drawable.board_1,
			R.drawable.board_2, R.drawable.board_3 };

	static int gameType;
	static int screenWidth, screenHeight;
	static boolean playerOneTurn;
	static String p1Time = "30";
	static Profile playerProfile;
	static MediaPlayer gameBackgroundMusic;

	int newThread, pauseVar, resVal, musicState, lif;
	boolean surfaceCreated, paused, gameOver;
	GameThread thread;
	ConnectedThread connectedThread;

	Holes[] holes;
	private HoleScores[] scores;
	private Background background;
	private TurnIndicator indicator;
	CustomButton musicButton;
	WinScreen winScreen;
	private Bitmap stoneBmp, freeTurnBmp, musicOn, musicOff;
	final ArrayList<StringMes> messages = new ArrayList<StringMes>();
	final ArrayList<Fturn> fturns = new ArrayList<Fturn>();
	private final ArrayList<TimerMess> timers = new ArrayList<TimerMess>();
	// Stones wait in pending until they fly, one every few frames, to the hole beside them in
	// targets; flying ones drop (with a sound) when they reach it.
	private final ArrayList<Stone> pending = new ArrayList<Stone>(), flying = new ArrayList<Stone>();
	private final ArrayList<Holes> targets = new ArrayList<Holes>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private SoundManager soundManager;
	private boolean vibrateOn;
	private float textSize;
	private int pic, seconds, launchDelay;

	public GameBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		setFocusable(true);
		textPaint.setColor(Color.WHITE);
		scorePaint.setColor(Color.WHITE);
		scorePaint.setTextAlign(Paint.Align.CENTER);
		holePaint.setColor(Color.argb(90, 0, 0, 0));
	}

	public SoundManager getSoundManager() {
		if (soundManager == null) {
			soundManager = new SoundManager();
			Constants.initSoundManager(getContext().getApplicationContext(), soundManager);
		}
		return soundManager;
	}

	static void pauseMusic() {
		gameBackgroundMusic.pause();
	}

	// ---------------------------------------------------------------------------
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceCreated = true;
		if (gameType == 4 && connectedThread == null) {
			connectedThread = new ConnectedThread(DevicesNames.socket, this);
			connectedThread.start();
		}
		// resVal 100: back from onStop, the game goes on as it was.
		if (holes == null || resVal != 100) {
			newGame();
		}
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, 1000);
		thread = new GameThread(holder, this);
		thread.setRunning(true);
		thread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceCreated = false;
		handler.removeCallbacks(tick);
		handler.removeCallbacks(phoneMove);
		thread.setRunning(false);
		try {
			thread.join();
		} catch (InterruptedException e) {
			Log.e("GameBoard", "Interrupted while stopping the thread");
		}
	}

	// ---------------------------------------------------------------------------
	private synchronized void newGame() {
		SharedPreferences settings = getContext().getSharedPreferences("game_data3", Context.MODE_PRIVATE);
		boolean soundOn = settings.getBoolean("SOUNDOFF", true);
		vibrateOn = settings.getBoolean("VIBRATEOFF", true);
		layOut(settings.getInt("BOARD", 0), soundOn);
		Bitmap one = scaled(R.drawable.player_one, pic, pic), two = scaled(R.drawable.player_two, pic, pic);
		playerProfile = gameType == 3 ? new Profile(one, "Phone", two, "You")
				: new Profile(one, "Player 1", two, "Player 2");
		int[] counts = new int[14];
		for (int i = 0; i < 14; i++) {
			counts[i] = i == 6 || i == 13 ? 0 : 4 + settings.getInt("STONES", 0);
		}
		setStones(counts);
		getSoundManager().setMuted(!soundOn);
		getSoundManager().playSound(Constants.INIT_STONES);
		if (gameBackgroundMusic != null) {
			gameBackgroundMusic.release();
		}
		gameBackgroundMusic = MediaPlayer.create(getContext(), R.raw.game_music);
		gameBackgroundMusic.setLooping(true);
		if (soundOn) {
			gameBackgroundMusic.start();
		}
		gameOver = false;
		winScreen = null;
		playerOneTurn = true;
		startTurn();
	}

	/**
	 * Places everything on the screen: eight columns (store, six holes, store) between the two
	 * players' bands of a profile picture's height at the top and the bottom.
	 */
	private void layOut(int board, boolean soundOn) {
		screenWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		screenHeight = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
		pic = screenHeight / 6;
		int cell = screenWidth / 8, middle = screenHeight - 2 * pic;
		int width = (int) (Math.min(cell, middle / 2) * 0.8f);
		textSize = pic / 3f;
		textPaint.setTextSize(textSize);
		scorePaint.setTextSize(textSize * 0.8f);
		background = new Background(scaled(BOARDS[board], screenWidth, screenHeight));
		stoneBmp = scaled(R.drawable.stone, width / 4, width / 4);
		freeTurnBmp = scaled(R.drawable.free_turn, screenWidth / 2, screenHeight / 8);
		musicOn = scaled(R.drawable.music_on, pic / 2, pic / 2);
		musicOff = scaled(R.drawable.music_off, pic / 2, pic / 2);
		musicButton = new CustomButton(pic / 2, pic / 2, soundOn ? musicOn : musicOff);
		musicButton.setPosition(screenWidth - pic / 2, screenHeight - pic / 2);
		if (!soundOn) {
			musicButton.toggled = 2;
		}
		indicator = new TurnIndicator(scaled(R.drawable.turn_indicator, screenWidth, pic / 10 + 1));
		indicator.setVector(-4);
		holes = new Holes[14];
		scores = new HoleScores[14];
		for (int i = 0; i < 14; i++) {
			int x = cell * (i < 7 ? i + 1 : 13 - i) + cell / 2;
			int y = i == 6 || i == 13 ? pic + middle / 2 : i < 6 ? pic + middle * 3 / 4 : pic + middle / 4;
			holes[i] = new Holes(x, y, width);
			scores[i] = new HoleScores(0, x, i < 6 ? y + width / 2 + (int) textSize : y - width / 2 - 4, scorePaint);
		}
	}

	private Bitmap scaled(int id, int width, int height) {
		return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), id), width, height, true);
	}

	private void setStones(int[] counts) {
		pending.clear();
		targets.clear();
		flying.clear();
		for (int i = 0; i < 14; i++) {
			holes[i].stones.clear();
			for (int k = 0; k < counts[i]; k++) {
				holes[i].stones.add(new Stone(this, stoneBmp, holes[i]));
			}
		}
	}

	/**
	 * A turn begins: 30 seconds on the clock, and against the phone the phone moves a second
	 * after its turn begins.
	 */
	private void startTurn() {
		seconds = 30;
		p1Time = "30";
		handler.removeCallbacks(phoneMove);
		if (gameType == 3 && playerOneTurn && !gameOver) {
			handler.postDelayed(phoneMove, 1000);
		}
	}

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			synchronized (GameBoard.this) {
				if (timers.isEmpty()) {
					timers.add(new TimerMess(timers, GameBoard.this, p1Time, textPaint, textSize));
				}
				if (!paused && !gameOver) {
					if (--seconds > 0) {
						p1Time = String.valueOf(seconds);
					} else {
						getSoundManager().playSound(Constants.NOTIFY_USER);
						say("Time Elapsed");
						playerOneTurn = !playerOneTurn;
						startTurn();
						// Shown (and the TimerMess gone) until the new turn's next second.
						p1Time = "Time Elapsed";
					}
				}
			}
			handler.postDelayed(this, 1000);
		}
	};

	private final Runnable phoneMove = new Runnable() {
		@Override
		public void run() {
			if (paused) {
				handler.postDelayed(this, 1000);
			} else if (gameType == 3 && playerOneTurn && !gameOver) {
				playHole(phoneHole());
			}
		}
	};

	// ---------------------------------------------------------------------------
	/**
	 * Plays hole for the player on turn: its stones are sown into the next holes, the opponent's
	 * store skipped; then a capture, the end of the game, a free turn or the other player's turn.
	 * An empty hole, a hole that is not the mover's, or a move after the end is a mistake that
	 * changes nothing. Returns whether the move was played.
	 */
	public synchronized boolean playHole(int hole) {
		boolean own = playerOneTurn ? hole > 6 && hole < 13 : hole >= 0 && hole < 6;
		if (gameOver || !own || holes[hole].stones.isEmpty()) {
			mistake();
			return false;
		}
		int store = playerOneTurn ? 13 : 6;
		int captured = captureOf(hole);
		ArrayList<Stone> hand = new ArrayList<Stone>(holes[hole].stones);
		holes[hole].stones.clear();
		int[] path = path(hole, hand.size());
		for (int k = 0; k < hand.size(); k++) {
			move(hand.get(k), path[k]);
		}
		int last = path[path.length - 1];
		if (captured > 0) {
			moveAll(last, store);
			moveAll(12 - last, store);
		}
		if (rowEmpty(0) || rowEmpty(7)) {
			endGame();
		} else if (last == store) {
			fturns.add(new Fturn(fturns, this, 0, 0, freeTurnBmp));
			getSoundManager().playSound(Constants.TOAST_POP);
			say("Free turn");
			startTurn();
		} else {
			playerOneTurn = !playerOneTurn;
			startTurn();
		}
		return true;
	}

	/** The holes that n stones sown from hole fall in, one by one, the opponent's store skipped. */
	private static int[] path(int hole, int n) {
		int skip = hole < 6 ? 13 : 6;
		int[] path = new int[n];
		for (int k = 0, i = hole; k < n; k++) {
			i = (i + 1) % 14;
			if (i == skip) {
				i = (i + 1) % 14;
			}
			path[k] = i;
		}
		return path;
	}

	/**
	 * The stones a move from hole captures: none unless its last stone falls in an empty hole of
	 * the mover's row with stones opposite (12 - i); then those and the last stone.
	 */
	private int captureOf(int hole) {
		int[] count = new int[14];
		for (int i = 0; i < 14; i++) {
			count[i] = holes[i].stones.size();
		}
		int[] path = path(hole, count[hole]);
		count[hole] = 0;
		for (int i : path) {
			count[i]++;
		}
		int last = path[path.length - 1];
		boolean own = hole < 6 ? last < 6 : last > 6 && last < 13;
		return own && count[last] == 1 && count[12 - last] > 0 ? count[12 - last] + 1 : 0;
	}

	/** The phone's hole: one whose last stone falls in its store, else the best capture, else its fullest. */
	private int phoneHole() {
		int best = -1, most = 0, fullest = -1;
		for (int h = 7; h < 13; h++) {
			int n = holes[h].stones.size();
			if (n == 0) {
				continue;
			}
			if (path(h, n)[n - 1] == 13) {
				return h;
			}
			int captured = captureOf(h);
			if (captured > most) {
				most = captured;
				best = h;
			}
			if (fullest < 0 || n > holes[fullest].stones.size()) {
				fullest = h;
			}
		}
		return best >= 0 ? best : fullest;
	}

	private void move(Stone stone, int to) {
		holes[to].stones.add(stone);
		pending.add(stone);
		targets.add(holes[to]);
	}

	private void moveAll(int from, int to) {
		for (Stone stone : holes[from].stones) {
			move(stone, to);
		}
		holes[from].stones.clear();
	}

	private boolean rowEmpty(int first) {
		for (int i = first; i < first + 6; i++) {
			if (!holes[i].stones.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/** Each player adds their row to their store; the larger store wins, equal ones draw. */
	private void endGame() {
		gameOver = true;
		for (int i = 0; i < 13; i++) {
			if (i != 6) {
				moveAll(i, i < 6 ? 6 : 13);
			}
		}
		int one = holes[13].stones.size(), two = holes[6].stones.size();
		if (one == two) {
			say("It's a draw");
			return;
		}
		int w = screenWidth * 4 / 5, p = w / 5;
		winScreen = new WinScreen(scaled(R.drawable.win_bg, w, screenHeight / 2),
				scaled(R.drawable.player_one, p, p), scaled(R.drawable.player_two, p, p),
				playerProfile.getplayerOneName(), playerProfile.getplayerTwoName(), textPaint,
				textSize, scaled(R.drawable.win_text, p, p / 3), one > two);
		getSoundManager().playSound(Constants.FIRE_WORKS);
	}

	private void mistake() {
		getSoundManager().playSound(Constants.WRONG_HOLE);
		if (vibrateOn) {
			((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(300);
		}
		say("Wrong move");
	}

	private void say(String text) {
		messages.clear();
		messages.add(new StringMes(messages, this, text, textPaint, textSize));
	}

	// ---------------------------------------------------------------------------
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && holes != null && !paused) {
			tap(event.getX(), event.getY());
		}
		return true;
	}

	private void tap(float x, float y) {
		if (musicButton.btn_rect.contains(x, y)) {
			musicButton.changeBackgorund(musicButton.getBgDetails() == 1 ? musicOff : musicOn);
		} else if (x < pic && (y < pic || y > screenHeight - pic)) {
			getContext().startActivity(new Intent(getContext(), SetPlayerNames.class));
		} else {
			for (int i = 0; i < 14; i++) {
				if (holes[i].contains(x, y)) {
					touchHole(i);
				}
			}
		}
	}

	/** The local player's tap: a move on their own turn (sent over Bluetooth), else a mistake. */
	private synchronized void touchHole(int hole) {
		int player = playerOneTurn ? 1 : 2;
		int local = gameType == 3 ? 2 : gameType == 4 ? DevicesNames.localPlayer : player;
		if (local != player) {
			mistake();
		} else if (playHole(hole) && gameType == 4) {
			connectedThread.write((hole + ";" + player).getBytes());
		}
	}

	/** A message from the other phone: "<hole>;<player>" is its move, "100;1000" that it left. */
	public synchronized void receiveMessage(String message) {
		if (message.equals("100;1000")) {
			say("The other player left");
			gameOver = true;
			return;
		}
		String[] move = message.trim().split(";");
		if (Integer.parseInt(move[1]) == (playerOneTurn ? 1 : 2)) {
			playHole(Integer.parseInt(move[0]));
		}
	}

	/** The pause toggle: checked pauses the board and shows the menu, unchecked resumes. */
	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		paused = checked;
		getRootView().findViewById(R.id.menuContainer).setVisibility(checked ? View.VISIBLE : View.GONE);
	}

	// ---------------------------------------------------------------------------
	public synchronized void update() {
		indicator.update();
		if (!pending.isEmpty() && --launchDelay <= 0) {
			Stone stone = pending.remove(0);
			stone.setDestinantion(targets.remove(0));
			flying.add(stone);
			launchDelay = 3;
		}
		for (int k = flying.size() - 1; k >= 0; k--) {
			if (flying.get(k).hasReachedDestination()) {
				flying.remove(k);
				getSoundManager().playSound(Constants.DROP_STONE);
			}
		}
	}

	/** Draws the whole board on canvas. Messages remove themselves while drawn, so lists run backwards. */
	public synchronized void render(Canvas canvas) {
		background.draw(canvas);
		for (int i = 0; i < 14; i++) {
			holes[i].draw(canvas, holePaint);
			scores[i].draw(canvas, holes[i].stones.size());
		}
		indicator.draw(canvas, playerOneTurn ? pic
				: screenHeight - pic - (int) indicator.getIndicatorResourceHeight());
		playerProfile.draw(canvas, 0, 0, 0, screenHeight - pic, textPaint, pic + 8, pic / 2,
				pic + 8, screenHeight - pic / 2);
		musicButton.draw(canvas);
		for (int k = timers.size() - 1; k >= 0 && !gameOver; k--) {
			timers.get(k).draw(canvas);
		}
		for (int k = fturns.size() - 1; k >= 0; k--) {
			fturns.get(k).draw(canvas);
		}
		for (int k = messages.size() - 1; k >= 0; k--) {
			messages.get(k).draw(canvas);
		}
		if (winScreen != null) {
			winScreen.draw(canvas);
		}
	}

	// ---------------------------------------------------------------------------
	/** Writes the game (stones in every hole, whose turn, musicState, the names) to game_data1. */
	public void saveData() {
		SharedPreferences.Editor editor = getContext().getSharedPreferences("game_data1", Context.MODE_PRIVATE).edit();
		for (int i = 0; i < 14; i++) {
			editor.putInt("hole" + i, holes[i].stones.size());
		}
		editor.putBoolean("playerOneTurn", playerOneTurn).putInt("musicState", musicState)
				.putString("playerOne", playerProfile.getplayerOneName())
				.putString("playerTwo", playerProfile.getplayerTwoName()).commit();
	}

	/** Reads the game saved by saveData back into the board; the music plays again when it did. */
	public synchronized void loadGameData() {
		if (holes == null) {
			// Never laid out: surfaceCreated starts a new game.
			return;
		}
		SharedPreferences data = getContext().getSharedPreferences("game_data1", Context.MODE_PRIVATE);
		int[] counts = new int[14];
		for (int i = 0; i < 14; i++) {
			counts[i] = data.getInt("hole" + i, 0);
		}
		setStones(counts);
		playerOneTurn = data.getBoolean("playerOneTurn", true);
		musicState = data.getInt("musicState", -1);
		playerProfile.setPlayerOneName(data.getString("playerOne", playerProfile.getplayerOneName()));
		playerProfile.setPlayerTwoName(data.getString("playerTwo", playerProfile.getplayerTwoName()));
		if (musicState == 1) {
			gameBackgroundMusic.start();
			getSoundManager().setMuted(false);
		}
		if (!gameOver) {
			startTurn();
		}
	}
}
