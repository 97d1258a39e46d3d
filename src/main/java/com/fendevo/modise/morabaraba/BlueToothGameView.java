/*
 * Hosts a Bluetooth two-player game screen. It keeps the screen awake with a wake lock that
 * onCreate and onResume acquire and onPause releases, wires the play/pause toggle to the GameBoard
 * view, and sets the shared GameBoard.gameType to 4. Layout button clicks go through takeAction.
 * The back key opens an exit dialog whose yes button tells the peer over the board's connected
 * thread and closes this screen and the device list screen. onStop saves the board and stops its
 * thread, setting pauseVar to 100 so that onRestart reloads the saved game.
 */
package com.fendevo.modise.morabaraba;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.InterstitialAd;

public class BlueToothGameView extends Activity {

	GameBoard morabarabaBoard, gameBoard;
	/**
	 * Static reference to this activity, set in onCreate, so code outside the activity can reach
	 * the running screen.
	 */
	public static Activity act_2p;

	private GameThread thread;
	private Dialog dialog;
	Dialog dialogBb;
	/**
	 * True between onStart and the end of a successful onStop.
	 */
	private boolean active;
	ToggleButton tgBtnPlayPause, tgBtnMute;
	private SharedPreferences sharedPrefs;
	private SharedPreferences.Editor editor1;

	private int musicOff;
	private Thread backgroundThread;

	private SharedPreferences gameData;

	private SoundManager soundManager;

	private InterstitialAd mInterstitialAd;
	PowerManager.WakeLock wakeLock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The lock is created before super.onCreate and acquired right after it. A failure to
		// acquire is caught and printed, so the screen still opens.
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "fullyAwake");
		wakeLock.setReferenceCounted(false); // so the one release in onPause ends both acquires

		super.onCreate(savedInstanceState);
		try {
			wakeLock.acquire();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// requestWindowFeature has to run before setContentView, or Android throws. The fullscreen
		// flags then hide the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		act_2p = this;

		setContentView(R.layout.game_view);

		gameData = getSharedPreferences("game_data3", MODE_PRIVATE);

		morabarabaBoard = (GameBoard) findViewById(R.id.offlineBoard);
		tgBtnPlayPause = (ToggleButton) findViewById(R.id.tgBtnPlayPause);
		// The board view itself listens for changes on the toggle, so flipping tgBtnPlayPause,
		// here or in takeAction, is how the board learns of pause and resume.
		tgBtnPlayPause.setOnCheckedChangeListener(morabarabaBoard);
		// gameType is static on GameBoard, so 4 is the mode every board sees while this screen
		// runs; Fturn, for example, checks for gameType 2.
		GameBoard.gameType = 4;
	}

	/**
	 * Builds the sound manager on first use and preloads every sound Constants lists; later calls
	 * return the same instance.
	 */
	public SoundManager getSoundManager() {

		if (soundManager == null) {
			soundManager = new SoundManager();

			// SOUND PRELOADING.
			Constants.initSoundManager(getApplicationContext(), soundManager);
		}
		return soundManager;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_game_view, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Every click first plays the touch sound through getSoundManager. That call also makes sure
	 * soundManager is non-null before the cases below use the field directly.
	 */
	public void takeAction(View v) {
		getSoundManager().playSound(R.raw.touch);

		switch (v.getId()) {
		case R.id.btnHelp:
			soundManager.playSound(R.raw.intent);
			Intent helpIntent = new Intent(this.getApplicationContext(),
					Help.class);
			startActivity(helpIntent);
			break;
		case R.id.btnResumeGame:
			Toast.makeText(this, "Resume clicked", Toast.LENGTH_SHORT).show();
			// Resume only flips the toggle; the board's checked-change listener does the actual
			// resuming.
			tgBtnPlayPause.toggle();
			break;
		case R.id.btnRestartGame:
			// Restart asks for confirmation. Yes finishes this screen and opens StartGameOptions
			// instead of resetting the board in place.
			new AlertDialog.Builder(this)
					.setTitle("RESTART GAME !")
					.setMessage("Are you sure you want to restart this game ?")
					.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
									startActivity(new Intent(
											BlueToothGameView.this
													.getApplication(),
											StartGameOptions.class));
								}
							}).setNegativeButton("NO", null).show();
			break;

		case R.id.btnQuitGame:
			new AlertDialog.Builder(this)
					.setTitle("EXIT GAME !")
					.setMessage("Are you sure you want to quit this game ?")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).setNegativeButton("No", null).show();
			// The toggle flips as soon as the dialog is shown, before the player answers, and it
			// flips whichever way the answer goes.
			tgBtnPlayPause.toggle();
			break;

		case R.id.btnGameHelp:
			soundManager.playSound(R.raw.touch);
			soundManager.playSound(R.raw.intent);
			Intent gameHelpIntent = new Intent(this.getApplicationContext(),
					Help.class);
			this.startActivity(gameHelpIntent);
			break;
		}
	}

	/**
	 * Builds a new, non-cancelable exit dialog on each back press and keeps it in dialogBb so that
	 * onStop can dismiss it.
	 */
	@Override
	public void onBackPressed() {
		dialogBb = new Dialog(this);
		dialogBb.setCancelable(false);
		dialogBb.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialogBb.setContentView(R.layout.exit_game);
		dialogBb.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		Button btnYes = (Button) dialogBb.getWindow()
				.findViewById(R.id.but_yes1);

		Button btnNo = (Button) dialogBb.getWindow().findViewById(R.id.but_no1);

		Button button = (Button) dialogBb.getWindow().findViewById(R.id.but_har);
		TextView txt = (TextView) dialogBb.getWindow()
				.findViewById(R.id.tvTitle);
		TextView txt1 = (TextView) dialogBb.getWindow().findViewById(
				R.id.tvPlayfirst2);

		FontLoader.setTypeface(getApplicationContext(), new TextView[] { txt,
				txt1 }, FontLoader.Font.GROBOLD);

		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSoundManager().playSound(R.raw.touch);
				getSoundManager().playSound(R.raw.intent);
				try {

					/*
					 * SEND A message also
					 */
					if (morabarabaBoard.connectedThread != null) {
						// "100;1000" tells the other phone that this player left.
						morabarabaBoard.connectedThread.write("100;1000".getBytes());

					} // closes check for bluetooth socket.
					finish();
					// DevicesNames.devicenames is a static reference to the device list activity;
					// finishing it here closes that screen too.
					DevicesNames.devicenames.finish();

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Runs even when the try block above threw. It shows the interstitial through
				// OptionsScreen and finishes DevicesNames again on the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						OptionsScreen.showInterstialAd();

						DevicesNames.devicenames.finish();
					}
				});

			}
		});

		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					getSoundManager().playSound(R.raw.touch);
					getSoundManager().playSound(R.raw.intent);
					// No only closes the dialog; the game state is left as it was.
					dialogBb.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		try {

			dialogBb.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		active = true;
		Log.e("ACTIVITY ONSTART",
				" ACTIVITY STARTED HERE ------------------------------------------ STARTED ");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// pauseVar1 from game_data1 is only logged. The reload decision uses the board's own
		// pauseVar, which onStop sets to 100.
		sharedPrefs = getSharedPreferences("game_data1", MODE_PRIVATE);
		int pauseVar1;

		pauseVar1 = sharedPrefs.getInt("pauseVar", 0);

		Log.e("ACTIVITY ONRESTART",
				" ACTIVITY RESTARTED HERE ------------------------------------------ RESTARTED "
						+ "\nBorught forward value => " + pauseVar1
						+ "\nValue from Board => " + morabarabaBoard.pauseVar
						+ "\nBoard Surface created ? => "
						+ morabarabaBoard.surfaceCreated);

		// 100 means the activity passed through onStop and saveData ran. The board gets resVal 100
		// and paused false, reloads its saved data, and the value is written back under "pauseVar"
		// in game_data1.
		if (morabarabaBoard.pauseVar == 100) {
			morabarabaBoard.resVal = 100;
			morabarabaBoard.paused = false;
			morabarabaBoard.loadGameData();
			editor1 = sharedPrefs.edit();
			editor1.putInt("pauseVar", morabarabaBoard.pauseVar).commit();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {

			// Releasing here lets the screen sleep while the game is not in front; onResume
			// acquires the lock again.
			wakeLock.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("ACTIVITY ONPAUSE",
				" ACTIVITY PAUSED HERE ------------------------------------------ PAUSED ");
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			wakeLock.acquire();
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("Game resumed here blah blah blah");
		Log.e("ACTIVITY ONRESUME",
				" ACTIVITY RESUMED HERE ------------------------------------------ RESUMED "
						+ "\nboard pauseVar => " + morabarabaBoard.pauseVar
						+ "Surface created ? => "
						+ morabarabaBoard.surfaceCreated);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.e("onWindowFocusChanged",
				" Focus ------------------------------------------ foucs value "
						+ hasFocus);
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {

			// Open dialogs are dismissed before the activity stops, so none is left on a window
			// that is no longer shown.
			if (dialog != null) {
				dialog.dismiss();
			}
			if (dialogBb != null) {
				dialogBb.dismiss();
			}
			Log.e("ACTIVITY ONSTOP",
					" ACTIVITY STOPED HERE ------------------------------------------ STOPED \npauseVar => "
							+ morabarabaBoard.pauseVar
							+ "Music playing => "
							+ GameBoard.gameBackgroundMusic.isPlaying());

			// Sets pauseVar to 100 before saving; onRestart checks for this value to decide
			// whether to reload.
			morabarabaBoard.pauseVar = 100;

			// Sets musicState before saveData runs: 1 if the background music was playing, -1 if
			// not.
			if (GameBoard.gameBackgroundMusic.isPlaying()) {
				morabarabaBoard.musicState = 1;
			} else {
				morabarabaBoard.musicState = -1;
			}

			morabarabaBoard.saveData();

			// Stops the board's thread only after the state has been saved. If any step throws,
			// the catch below skips the steps after it, including clearing active.
			morabarabaBoard.thread.setRunning(false);
			if (GameBoard.gameBackgroundMusic.isPlaying()) {
				GameBoard.pauseMusic();
				morabarabaBoard.getSoundManager().setMuted(true);
			}
			active = false;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// -100 differs from the 100 that onRestart checks for, so a destroyed board does not take
		// the reload path.
		morabarabaBoard.pauseVar = -100;
		Log.e("ACTIVITY ONDESTROY",
				" ACTIVITY DESTROYED HERE ------------------------------------------ DESTROYED");
	}
}
