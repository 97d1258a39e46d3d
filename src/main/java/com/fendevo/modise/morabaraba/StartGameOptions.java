/*
 * Runs the play-mode menu: playMode takes the clicked view, switches on its id, and either shows
 * and hides buttons to move between the top-level and offline choices or starts another screen.
 * Before opening either local game it starts a loader thread that shows a spinner dialog, which a
 * Timer dismisses after 200 ms while this screen finishes at once. Sound is muted from a flag in
 * the game_data3 preferences, and onStop dismisses any dialog still showing.
 */
package com.fendevo.modise.morabaraba;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A class that presents the player with a list of play modes to choose
 * from...
 * 
 */
public class StartGameOptions extends Activity {

	Button backBut, blueTooth, tableTop, friends, randomPlayer, bluetoothBut,
			onlineBut;
	GameBoard board;
	Intent singlePlayerView;
	SoundManager soundManager;
	private SharedPreferences gameData;
	private Thread background;
	
	ProgressDialog builder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.start_game_options);

		gameData = getSharedPreferences("game_data3", MODE_PRIVATE);

		blueTooth = (Button) findViewById(R.id.btnBluetooth);
		tableTop = (Button) findViewById(R.id.btnTableTop);
		friends = (Button) findViewById(R.id.btnFriends);
		randomPlayer = (Button) findViewById(R.id.btnRandom);
		onlineBut = (Button) findViewById(R.id.btnOnline);
		backBut = (Button) findViewById(R.id.btnBackM);
		bluetoothBut = (Button) findViewById(R.id.btnBluetooth1);

		// playMode reads the soundManager field directly, so it relies on this call having created
		// it first.
		getSoundManager();

		TextView txt = (TextView) findViewById(R.id.tvTitle);

		FontLoader.setTypeface(getApplicationContext(), new TextView[] { txt },
				FontLoader.Font.GROBOLD);

		// A missing SOUNDOFF key reads as true and leaves sound unmuted; only a stored false mutes
		// it. The else-if test is the exact opposite of the first, so one branch always runs.
		if (gameData.getBoolean("SOUNDOFF", true)) {

			// turn on

			getSoundManager().setMuted(false);

		} else if (gameData.getBoolean("SOUNDOFF", true) == false) {

			// turn off

			getSoundManager().setMuted(true);

		}

	}

	/**
	 * Creates the manager and loads its sounds only on the first call; later calls return the same
	 * instance.
	 */
	public SoundManager getSoundManager() {
		if (this.soundManager == null) {
			this.soundManager = new SoundManager();
			Constants.initSoundManager(getApplicationContext(), soundManager);
		}
		return this.soundManager;
	}

	public void playMode(View view) {
		int buttonCliked = view.getId();

		// Played before the switch, so every handled button sounds the touch effect.
		soundManager.playSound(R.raw.touch);

		switch (buttonCliked) {

		case R.id.btnOffline:

			blueTooth.setVisibility(View.VISIBLE);
			tableTop.setVisibility(View.VISIBLE);
			randomPlayer.setVisibility(View.GONE);
			friends.setVisibility(View.GONE);
			onlineBut.setVisibility(View.GONE);
			bluetoothBut.setVisibility(View.GONE);
			backBut.setVisibility(View.VISIBLE);

			break;

		case R.id.btnBackM:

			// Restores the top-level view and leaves randomPlayer and friends as they were.
			backBut.setVisibility(View.GONE);
			onlineBut.setVisibility(View.VISIBLE);
			blueTooth.setVisibility(View.GONE);
			tableTop.setVisibility(View.GONE);
			bluetoothBut.setVisibility(View.VISIBLE);

			break;

		case R.id.btnBluetooth:

			soundManager.playSound(R.raw.intent);
			Intent singlePlayerView = new Intent(getApplicationContext(),
					GameViewSinglePlayer.class);

			// The dialog is built on a new thread, which needs its own Looper for the dialog and
			// its messages. Looper.loop() then blocks that thread until the dialog is dismissed.
			background = new Thread(new Runnable() {
				public void run() {

					Looper.prepare();

					try {

						gameLoading();

					} catch (Exception e) {
						e.printStackTrace();
					}
					Looper.loop();
				}
			});
			background.start();

			// Starts the game without waiting for the loader thread; finish takes this menu off
			// the back stack.
			startActivity(singlePlayerView);
			overridePendingTransition(R.anim.trans_anim_one,
					R.anim.trans_anim_two);
			finish();

			break;

		case R.id.btnTableTop:

			Intent boardView = new Intent(getApplicationContext(),
					GameView.class);

			background = new Thread(new Runnable() {
				public void run() {

					Looper.prepare();

					try {

						gameLoading();

					} catch (Exception e) {
						e.printStackTrace();
					}
					Looper.loop();
				}
			});
			background.start();

			startActivity(boardView);
			overridePendingTransition(R.anim.trans_anim_one,
					R.anim.trans_anim_two);
			finish();

			break;

		case R.id.btnFriends:

			break;

		case R.id.btnRandom:

			break;

		case R.id.btnOnline:

			// This menu is not finished here, so going back returns to it.
			blueTooth.setVisibility(View.GONE);
			tableTop.setVisibility(View.GONE);
			randomPlayer.setVisibility(View.GONE);
			friends.setVisibility(View.GONE);

			startActivity(new Intent(getBaseContext(), OnlineTester.class));
			overridePendingTransition(R.anim.trans_anim_one,
					R.anim.trans_anim_two);

			break;

		case R.id.btnBluetooth1:

			blueTooth.setVisibility(View.GONE);
			tableTop.setVisibility(View.GONE);
			randomPlayer.setVisibility(View.GONE);
			friends.setVisibility(View.GONE);

			startActivity(new Intent(getBaseContext(), DevicesNames.class));
			overridePendingTransition(R.anim.trans_anim_one,
					R.anim.trans_anim_two);

			break;

		}
	}
	
	/**
	 * Must run on a thread with a prepared Looper, because the dialog and its dismiss listener are
	 * bound to the calling thread; the dialog is kept in builder so onStop can dismiss it.
	 */
	private void gameLoading() {

		builder = new ProgressDialog(this);
		builder.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		builder.setIndeterminate(true);
		builder.setMessage("Game Loading, please wait...");
		builder.setCancelable(true);
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				Looper.myLooper().quit(); // ends the loader thread's Looper.loop()
			}
		});

		builder.show();

		final Timer t = new Timer();
		// The spinner stays up for 200 ms unless onStop or the back key dismisses it first.
		t.schedule(new TimerTask() {

			public void run() {
				builder.dismiss(); // when the task runs, close the dialog
				t.cancel(); // also stop the timer thread
			}
		}, 200);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// builder stays null until a loader thread has created a dialog.
		if (builder != null)
			builder.dismiss();
	}

}
