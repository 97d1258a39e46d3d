/*
 * Shows the about screen: it inflates the layout, gives one heading the GROBOLD font through
 * FontLoader, and plays an entry animation on the root layout. shakeBut turns an index into one of
 * six animation resources, and onClose, called from the layout, closes the screen.
 */
package com.fendevo.modise.morabaraba;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class About extends Activity {
	private Button button;
	private TextView textview;
	private RadioGroup radiogroup;
	private RadioButton radiobutton1;
	private RadioButton radiobutton2;
	private RadioButton radiobutton3;
	LinearLayout aboutLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		TextView txt = (TextView) findViewById(R.id.textView2);
		FontLoader.setTypeface(getApplicationContext(), new TextView[] { txt },
				FontLoader.Font.GROBOLD);

		aboutLayout = (LinearLayout) findViewById(R.id.ll_about);
		// Index 5 picks the zoom_enter animation in shakeBut.
		aboutLayout.startAnimation(shakeBut(5));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Only a click from the view with id imgAbout finishes the activity; clicks from any other
	 * view are ignored.
	 */
	public void onClose(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.imgAbout:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null for any index outside 0 to 5, since anim stays at its initial value.
	 */
	public Animation shakeBut(int index) {
		Animation anim = null;
		switch (index) {
		case 0:
			anim = AnimationUtils.loadAnimation(this, R.anim.but_shake);
			break;
		case 1:
			anim = AnimationUtils.loadAnimation(this, R.anim.fade);
			break;
		case 2:
			anim = AnimationUtils.loadAnimation(this, R.anim.slide_left);
			break;
		case 3:
			anim = AnimationUtils.loadAnimation(this, R.anim.wave_scale);
			break;
		case 4:
			anim = AnimationUtils.loadAnimation(this, R.anim.hold);
			break;
		case 5:
			anim = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
			break;
		}
		return anim;
	}
}
