/*
 * Hosts a Morabaraba board view full-screen and routes activity lifecycle and button events to it.
 * onCreate makes the GameBoard the listener of the play/pause toggle and takes a full wake lock,
 * which onPause releases and onResume takes again. takeAction and onBackPressed show confirm
 * dialogs whose Yes buttons finish the activity. onStop records whether music was playing, saves
 * the board's data, stops its thread and sets its pauseVar to 100. onRestart reloads the board
 * only when it still finds that value, and onDestroy replaces it with -100.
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

/**
 * Game Interface.
 * 
 */
public class GameView extends Activity 
{
	/**
	 * morabarabaBoard is bound in onCreate from the offlineBoard view, and every lifecycle method
	 * below reads or writes its fields, so they rely on onCreate having completed.
	 */
	GameBoard morabarabaBoard, gameBoard;
	ToggleButton tgBtnPlayPause;
	GameThread thread;
	/**
	 * Created lazily by getSoundManager. Code that reads the field directly, as in the help cases
	 * of takeAction, relies on onCreate having already called getSoundManager.
	 */
	private SoundManager soundManager;
	/**
	 * Holds the back-press dialog so onStop can dismiss it. The restart dialog in takeAction is a
	 * separate local and is not stored here.
	 */
	private Dialog dialog;
	/**
	 * Full wake lock, created and acquired in onCreate, released in onPause and acquired again in
	 * onResume.
	 */
	PowerManager.WakeLock wakeLock;
	
	private int musicOff;
	private SharedPreferences.Editor editor1;
	private SharedPreferences sharedPrefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		Log.e("ACTIVITY ONCREATE", " ACTIVITY CREATED HERE ------------------------------------------ PAUSED ");
		
		// The lock is built before super.onCreate and taken straight away, so the screen stays on
		// while the board starts up. A failing acquire is only printed.
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "fullyAwake");
		wakeLock.setReferenceCounted(false); // onCreate and onResume both acquire; one release ends it
		
		super.onCreate(savedInstanceState);
		
		// ----acquire a wake lock
		try {
			wakeLock.acquire();
		} catch (Exception e) {e.printStackTrace();}
		// requestWindowFeature has to run before setContentView, or the platform rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.game_view);
		morabarabaBoard = (GameBoard) findViewById(R.id.offlineBoard);
		tgBtnPlayPause = (ToggleButton) findViewById(R.id.tgBtnPlayPause);
		// The board itself receives the toggle's checked changes, so each toggle() call further
		// down reaches the board through this listener.
		tgBtnPlayPause.setOnCheckedChangeListener(morabarabaBoard);
		morabarabaBoard.newThread = 1;
		// gameType is static, so this value applies to every GameBoard until another activity
		// overwrites it. The single-player activity sets 3.
		GameBoard.gameType = 1;
		
		getSoundManager();
	}

	/**
	 * Builds and initialises the manager only on the first call, so every later call returns the
	 * same instance.
	 */
	public SoundManager getSoundManager() 
	{
		if (soundManager == null) 
		{
			soundManager = new SoundManager();
			// Initiate the SoundManager.
			Constants.initSoundManager(getApplicationContext(), soundManager);
		}
		return soundManager;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_game_view, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId(); 
		if (id == R.id.action_settings) 
		{
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Dispatches a click by the clicked view's id. Every click first plays the touch sound, and an
	 * id not listed gets only that sound.
	 */
	public void takeAction(View v)
	{
		getSoundManager().playSound(R.raw.touch);
		
		switch (v.getId())
		{
		case R.id.btnHelp:
			soundManager.playSound(R.raw.intent);
			startActivity(new Intent(getApplicationContext(), Help.class));
			break;
		case R.id.btnResumeGame:
			Toast.makeText(this, "Resume clicked", Toast.LENGTH_SHORT).show();
			// Flipping the toggle fires the board's checked-change listener that onCreate
			// registered.
			tgBtnPlayPause.toggle();
			break;
		case R.id.btnRestartGame:
			// Reuses the exit_game layout: Yes finishes this activity and No dismisses the dialog.
			// setCancelable(false) means back presses and outside taps cannot close it.
			Dialog dialog = new Dialog(this);
			dialog.setCancelable(false);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.exit_game);
			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			Button btnYes = (Button) dialog.getWindow().findViewById(R.id.but_yes1);
			Button btnNo = (Button) dialog.getWindow().findViewById(R.id.but_no1);
			Button btnMute = (Button) dialog.getWindow().findViewById(R.id.but_har);
			
			btnYes.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					getSoundManager().playSound(R.raw.touch);
					getSoundManager().playSound(R.raw.intent);
					finish();
				}
			});
			btnNo.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					getSoundManager().playSound(R.raw.touch);
					getSoundManager().playSound(R.raw.intent);
					dialog.dismiss();
				}
			});
			dialog.show();
			break;
		case R.id.btnQuitGame:  
			// show() does not block, so the toggle after this statement runs as soon as the dialog
			// appears, before the player answers.
			new AlertDialog.Builder(this)
	        .setTitle("EXIT GAME !")
	        .setMessage("Are you sure you want to quit this game ?")
	        .setPositiveButton("Yes", new DialogInterface.OnClickListener() 
	        {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                (GameView.this).finish();    
	            }
	        })
	        .setNegativeButton("No", null)
	        .show();
			tgBtnPlayPause.toggle();
			break;
		case R.id.btnGameHelp:
			soundManager.playSound(R.raw.touch);
			soundManager.playSound(R.raw.intent);
			startActivity(new Intent(getApplicationContext(), Help.class));
			break;
		}
	}

	// ---------------------------------------------------------------------------
	void keepScreenOn() 
	{
	    // The window flag keeps the screen on only while this window is shown, and
	    // stopKeepingScreenOn clears it.
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	// ---------------------------------------------------------------------------
	void stopKeepingScreenOn() 
	{
	    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	//----------------------------------------------------------------------------
	@Override
	public void onBackPressed() 
	{
		// super.onBackPressed is not called, so back never finishes the activity directly; the
		// player has to answer this non-cancelable dialog. The dialog is kept in the field so
		// onStop can dismiss it.
		dialog = new Dialog(this);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.exit_game);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		
		Button btnYes = (Button) dialog.getWindow().findViewById(R.id.but_yes1);
		Button btnNo = (Button) dialog.getWindow().findViewById(R.id.but_no1);
		Button btnMute = (Button) dialog.getWindow().findViewById(R.id.but_har);
		
		TextView txt = (TextView)dialog.getWindow().findViewById(R.id.tvTitle);
		TextView txt1 = (TextView)dialog.getWindow().findViewById(R.id.tvPlayfirst2);
	
		// Applies the GROBOLD font to the dialog's title and message views.
		FontLoader.setTypeface(getApplicationContext(), new TextView[]{txt,txt1}, FontLoader.Font.GROBOLD);
	
		btnYes.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				getSoundManager().playSound(R.raw.touch);
				getSoundManager().playSound(R.raw.intent);
				// finish only marks the activity to close, so the code after it still runs.
				// Because this click already runs on the UI thread, runOnUiThread calls the ad
				// code at once.
				finish();
				runOnUiThread(new Runnable() 
				{
					@Override
					public void run() 
					{
						OptionsScreen.showInterstialAd();
					}
				});
			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				getSoundManager().playSound(R.raw.touch);
				getSoundManager().playSound(R.raw.intent);
				// A failure to dismiss is printed rather than thrown, so this click cannot crash
				// the activity.
				try {
					dialog.dismiss();
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		});

		dialog.show();

	}
	
	//----------------------------------------------------------------------------
	@Override
	protected void onStart() 
	{
		super.onStart();
		Log.e("ACTIVITY ONSTART", " ACTIVITY STARTED HERE ------------------------------------------ STARTED ");
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		// The stored pauseVar is read only for the log. The reload decision below uses the board's
		// own field.
		sharedPrefs = getSharedPreferences("game_data1", MODE_PRIVATE); 
		int pauseVar1 = sharedPrefs.getInt("pauseVar", 0);
		
		Log.e("ACTIVITY ONRESTART", " ACTIVITY RESTARTED HERE ------------------------------------------ RESTARTED " +
				"\nBorught forward value => " + pauseVar1 +
				"\nValue from Board => " + morabarabaBoard.pauseVar +
				"\nBoard Surface created ? => " + morabarabaBoard.surfaceCreated
				);
		
		// 100 is what onStop writes, so this branch runs only when the activity returns after a
		// stop. onDestroy's -100, or any other value, skips the reload.
		if (morabarabaBoard.pauseVar == 100)
		{
			morabarabaBoard.resVal = 100;
			morabarabaBoard.paused = false;
			morabarabaBoard.loadGameData();
		
			// After the reload, the board's pauseVar is written back under the same key, so the
			// next onRestart logs it.
			editor1 = sharedPrefs.edit();
			editor1.putInt("pauseVar", morabarabaBoard.pauseVar).commit();
		}
	}

	//----------------------------------------------------------------------------
	@Override
	protected void onPause() 
	{
		super.onPause();
		// Releasing on every pause lets the screen sleep while something else is in front;
		// onResume takes the lock back.
		try {wakeLock.release();} catch (Exception e) {e.printStackTrace();}
		Log.e("ACTIVITY ONPAUSE", " ACTIVITY PAUSED HERE ------------------------------------------ PAUSED ");
	}
	
	//----------------------------------------------------------------------------
	@Override
	protected void onResume() 
	{
		super.onResume();
		try {wakeLock.acquire();} catch (Exception e) {e.printStackTrace();}
		System.out.println("Game resumed here blah blah blah");
		Log.e("ACTIVITY ONRESUME", " ACTIVITY RESUMED HERE ------------------------------------------ RESUMED " +
				"\nboard pauseVar => " + morabarabaBoard.pauseVar +
				"Surface created ? => " + morabarabaBoard.surfaceCreated
				);
	}

	//----------------------------------------------------------------------------
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
	    super.onWindowFocusChanged(hasFocus);
    	Log.e("onWindowFocusChanged", " Focus ------------------------------------------ foucs value " + hasFocus );
	}
	//----------------------------------------------------------------------------
	@Override
	protected void onStop() 
	{
		super.onStop();
		
		// Dismissing the back-press dialog here keeps its window from outliving the stopped
		// activity.
		if (dialog !=null)
		{
			dialog.dismiss();
		}
		
		try 
		{
			// pauseVar is set first inside the try, so onRestart sees 100 even if a later step
			// throws.
			morabarabaBoard.pauseVar = 100;
			Log.e("ACTIVITY ONSTOP", " ACTIVITY STOPED HERE ------------------------------------------ STOPED " +
					"\npauseVar => " + morabarabaBoard.pauseVar +
					"Music playing => " + GameBoard.gameBackgroundMusic.isPlaying()
					);
			// musicState records whether music was playing at the stop: 1 for playing, -1 for not.
			// It is read before the music is paused further down.
			if (GameBoard.gameBackgroundMusic.isPlaying())
			{
				morabarabaBoard.musicState = 1;
			}
			else
			{
				morabarabaBoard.musicState = -1;
			}
			// Data is saved before the thread is told to stop. Any exception in this block is
			// printed and skips the remaining steps.
			morabarabaBoard.saveData();
			morabarabaBoard.thread.setRunning(false);
			if (GameBoard.gameBackgroundMusic.isPlaying())
			{
				// Pausing and muting happen only while music plays; otherwise the sound manager's
				// mute state is left as it was.
				GameBoard.pauseMusic();
				morabarabaBoard.getSoundManager().setMuted(true);
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	//----------------------------------------------------------------------------
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Replaces the 100 set by onStop, so the reload test in onRestart no longer matches this
		// board.
		morabarabaBoard.pauseVar = -100;
		Log.e("ACTIVITY ONDESTROY", " ACTIVITY DESTROYED HERE ------------------------------------------ DESTROYED");
	}
	//----------------------------------------------------------------------------
}
