package app.dralalix;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: starts the launcher activity that the manifest names, lets its work finish and
 * prints what the screen shows. Run it with the start command in README.md.
 */
public class StartApp extends AppTest {

	@Test
	public void run() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("app.dralalix");
		Activity screen = start(HomeActivity.class, launch);
		System.out.println("== " + screen.getClass().getSimpleName() + " ("
				+ launch.getComponent().getClassName() + ")");
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		for (String text : texts(screen.findViewById(R.id.homeContentHolder))) {
			System.out.println("  " + text);
		}
	}
}
