/*
 * Starts the splash, the main menu and the screens it opens, clicks their buttons and checks the
 * activities, dialogs, sounds and settings that result. Clicks are followed by idling the main
 * looper so posted work runs, and started activities are read from the shadow of the activity that
 * started them rather than launched. Settings are checked directly in the game_data3 preferences
 * file.
 */
package com.fendevo.modise.morabaraba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The splash, the menu and its screens, started and clicked as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling after each click lets handlers and dialog updates posted by the click run before
		// the test checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void clickDialog(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean played(SoundManager sounds, int rawId) {
		// Reads the private soundPool field by reflection and asks its shadow whether that raw
		// resource was played; GameBoardTest uses this too.
		android.media.SoundPool pool = org.robolectric.util.ReflectionHelpers.getField(sounds, "soundPool");
		return shadowOf(pool).wasResourcePlayed(rawId);
	}

	/**
	 * game_data3 is where the settings dialog stores BOARD, STONES, SOUNDOFF and VIBRATEOFF.
	 */
	private SharedPreferences settings() {
		return app.getSharedPreferences("game_data3", 0);
	}

	@Test
	public void splashOpensTheMenuAfterThreeSeconds() throws Exception {
		Splash splash = start(Splash.class);
		assertNull(next(splash));
		// Waits in real time, half a second past the splash's three-second delay, rather than
		// advancing the looper clock.
		Thread.sleep(3500);
		assertEquals(OptionsScreen.class.getName(), next(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void menuButtonsOpenTheirScreensWithSound() {
		OptionsScreen menu = start(OptionsScreen.class);
		// The buttons and the screens they must start are paired by index.
		int[] buttons = { R.id.btnPlay, R.id.btnHelp, R.id.btnAbout, R.id.btnReport };
		Class<?>[] screens = { StartGameOptions.class, Help.class, About.class, UserFeedBack.class };
		for (int i = 0; i < buttons.length; i++) {
			click(menu, buttons[i]);
			assertEquals(screens[i].getName(), next(menu).getComponent().getClassName());
		}
		assertTrue(played(menu.soundManager, R.raw.touch));

		// Share starts a chooser whose wrapped intent carries a text holding the app's store id.
		click(menu, R.id.btnShare);
		Intent chooser = next(menu);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.fendevo.modise.morabaraba"));

		click(menu, R.id.btnPolicy);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void soundOffInTheSettingsSilencesTheMenu() {
		// A stored false for SOUNDOFF is what silences the menu's touch sound.
		settings().edit().putBoolean("SOUNDOFF", false).commit();
		OptionsScreen menu = start(OptionsScreen.class);
		click(menu, R.id.btnPlay);
		assertFalse(played(menu.soundManager, R.raw.touch));
	}

	@Test
	public void rateTriesTheStoreAppThenTheWebPage() {
		// With activity checking on, Robolectric throws if a started intent resolves to no
		// activity, so only intents given a resolver can start.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.fendevo.modise.morabaraba"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new android.content.pm.ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only the web page gets a resolver, so the store app intent fails and the https intent
		// must be the one started.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);

		OptionsScreen menu = start(OptionsScreen.class);
		click(menu, R.id.btnRate);
		assertEquals("https", next(menu).getData().getScheme());
	}

	@Test
	public void settingsSaveWritesThePicksAndCancelWritesNothing() {
		// Preset values, so the dialog's initial selection and a cancel can be checked against
		// them.
		settings().edit().putInt("BOARD", 2).putInt("STONES", 1).commit();
		OptionsScreen menu = start(OptionsScreen.class);

		click(menu, R.id.settingBut);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((android.widget.RadioButton) dialog.findViewById(R.id.radio2)).isChecked());
		// radio21 is picked and vibration switched off, then both are dropped by cancel.
		clickDialog(dialog, R.id.radio21);
		((Switch) dialog.findViewById(R.id.vibrator)).setChecked(false);
		clickDialog(dialog, R.id.btnCancel);
		// After cancel STONES is still 1 and VIBRATEOFF is absent or true.
		assertEquals(1, settings().getInt("STONES", 0));
		assertTrue(settings().getBoolean("VIBRATEOFF", true));

		// A second open with only the sounds switch turned off; save writes the unchanged picks
		// back too.
		click(menu, R.id.settingBut);
		dialog = ShadowDialog.getLatestDialog();
		((Switch) dialog.findViewById(R.id.sounds)).setChecked(false);
		clickDialog(dialog, R.id.btnSave);
		assertFalse(dialog.isShowing());
		assertEquals(2, settings().getInt("BOARD", 0));
		assertEquals(1, settings().getInt("STONES", 0));
		assertFalse(settings().getBoolean("SOUNDOFF", true));

		// Picking radio3 and radio01 and saving gives BOARD 3 and STONES 0; the default of 1
		// proves STONES was written.
		click(menu, R.id.settingBut);
		dialog = ShadowDialog.getLatestDialog();
		clickDialog(dialog, R.id.radio3);
		clickDialog(dialog, R.id.radio01);
		clickDialog(dialog, R.id.btnSave);
		assertEquals(3, settings().getInt("BOARD", 0));
		assertEquals(0, settings().getInt("STONES", 1));
	}

	@Test
	public void exitAndBackAskFirst() {
		OptionsScreen menu = start(OptionsScreen.class);
		// Answering no in the exit dialog keeps the menu open.
		click(menu, R.id.btnExit);
		clickDialog(ShadowDialog.getLatestDialog(), R.id.but_no1);
		assertFalse(menu.isFinishing());

		// Back shows the same question, and yes finishes the menu.
		menu.onBackPressed();
		assertFalse(menu.isFinishing());
		clickDialog(ShadowDialog.getLatestDialog(), R.id.but_yes1);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void modeScreenShowsAndHidesTheOfflineModes() throws Exception {
		StartGameOptions modes = start(StartGameOptions.class);
		Button tableTop = (Button) modes.findViewById(R.id.btnTableTop);
		// The table-top button stays hidden until Offline is clicked, and Back hides it again.
		assertFalse(tableTop.isShown());
		click(modes, R.id.btnOffline);
		assertTrue(tableTop.isShown());
		assertTrue(modes.findViewById(R.id.btnBluetooth).isShown());
		click(modes, R.id.btnBackM);
		assertFalse(tableTop.isShown());

		click(modes, R.id.btnOnline);
		assertEquals(OnlineTester.class.getName(), next(modes).getComponent().getClassName());
		click(modes, R.id.btnBluetooth1);
		assertEquals(DevicesNames.class.getName(), next(modes).getComponent().getClassName());

		click(modes, R.id.btnTableTop);
		assertEquals(GameView.class.getName(), next(modes).getComponent().getClassName());
		// Reads the activity's private background thread by reflection and waits up to 5 s for it
		// to end.
		Thread loader = org.robolectric.util.ReflectionHelpers.getField(modes, "background");
		loader.join(5000);
		assertFalse(loader.isAlive()); // its Looper ends with the loading dialog
	}

	@Test
	public void onlineTesterSaysWhetherTheDeviceIsOnline() {
		// Robolectric's default active network makes the tester report online.
		OnlineTester tester = start(OnlineTester.class);
		assertEquals("online", ((TextView) tester.findViewById(R.id.tvOnlineStatus)).getText().toString());

		// Without an active network the tester reports no connection.
		shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		tester = start(OnlineTester.class);
		assertEquals("no internet connection",
				((TextView) tester.findViewById(R.id.tvOnlineStatus)).getText().toString());
	}

	@Test
	public void helpPagesWithArrowsAndSwipesAndCloses() {
		Help help = start(Help.class);
		android.widget.ViewFlipper pages = (android.widget.ViewFlipper) help.findViewById(R.id.viewflipper);
		// The arrows flip the pages forward and back.
		click(help, R.id.swipe_right);
		assertEquals(1, pages.getDisplayedChild());
		click(help, R.id.swipe_left);
		assertEquals(0, pages.getDisplayedChild());

		// A press at x 300 released at x 50 is a 250-pixel leftward swipe, which moves forward to
		// page 1.
		help.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 300, 100, 0));
		help.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 50, 100, 0));
		assertEquals(1, pages.getDisplayedChild());

		click(help, R.id.close);
		assertTrue(help.isFinishing());
	}

	@Test
	public void aboutClosesWhenItsImageIsTapped() {
		// An animation is already attached to the about layout when the screen starts.
		About about = start(About.class);
		assertFalse(shadowOf((android.view.View) about.findViewById(R.id.ll_about)).getAnimations().isEmpty());
		click(about, R.id.imgAbout);
		assertTrue(about.isFinishing());
	}

	@Test
	public void feedbackIsFilledFromTheAccountAndSentByMail() {
		// A single account on the device is what the form reads its defaults from.
		shadowOf(AccountManager.get(app)).addAccount(new Account("thabo@mail.example", "mail"));
		UserFeedBack form = start(UserFeedBack.class);
		// The name field gets the part of the account name before the at sign, the email field the
		// whole name.
		assertEquals("thabo", ((EditText) form.findViewById(R.id.edtFullName)).getText().toString());
		assertEquals("thabo@mail.example", ((EditText) form.findViewById(R.id.edtEmail)).getText().toString());

		((EditText) form.findViewById(R.id.edtFeedback)).setText("Great game");
		click(form, R.id.btSendFeedBack);
		// The started intent is a chooser; the mail itself is its wrapped intent, whose text holds
		// the device information and the typed feedback.
		Intent mail = next(form).getParcelableExtra(Intent.EXTRA_INTENT);
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("DEVICE INFO") && text.contains("Great game"));
		assertTrue(form.isFinishing());
	}
}
