/*
 * Checks that each navigation control reaches its screen. The controls covered are the
 * more-options menu, the home logo, the chat row and chat button, a map arrow built by hand, and
 * the back, home, more and logo buttons of six screens. Each forward tap is followed into the
 * screen it started. Back is checked by the screen finishing.
 */
package app.dralalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import customviews.ResultView;

import org.junit.Test;

public class NavigationTest extends AppTest {

	@Test
	public void moreOptionsOpensEveryScreenItNames() {
		HomeActivity home = home();
		Activity more = tap(home, R.id.btnMore);
		assertEquals(MoreOptionActivity.class, more.getClass());
		assertOpens(HomeActivity.class, more, R.id.btnHome);
		assertOpens(SearchActivity.class, more, R.id.btnSearch);
		assertOpens(ChatActivity.class, more, R.id.btnLiveChat);
		assertOpens(LostActivity.class, more, R.id.btnLost);
		assertOpens(AppInfoActivity.class, more, R.id.btnMoreOptionLogo);
	}

	@Test
	public void logoOpensAppInfo() {
		Activity info = tap(home(), R.id.btnHomeLogo);
		assertEquals(AppInfoActivity.class, info.getClass());
		assertTrue(((TextView) info.findViewById(R.id.infoText)).getText().toString()
				.contains("Integrity Answers"));
	}

	@Test
	public void liveChatLoadsTheChatPageThroughIWebViewClient() {
		HomeActivity home = home();
		// Question 3 is the chat row, so its button opens the same chat screen as the chat button
		// below.
		assertEquals(ChatActivity.class, tap(home, home.findViewById(R.id.homeContentHolder).findViewById(3)).getClass());
		Activity chat = tap(home, R.id.btnChat);
		WebView chatView = (WebView) chat.findViewById(R.id.chatView);
		assertEquals("http://www.qa-service.example/livechat/chat.php",
				shadowOf(chatView).getLastLoadedUrl());
		assertTrue(shadowOf(chatView).getWebViewClient() instanceof IWebViewClient);
	}

	@Test
	public void mapArrowShowsTheMapLink() {
		HomeActivity home = home();
		// The row is built directly with id 7 and a map link, so the test does not depend on which
		// stored question carries a link.
		ResultView row = new ResultView(home, null);
		row.setResultText("Office", home, 7, true, "Main St", "https://maps.example/?q=1", false, "");
		Activity map = tap(home, row.findViewById(7));
		WebView mapView = (WebView) map.findViewById(R.id.chatView);
		assertEquals(MapActivity.class, map.getClass());
		assertEquals("https://maps.example/?q=1", shadowOf(mapView).getLastLoadedUrl());
		assertTrue(shadowOf(mapView).getWebViewClient() instanceof IWebViewClient);
	}

	@Test
	public void backHomeMoreAndLogoOfEveryScreen() {
		// One intent carries a text and a location text, so screens that read these extras can be
		// started directly; each screen gets its own copy.
		Intent text = new Intent().putExtra("text", "Hello").putExtra("locationText", "Where");
		Object[][] screens = {
				{ ResultActivity.class, R.id.btnBack, R.id.btnBackToHome, R.id.btnBackToMore, R.id.btnResultLogo },
				{ CTextViewActivity.class, R.id.btnBackFromCTextV, R.id.btnBackToHomeFromCTextV,
						R.id.btnBackToMoreFromCTextV, R.id.btnCTViewLogo },
				{ SearchActivity.class, R.id.btnBackFromSearch, R.id.btnBackToHomeFromSearch,
						R.id.btnBackToMoreFromSearch, R.id.btnSearchLogo },
				{ LostActivity.class, R.id.btnLostBack, R.id.btnBackToHomeFromLost, R.id.btnBackToMoreFromLost,
						R.id.btnLostLogo },
				{ LostResultActivity.class, R.id.btnBack, R.id.btnBackToHome, R.id.btnBackToMore, R.id.btnResultLogo },
				{ AppInfoActivity.class, R.id.btnBackFromAInfo, R.id.btnBackToHomeFromAInfo,
						R.id.btnBackToMoreFromAInfo, null } };
		home();
		for (Object[] s : screens) {
			Activity screen = start(((Class<?>) s[0]).asSubclass(Activity.class), new Intent(text));
			assertOpens(HomeActivity.class, screen, (Integer) s[2]);
			assertOpens(MoreOptionActivity.class, screen, (Integer) s[3]);
			// AppInfoActivity has no logo button, so its entry holds null and the logo check is
			// skipped.
			if (s[4] != null) {
				assertOpens(AppInfoActivity.class, screen, (Integer) s[4]);
			}
			// The forward taps must leave the screen running, so finishing afterwards can be
			// traced to the back click alone.
			assertFalse(screen.isFinishing());
			screen.findViewById((Integer) s[1]).performClick();
			// The message names the screen class, so a failure shows which screen's back button
			// did not finish it.
			assertTrue(s[0] + " back", screen.isFinishing());
		}
	}
}
