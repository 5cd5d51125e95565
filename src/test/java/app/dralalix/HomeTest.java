/*
 * Checks the home screen's question list, search field and Home tab by comparing the TextView
 * texts under the home holder with fixed expected lists. The constants spell out the list as the
 * bundled database gives it, the results for the word report, and the empty-result form. Other
 * test classes reuse these constants.
 */
package app.dralalix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import customviews.ResultHeader;
import customviews.ResultView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The home list, the Home tab, search from home and rotation. */
public class HomeTest extends AppTest {

	static final String WELCOME = "Thank you for visiting Integrity Answerers! In order for us to help you please select from the choices below.";
	/**
	 * The welcome text comes first because texts() walks the holder in screen order and the header
	 * precedes the question rows.
	 */
	static final List<String> TOP = Arrays.asList(WELCOME,
			"What is Integrity Answers? It is the help desk for questions about honest conduct at work: browse the topics below, search them, or chat with an advisor.",
			"Reporting a concern", "Chat live with an integrity advisor", "Integrity Desk, Head Office",
			"Policies and training");
	/**
	 * Search results keep the welcome header, and the matching rows come from several levels of
	 * the question tree, top-level and nested alike.
	 */
	static final List<String> REPORT = Arrays.asList(WELCOME, "Reporting a concern", "How do I report a concern?",
			"Protection from retaliation - nobody may be punished for a report made in good faith.",
			"Can I report anonymously? Yes. Reports by phone or online never ask for your name.",
			"What happens after I report? An advisor reviews it within five working days and tells you the outcome.");
	static final List<String> NONE = Arrays.asList(WELCOME, "No Record Found");

	static List<String> list(Activity home) {
		return texts(home.findViewById(R.id.homeContentHolder));
	}

	/**
	 * This clicks submit directly rather than through tap, because the results replace the list on
	 * this same screen instead of starting another one.
	 */
	static void search(Activity home, String words) {
		((EditText) home.findViewById(R.id.eText)).setText(words);
		home.findViewById(R.id.btnSubmit).performClick();
		// Idling the main looper delivers the posted work, so the list is rebuilt before the
		// caller reads it.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void firstStartShowsTopLevelQuestionsByRowRules() {
		HomeActivity home = home();
		assertEquals(TOP, list(home));
		View holder = home.findViewById(R.id.homeContentHolder);
		// header, then a row and a gap per question: plain leaf, arrow, chat, location arrow, arrow
		Class<?>[] kinds = { ResultHeader.class, ResultView.class, ResultView.class, ResultView.class, ResultView.class };
		for (int i = 0; i < kinds.length; i++) {
			// Children alternate between row and gap, so question i sits at 2 + 2i, after the
			// header and its gap. For example, i = 3 gives child 8, the location row.
			assertEquals(kinds[i], ((android.view.ViewGroup) holder).getChildAt(2 + 2 * i).getClass());
		}
		// Question 3 is the chat row, so its button uses the chat drawable; question 2 keeps the
		// plain arrow.
		assertEquals(R.drawable.btnchat, shadowOf(((ImageButton) holder.findViewById(3)).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.arrow, shadowOf(((ImageButton) holder.findViewById(2)).getBackground()).getCreatedFromResId());
	}

	@Test
	public void searchShowsMatchesAndHomeTabReloads() {
		HomeActivity home = home();
		search(home, "report");
		assertEquals(REPORT, list(home));
		// The Home tab reloads the top-level list on the same screen and discards the search
		// results.
		home.findViewById(R.id.btnMainHome).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(TOP, list(home));
	}

	@Test
	public void blankOrUnmatchedSearchShowsNoRecordFound() {
		HomeActivity home = home();
		// Whitespace-only input is treated as a search with no match rather than ignored, so the
		// list shown before is replaced.
		search(home, "   ");
		assertEquals(NONE, list(home));
		search(home, "zebra");
		assertEquals(NONE, list(home));
	}

	@Test
	public void rotationKeepsTheHomeListAndTheSearchResults() {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		ShadowLooper.idleMainLooper();
		Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// A configuration change recreates the activity, so controller.get() is read again
		// afterwards and the list must appear in the new instance.
		controller.configurationChange(landscape);
		ShadowLooper.idleMainLooper();
		assertEquals(TOP, list(controller.get()));
		search(controller.get(), "report");
		// Copying the previous configuration keeps every other field and flips only the
		// orientation, so this second change is a real change back.
		landscape = new Configuration(landscape);
		landscape.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(landscape);
		ShadowLooper.idleMainLooper();
		// After the rotation, the search results must still be shown, not the top list.
		assertEquals(REPORT, list(controller.get()));
	}
}
