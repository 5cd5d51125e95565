package app.dralalix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import database.DatabaseInteraction;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Shared steps for the app's tests: screens are started and followed as a user reaches them, and
 * background tasks run inline so each tap finishes before the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	@After
	public void closeDatabase() {
		DatabaseInteraction.getInstance().closeConnection();
		// The next test starts from a fresh copy of the bundled database.
		RuntimeEnvironment.getApplication().deleteDatabase("IntegrityAnswers.sqlite");
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	static HomeActivity home() {
		return start(HomeActivity.class, new Intent());
	}

	/** Taps the view and returns the screen it opened, started with the intent it sent. */
	static Activity tap(Activity from, View view) {
		view.performClick();
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static Activity tap(Activity from, int id) {
		return tap(from, from.findViewById(id));
	}

	static void assertOpens(Class<?> screen, Activity from, int id) {
		assertEquals(screen, tap(from, id).getClass());
	}

	/** The texts of every TextView under the view, in screen order. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}
}
