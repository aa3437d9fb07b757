/*
 * Tests FindReplaceUtil.doFindReplace on a JTextArea. Each call searches from the caret in the
 * given direction, selects the match and returns its start, or returns -1 when no match is left.
 * The last two flags ask for replacing the next match or all matches.
 */
package com.ixvavex.util;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextArea;

import org.junit.Test;

public class FindReplaceUtilTest {

	/**
	 * Searches only: the replacement is null and both replace flags are false.
	 */
	private static int find(JTextArea area, String s, boolean forward, boolean ignoreCase, boolean wholeWord) {
		return FindReplaceUtil.doFindReplace(area, s, null, forward, ignoreCase, wholeWord, false, false);
	}

	@Test
	public void findsForwardAndBackward() {
		JTextArea area = new JTextArea("cat Cat cat concat");
		// With case ignored and whole words only, concat is skipped, so successive calls give 0, 4
		// and 8, then -1 at the end.
		assertEquals(0, find(area, "CAT", true, true, true));
		assertEquals(4, find(area, "CAT", true, true, true));
		assertEquals(8, find(area, "CAT", true, true, true));
		assertEquals(-1, find(area, "CAT", true, true, true));
		// Case-sensitive and not limited to whole words, the next "cat" after offset 11 is the
		// tail of concat, at 15, selected through 18.
		assertEquals(15, find(area, "cat", true, false, false));
		assertEquals(15, area.getSelectionStart());
		assertEquals(18, area.getSelectionEnd());

		area.setCaretPosition(area.getText().length());
		// Backward from the end: 15, then 8 with whole words only, then 4 (Cat) with case ignored,
		// then 0, then -1.
		assertEquals(15, find(area, "cat", false, false, false));
		assertEquals(8, find(area, "cat", false, false, true));
		assertEquals(4, find(area, "cAt", false, true, true));
		assertEquals(0, find(area, "cat", false, false, true));
		assertEquals(-1, find(area, "cat", false, false, true));
		area.setCaretPosition(area.getText().length());
		assertEquals(15, find(area, "CAT", false, true, false));
	}

	@Test
	public void replacesOneThenAll() {
		JTextArea area = new JTextArea("cat Cat cat");
		area.setCaretPosition(1);
		// From caret 1 the first case-sensitive "cat" is at 8; it is replaced by dog and left
		// selected, and 8 is returned.
		assertEquals(8, FindReplaceUtil.doFindReplace(area, "cat", "dog", true, false, false, true, false));
		assertEquals("cat Cat dog", area.getText());
		assertEquals("dog", area.getSelectedText());

		// Replace all with case ignored turns both the remaining cat and Cat into cats, and
		// returns -1.
		assertEquals(-1, FindReplaceUtil.doFindReplace(area, "cat", "cats", false, true, false, true, true));
		assertEquals("cats cats dog", area.getText());

		// None of these three calls changes the text, and each returns -1: one has a null
		// replacement, one has the seventh flag off, and one searches for an empty string.
		assertEquals(-1, FindReplaceUtil.doFindReplace(area, "dog", null, true, false, false, true, false));
		assertEquals(-1, FindReplaceUtil.doFindReplace(area, "dog", "x", true, false, false, false, true));
		assertEquals(-1, FindReplaceUtil.doFindReplace(area, "", "x", true, false, false, true, false));
		assertEquals("cats cats dog", area.getText());
	}
}
