/*
 * Holds the raw sound resource ids the game plays, each under a named role, and initSoundManager
 * registers them with a SoundManager. Several names share one resource: all four SOUND_ constants
 * point to splash, and DROP_STONE reuses touch.
 */
package com.fendevo.modise.morabaraba;

import android.content.Context;

public class Constants {

	/* Game Board UI Sounds */
	public static final int DIALOG_OPEN = R.raw.intent;
	public static final int SCREEN_TAP = R.raw.touch;

	public static final int SOUND_SELECT = R.raw.splash;
	public static final int SOUND_OPEN = R.raw.splash;
	public static final int SOUND_LOCKED = R.raw.splash;
	public static final int SOUND_CLOSE = R.raw.splash;

	public static final int TOAST_POP = R.raw.ftoast;

	public static final int DROP_STONE = R.raw.touch;
	public static final int WRONG_HOLE = R.raw.touch_error;
	public static final int INIT_STONES = R.raw.init_stones;
	public static final int NOTIFY_USER = R.raw.notify_me;
	public static final int FIRE_WORKS = R.raw.fire_works;

	// aLL SOUNDS TO BE LOADED HERE ONLY.

	public static final void initSoundManager(Context context,
			SoundManager soundManager) {

		// The same resource id is passed more than once here: splash four times and touch twice.
		soundManager.addSound(context, SOUND_SELECT);
		soundManager.addSound(context, SOUND_OPEN);
		soundManager.addSound(context, SOUND_LOCKED);
		soundManager.addSound(context, SOUND_CLOSE);
		soundManager.addSound(context, DIALOG_OPEN);
		soundManager.addSound(context, SCREEN_TAP);
		soundManager.addSound(context, WRONG_HOLE);
		soundManager.addSound(context, INIT_STONES);
		soundManager.addSound(context, DROP_STONE);
		soundManager.addSound(context, NOTIFY_USER);
		soundManager.addSound(context, FIRE_WORKS);
		soundManager.addSound(context, TOAST_POP);

	}

}
