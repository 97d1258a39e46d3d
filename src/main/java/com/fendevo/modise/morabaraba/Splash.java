/*
 * Shows a full-screen splash with a green-tinted spinning progress bar. After Delay milliseconds a
 * Timer task opens OptionsScreen with a custom transition and finishes the splash; the task runs
 * on the Timer's own background thread.
 */
package com.fendevo.modise.morabaraba;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class shows a full screen splash and then opens the options screen
 * 
 */

public class Splash extends Activity {

	ProgressBar pb;

	/**
	 * Milliseconds before the options screen opens.
	 */
	long Delay = 3000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this runs first.
		fullScreen();
		setContentView(R.layout.splash_screen);
		pb = (ProgressBar) findViewById(R.id.progressBar);
		pb.getIndeterminateDrawable().setColorFilter(Color.GREEN,
				PorterDuff.Mode.MULTIPLY);
		pb.setIndeterminate(true);
		displaySplash();
	}

	public void fullScreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void displaySplash() {

		Timer RunSplash = new Timer();

		// Task to do
		TimerTask ShowSplash = new TimerTask() {

			@Override
			public void run() {
				Intent menu = new Intent(getApplicationContext(),
						OptionsScreen.class);

				startActivity(menu);

				overridePendingTransition(R.anim.trans_anim_one,
						R.anim.trans_anim_two);

				finish();
				RunSplash.cancel(); // ends the Timer's thread

			}

		};

		// One-shot: the task runs once after Delay and cancels the Timer itself.
		RunSplash.schedule(ShowSplash, Delay);

	}

}
