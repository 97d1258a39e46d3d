/*
 * Runs a single-player Morabaraba game full-screen on the same game_view layout, with board
 * lifecycle handling like the other game mode's. onCreate binds the GameBoard and its play/pause
 * toggle, sets the static game type to 3 and takes a full wake lock that onPause releases and
 * onResume takes again. Restart in takeAction finishes this activity and opens StartGameOptions,
 * while quit and back-press Yes just finish it. onStop saves the board, stops its thread and sets
 * pauseVar to 100, which onRestart must find before it reloads the saved game.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Game Interface.
 * 
 */
public class GameViewSinglePlayer extends Activity 
{
	GameBoard morabarabaBoard, gameBoard;
	/**
	 * True from onStart until onStop reaches the end of its try block. An exception there leaves
	 * it true.
	 */
	private boolean active;
	public int lvl;
	ToggleButton tgBtnPlayPause, tgBtnMute;
	private GameThread thread;
	private Thread backgroundThread;
	private SoundManager soundManager;
	/**
	 * Opened in onCreate from the game_data3 preferences file; onRestart works with game_data1
	 * instead.
	 */
	private SharedPreferences gameData;
	private Dialog dialog;
	/**
	 * The back-press dialog, kept in a field so onStop can dismiss it.
	 */
	Dialog dialogBb;
	private InterstitialAd mInterstitialAd;
	RelativeLayout menuContainer;
	Button btnSmallHelp;
	PowerManager.WakeLock wakeLock;
	
	private int musicOff;
	private SharedPreferences.Editor editor1;
	private SharedPreferences sharedPrefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		// The wake lock is built before super.onCreate and acquired at once. A failed acquire is
		// printed and the game still starts.
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "fullyAwake");
		wakeLock.setReferenceCounted(false); // onCreate and onResume both acquire; one release ends it
		
		super.onCreate(savedInstanceState);
		
		// ----acquire a wake lock
		try {
			wakeLock.acquire();
		} catch (Exception e) {e.printStackTrace();}
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.game_view);
		gameData = this.getSharedPreferences("game_data3", Context.MODE_PRIVATE);
		morabarabaBoard = (GameBoard) findViewById(R.id.offlineBoard);
		tgBtnPlayPause = (ToggleButton) findViewById(R.id.tgBtnPlayPause);
		tgBtnPlayPause.setOnCheckedChangeListener(morabarabaBoard);
		// Static, so every GameBoard sees 3 until another activity sets its own value, as GameView
		// sets 1. Unlike GameView, this activity leaves the board's newThread untouched.
		GameBoard.gameType = 3;
		
		getSoundManager();
	}

	/**
	 * Lazy: the manager is built and initialised with the application context only on the first
	 * call.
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
	 * Every click plays the touch sound before the switch runs, and the help cases add the intent
	 * sound.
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
			tgBtnPlayPause.toggle();
			break;
		case R.id.btnRestartGame:
			// Yes finishes this activity and then starts StartGameOptions from the application
			// context, so a restart goes through that screen. No only closes the dialog.
			new AlertDialog.Builder(this)
	        .setTitle("RESTART GAME !")
	        .setMessage("Are you sure you want to restart this game ?")
	        .setPositiveButton("YES", new DialogInterface.OnClickListener() 
	        {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                (GameViewSinglePlayer.this).finish();
	                startActivity(new Intent(GameViewSinglePlayer.this.getApplication(), StartGameOptions.class));
	            }
	           
	        })
	        .setNegativeButton("NO", null)
	        .show();
			break;
		case R.id.btnQuitGame:  
			new AlertDialog.Builder(this)
	        .setTitle("EXIT GAME !")
	        .setMessage("Are you sure you want to quit this game ?")
	        .setPositiveButton("Yes", new DialogInterface.OnClickListener() 
	        {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                (GameViewSinglePlayer.this).finish();    
	            }
	        })
	        .setNegativeButton("No", null)
	        .show();
			// Runs right after show() returns, not after the answer, since AlertDialog does not
			// block.
			tgBtnPlayPause.toggle();
			break;
		case R.id.btnGameHelp:
			soundManager.playSound(R.raw.touch);
			soundManager.playSound(R.raw.intent);
			startActivity(new Intent(getApplicationContext(), Help.class));
			break;
		}
	}
	
	
	@Override
	public void onBackPressed() 
	{
		// Back is handled only through this non-cancelable dialog; super.onBackPressed is never
		// called.
		dialogBb = new Dialog(this);
		dialogBb.setCancelable(false);
		dialogBb.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogBb.setContentView(R.layout.exit_game);
		dialogBb.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		
		Button btnYes = (Button) dialogBb.getWindow().findViewById(R.id.but_yes1);
		Button btnNo = (Button) dialogBb.getWindow().findViewById(R.id.but_no1);
		Button btnMute = (Button) dialogBb.getWindow().findViewById(R.id.but_har);
		
		TextView txt = (TextView)dialogBb.getWindow().findViewById(R.id.tvTitle);
		TextView txt1 = (TextView)dialogBb.getWindow().findViewById(R.id.tvPlayfirst2);
	
		FontLoader.setTypeface(getApplicationContext(), new TextView[]{txt,txt1}, FontLoader.Font.GROBOLD);
		
		// ----------SETTING THE OPTIONS----------------- //

		btnYes.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				getSoundManager().playSound(R.raw.touch);
				getSoundManager().playSound(R.raw.intent);
				// finish only requests closing, so the runnable below still runs. From a click on
				// the UI thread, runOnUiThread executes it at once.
				try {
					finish();
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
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
				try {
					getSoundManager().playSound(R.raw.touch);
					getSoundManager().playSound(R.raw.intent);
					dialogBb.dismiss();
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		});


		// A failure to show the dialog is printed, and the back press then has no effect.
		try {
			dialogBb.show();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}

	}
	
	//----------------------------------------------------------------------------
	@Override
	protected void onStart() 
	{
		super.onStart();
		active = true;
		Log.e("ACTIVITY ONSTART", " ACTIVITY STARTED HERE ------------------------------------------ STARTED ");
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		// game_data1 is the same file GameView uses for this key, not the game_data3 file opened
		// in onCreate.
		sharedPrefs = getSharedPreferences("game_data1", MODE_PRIVATE); 
		int pauseVar1 = sharedPrefs.getInt("pauseVar", 0);
		
		Log.e("ACTIVITY ONRESTART", " ACTIVITY RESTARTED HERE ------------------------------------------ RESTARTED " +
				"\nBorught forward value => " + pauseVar1 +
				"\nValue from Board => " + morabarabaBoard.pauseVar +
				"\nBoard Surface created ? => " + morabarabaBoard.surfaceCreated
				);
		
		// Only a board whose pauseVar onStop set to 100 gets its paused flag cleared and its data
		// reloaded.
		if (morabarabaBoard.pauseVar == 100)
		{
			morabarabaBoard.resVal = 100;
			morabarabaBoard.paused = false;
			morabarabaBoard.loadGameData();
		
			editor1 = sharedPrefs.edit();
			editor1.putInt("pauseVar", morabarabaBoard.pauseVar).commit();
		}
	}

	//----------------------------------------------------------------------------
	@Override
	protected void onPause() 
	{
		super.onPause();
		// The lock is released at each pause and taken again in onResume.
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
		try 
		{
			// Both dialogs are dismissed first, so no dialog window stays attached to the stopped
			// activity.
			if (dialog != null)
			{
				dialog.dismiss();
			}
			if (dialogBb != null)
			{
				dialogBb.dismiss();
			}
			// The log runs before pauseVar is set, so it shows the value from before this stop.
			Log.e("ACTIVITY ONSTOP", " ACTIVITY STOPED HERE ------------------------------------------ STOPED " +
					"\npauseVar => " + morabarabaBoard.pauseVar +
					"Music playing => " + GameBoard.gameBackgroundMusic.isPlaying()
			);
			// 100 is the value onRestart checks before reloading. It is set after the log but
			// before saveData.
			morabarabaBoard.pauseVar = 100;
			// The music state is recorded as 1 or -1 before the pause further down changes whether
			// music is playing.
			if (GameBoard.gameBackgroundMusic.isPlaying())
			{
				morabarabaBoard.musicState = 1;
			}
			else
			{
				morabarabaBoard.musicState = -1;
			}
			morabarabaBoard.saveData();
			// The board's thread is stopped after saving. Pausing the music and muting follow only
			// if music is still playing.
			morabarabaBoard.thread.setRunning(false);
			if (GameBoard.gameBackgroundMusic.isPlaying())
			{
				GameBoard.pauseMusic();
				morabarabaBoard.getSoundManager().setMuted(true);
			}
			// Reached only when every step above succeeded.
			active = false;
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
		// Overwrites the 100 set by onStop, so onRestart's reload test cannot match this board
		// afterwards.
		morabarabaBoard.pauseVar = -100;
		Log.e("ACTIVITY ONDESTROY", " ACTIVITY DESTROYED HERE ------------------------------------------ DESTROYED");
	}
	//----------------------------------------------------------------------------
}
