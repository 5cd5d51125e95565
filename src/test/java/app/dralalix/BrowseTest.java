/*
 * Exercises the result and search screens by tapping views as a user would. Each test compares the
 * texts gathered under a content holder with the rows the bundled database is expected to give.
 * Rows are found by question id, and each tap returns the screen started with the intent the
 * tapped view sent.
 */
package app.dralalix;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;

/** Drill-down, reading a text and the search screen. */
public class BrowseTest extends AppTest {

	/**
	 * Searching inside the holder first keeps an id that also occurs elsewhere on the screen from
	 * matching a view outside the list.
	 */
	static View row(Activity screen, int holder, int questionId) {
		return screen.findViewById(holder).findViewById(questionId);
	}

	@Test
	public void arrowsDrillDownToTheDeepestChildren() {
		// Question 2's arrow opens a result screen headed by the question's text and followed by
		// its child questions.
		Activity reporting = tap(home(), row(home(), R.id.homeContentHolder, 2));
		assertEquals(Arrays.asList("Reporting a concern", "How do I report a concern?",
				"Protection from retaliation - nobody may be punished for a report made in good faith."),
				texts(reporting.findViewById(R.id.resultContentHolder)));
		// Question 5 is one of 2's children; tapping its arrow descends one more level, to 5's own
		// children.
		Activity how = tap(reporting, row(reporting, R.id.resultContentHolder, 5));
		assertEquals(Arrays.asList("How do I report a concern?",
				"Can I report anonymously? Yes. Reports by phone or online never ask for your name.",
				"What happens after I report? An advisor reviews it within five working days and tells you the outcome."),
				texts(how.findViewById(R.id.resultContentHolder)));
	}

	@Test
	public void locationRowOpensTheLocationOverItsQuestionText() {
		HomeActivity home = home();
		Activity location = tap(home, row(home, R.id.homeContentHolder, 4));
		assertEquals(Arrays.asList("Integrity Desk, Head Office",
				"Visit the integrity desk in person, Monday to Friday 9 to 5."),
				texts(location.findViewById(R.id.resultContentHolder)));
	}

	@Test
	public void rowTextOpensItAndTheSeekBarSetsItsSize() {
		HomeActivity home = home();
		// Child 2 of the holder is the first question row, a plain leaf with no arrow. Tapping its
		// container opens the full text instead of drilling down.
		View plain = ((ViewGroup) home.findViewById(R.id.homeContentHolder)).getChildAt(2)
				.findViewById(R.id.resultHContainer);
		Activity text = tap(home, plain);
		TextView shown = (TextView) text.findViewById(R.id.txtV);
		assertEquals(HomeTest.TOP.get(1), shown.getText().toString());
		((SeekBar) text.findViewById(R.id.zoomControl)).setProgress(20);
		// The expected 30 for progress 20 pins how the text screen maps the bar's position to a
		// text size. Changing that formula breaks this assertion.
		assertEquals(30f, shown.getTextSize(), 0.01f);

		// Question 9 is an arrow row. Its parent holds both the arrow and the text, and tapping
		// the text part opens the question's text rather than its children.
		View arrowRow = (View) row(home, R.id.homeContentHolder, 9).getParent();
		text = tap(home, arrowRow.findViewById(R.id.resultText));
		assertEquals("Policies and training", ((TextView) text.findViewById(R.id.txtV)).getText().toString());
	}

	@Test
	public void searchScreenListsTopicsAndSearches() {
		// The search screen is reached through more options, the path a user takes, and its holder
		// lists topics before any query is typed.
		Activity search = tap(tap(home(), R.id.btnMore), R.id.btnSearch);
		assertEquals(Arrays.asList("Search Topics", "How do I report a concern?",
				"Protection from retaliation - nobody may be punished for a report made in good faith.",
				"Can I report anonymously? Yes. Reports by phone or online never ask for your name.",
				"Gifts and hospitality: accept nothing worth more than 25 dollars from a supplier.",
				"Conflicts of interest: tell your manager about any outside work or investment that touches your job."),
				texts(search.findViewById(R.id.searchContentHolder)));
		((EditText) search.findViewById(R.id.eTextFromSearch)).setText("anonymously");
		// Submitting opens a separate results screen that starts with the short welcome line,
		// followed by the matching rows.
		Activity results = tap(search, R.id.btnSubmitFromSearch);
		assertEquals(Arrays.asList("Thank you for visiting Integrity Answerers!",
				"Can I report anonymously? Yes. Reports by phone or online never ask for your name."),
				texts(results.findViewById(R.id.resultContentHolder)));
		((EditText) search.findViewById(R.id.eTextFromSearch)).setText("zebra");
		// The same search screen is reused, so the new word replaces the first query. A word
		// matching nothing yields the single No Record Found row.
		results = tap(search, R.id.btnSubmitFromSearch);
		assertEquals(Arrays.asList("Thank you for visiting Integrity Answerers!", "No Record Found"),
				texts(results.findViewById(R.id.resultContentHolder)));
	}
}
