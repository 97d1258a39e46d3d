/*
 * Launches the app the way the launcher would and prints what appears: it resolves the launcher
 * activity from the package manager, sets it up, waits for the activity that one starts, sets that
 * up too and prints the text of each visible button in its view tree.
 */
package com.fendevo.modise.morabaraba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a phone would (README: mvn -B -q test -Dtest=Phone): the
 * launcher's activity, its 3 s splash, then the screen it opens, whose buttons are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

	@Test
	public void start() throws Exception {
		// Limited to this package, so only the app's own launcher entry is found; the first match
		// is taken.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0).get(0);
		// The resolved class name is loaded and checked to be an Activity so Robolectric can build
		// it.
		Class<? extends Activity> first = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(first, launcher).setup().get();
		System.out.println("Started " + first.getSimpleName());

		Intent next = null;
		// Polls every 100 ms for at most 10 s in real time for the splash to start its next
		// screen.
		for (int waited = 0; next == null && waited < 10000; waited += 100) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class);
		// The next screen is built with the intent the splash sent, so it sees the same extras.
		Activity shown = Robolectric.buildActivity(screen, next).setup().get();
		System.out.println("After the splash: " + screen.getSimpleName());
		print(shown.getWindow().getDecorView());
	}

	/**
	 * Walks the view tree depth first, printing a button's text when the button itself is visible,
	 * then visiting every child of a group.
	 */
	private static void print(View view) {
		if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
			System.out.println("  [" + ((Button) view).getText() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
