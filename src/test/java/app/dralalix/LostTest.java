/*
 * Walks from home through more options to the lost-location screen, taps a state image, and checks
 * the address list and the screens its rows open. Rows are read as every second child of a holder,
 * which skips the gaps. The last test edits the app's database file directly before opening the
 * screen, to change what it lists.
 */
package app.dralalix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import customviews.HeaderView;
import customviews.ResultHeader;
import customviews.ResultView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The state images, each state's addresses, and the map links. */
public class LostTest extends AppTest {

	static List<View> rows(Activity screen, int holder) {
		List<View> rows = new ArrayList<View>();
		ViewGroup group = (ViewGroup) screen.findViewById(holder);
		// Stepping by two picks the rows and skips the gap views between them; with an odd child
		// count, the last row is still kept.
		for (int i = 0; i < group.getChildCount(); i += 2) {
			rows.add(group.getChildAt(i));
		}
		return rows;
	}

	static Activity state(int position) {
		Activity lost = tap(tap(home(), R.id.btnMore), R.id.btnLost);
		List<View> rows = rows(lost, R.id.lostContentHolder);
		assertEquals("Please Select Your State", texts(rows.get(0)).get(0));
		// Eight rows means the prompt header plus seven state images.
		assertEquals(8, rows.size());
		// Here position counts the header as 0, so state(1) is the first state image and state(2)
		// the second.
		return tap(lost, rows.get(position).findViewById(R.id.lostImageContainer));
	}

	@Test
	public void stateListsItsActiveAddressesWithTheirSubAddresses() {
		Activity arizona = state(2);
		assertEquals(Arrays.asList("Phoenix Recruiting", "Phoenix North Office", "Phoenix Downtown Office",
				"Tucson Recruiting", "Tucson East Office"), texts(arizona.findViewById(R.id.resultContentHolder)));
		// a map link gives an arrow row; no link a plain row; the inactive Mesa and Flagstaff are left out
		List<View> rows = rows(arizona, R.id.resultContentHolder);
		// The row kinds follow the order of the texts above, one view per address or sub-address,
		// with the first row a HeaderView.
		Class<?>[] kinds = { HeaderView.class, ResultView.class, ResultHeader.class, ResultHeader.class, ResultView.class };
		for (int i = 0; i < kinds.length; i++) {
			assertEquals(kinds[i], rows.get(i).getClass());
		}
	}

	@Test
	public void rowTextOpensTheFullAddressAndArrowsOpenTheMap() {
		Activity arizona = state(2);
		List<View> rows = rows(arizona, R.id.resultContentHolder);
		Activity text = tap(arizona, rows.get(0).findViewById(R.id.resultText));
		assertEquals("200 Central Ave, Phoenix AZ 85004, phone 602-555-0100",
				((TextView) text.findViewById(R.id.txtV)).getText().toString());
		text = tap(arizona, rows.get(3).findViewById(R.id.resultHContainer));
		assertEquals("50 Congress St, Tucson AZ 85701, phone 520-555-0200",
				((TextView) text.findViewById(R.id.txtV)).getText().toString());

		String[] links = { "http://maps.example.com/?q=Phoenix+Recruiting", "https://maps.example.com/?q=Phoenix+North" };
		for (int i = 0; i < links.length; i++) {
			// The arrow is found by position, as the second child of the row's first child, so
			// this breaks if the row's inner layout is reordered.
			View arrow = ((ViewGroup) ((ViewGroup) rows.get(i)).getChildAt(0)).getChildAt(1);
			Activity map = tap(arizona, arrow);
			assertEquals(MapActivity.class, map.getClass());
			// MapActivity loads the intent's mapUrl extra as given, so each row's stored link must
			// arrive unchanged, whether http or https.
			assertEquals(links[i], shadowOf((WebView) map.findViewById(R.id.chatView)).getLastLoadedUrl());
		}
	}

	@Test
	public void stateWithNoAddressShowsNoRecordFound() {
		assertEquals(Arrays.asList("Thank you for visiting Integrity Answerers!", "No Record Found"),
				texts(state(1).findViewById(R.id.resultContentHolder)));
	}

	@Test
	public void fewerThanSevenStatesShowsTheStatesThereAre() {
		HomeActivity home = home();
		// Opening the file at getDatabasePath reaches the copy the app uses, so the next screen
		// sees the deletion; AppTest deletes that file after each test.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(home.getDatabasePath("IntegrityAnswers.sqlite").getPath(),
				null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("DELETE FROM faqs_mst_state WHERE state_id = 7");
		db.close();
		Activity lost = tap(tap(home, R.id.btnMore), R.id.btnLost);
		// With state 7 gone, the screen builds a row for each remaining state: the header plus six
		// images.
		assertEquals(7, rows(lost, R.id.lostContentHolder).size());
	}
}
