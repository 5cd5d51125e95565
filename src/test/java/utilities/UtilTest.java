/*
 * Checks that removeSpChar leaves plain punctuation alone, turns en and em dashes into hyphens,
 * drops invisible and replacement characters, and folds newlines into one space while dropping a
 * trailing backslash.
 */
package utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilTest {

	@Test
	public void removeSpCharKeepsPlainTextAndCleansSpecialCharacters() {
		assertEquals("Hello, world: 25 dollars (a-b)", Util.removeSpChar("Hello, world: 25 dollars (a-b)"));
		assertEquals("one - two - three", Util.removeSpChar("one \u2013 two \u2014 three"));
		assertEquals("clean text", Util.removeSpChar("\uFEFFclean\u200B te\u00ADxt\uFFFD"));
		assertEquals("a b", Util.removeSpChar("a\n\nb\\"));
	}
}
