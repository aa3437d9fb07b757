/*
 * Tests the syntax colouring by rendering a JEditorPane whose kit pairs
 * ColoredDefaultStyledDocument with ColoredPlainView, then collecting the pixel colours of one
 * painted line. Java words, built-in names, string literals and comments must each appear in their
 * own colour, case must matter, and text inside an open block comment must show only the comment
 * colour. Other tests check that painting starts after the left margin. They also check that the
 * document marks each line that begins inside a block comment with the startIsComment attribute,
 * and updates the marks as text is inserted and removed.
 */
package com.ixvavex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.ViewFactory;

import org.junit.Test;

public class ColoredPlainViewTest {

	/** The caller's editor kit: coloured documents shown through ColoredPlainView. */
	@SuppressWarnings("serial")
	static class ColoredKit extends StyledEditorKit {
		@Override
		public Document createDefaultDocument() {
			return new ColoredDefaultStyledDocument();
		}

		@Override
		public ViewFactory getViewFactory() {
			// Every element gets a ColoredPlainView, built through its constructor that takes the
			// element.
			return ColoredPlainView::new;
		}
	}

	private static Set<Integer> colours(String text, int line) {
		JEditorPane pane = new JEditorPane();
		pane.setEditorKit(new ColoredKit());
		pane.setText(text);
		int height = pane.getFontMetrics(pane.getFont()).getHeight();
		pane.setSize(600, height * (line + 1));
		BufferedImage image = new BufferedImage(600, height, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.translate(0, -height * line);
		pane.paint(g);
		Set<Integer> found = new HashSet<Integer>();
		for (int x = 0; x < 600; x++) {
			for (int y = 0; y < height; y++) {
				found.add(image.getRGB(x, y) & 0xffffff);
			}
		}
		return found;
	}

	/**
	 * Expected colours as 0xRRGGBB: blue for Java words, a dark purple for built-ins, red for
	 * strings and green for comments.
	 */
	private static final int JAVA = 0x0000ff, BUILT_IN = 0x7f0055, STRING = 0xff0000, COMMENT = 0x00ff00;

	@Test
	public void paintsKeywordsBuiltInsStringsAndCommentsInTheirColours() {
		Set<Integer> found = colours("if checkRegex \"s\" // note", 0);
		for (int c : new int[] { JAVA, BUILT_IN, STRING, COMMENT }) {
			assertTrue(Integer.toHexString(c), found.contains(c));
		}
		assertFalse(colours("plain words here", 0).contains(JAVA));
		// Upper-case IF and CheckRegex are not in the word lists, because matching is exact.
		assertFalse(colours("IF CheckRegex", 0).contains(BUILT_IN));
		Set<Integer> inside = colours("x /* open\nif checkRegex \"s\"\nend */", 1);
		assertTrue(inside.contains(COMMENT));
		assertFalse(inside.contains(JAVA) || inside.contains(BUILT_IN) || inside.contains(STRING));
	}

	@Test
	public void paintsTextAfterTheLeftInset() {
		JEditorPane pane = new JEditorPane();
		pane.setEditorKit(new ColoredKit());
		// The 40-pixel left margin must stay white across its whole height.
		pane.setMargin(new Insets(0, 40, 0, 0));
		pane.setText("if x");
		pane.setSize(200, 20);
		BufferedImage image = new BufferedImage(200, 20, BufferedImage.TYPE_INT_RGB);
		pane.paint(image.getGraphics());
		for (int x = 0; x < 40; x++) {
			for (int y = 0; y < 20; y++) {
				assertEquals(0xffffff, image.getRGB(x, y) & 0xffffff);
			}
		}
	}

	/**
	 * One flag per paragraph element: whether its attributes define startIsComment.
	 */
	private static boolean[] marked(ColoredDefaultStyledDocument doc) {
		Element root = doc.getDefaultRootElement();
		boolean[] marks = new boolean[root.getElementCount()];
		for (int i = 0; i < marks.length; i++) {
			marks[i] = root.getElement(i).getAttributes().isDefined("startIsComment");
		}
		return marks;
	}

	@Test
	public void marksLinesInsideABlockCommentUntilItCloses() throws Exception {
		ColoredDefaultStyledDocument doc = new ColoredDefaultStyledDocument();
		doc.insertString(0, "a /* b\nc\nd\ne", null);
		assertEquals("[false, true, true, true]", Arrays.toString(marked(doc)));
		doc.insertString(doc.getText(0, doc.getLength()).indexOf("d"), "*/ ", null);
		assertEquals("[false, true, true, false]", Arrays.toString(marked(doc)));
		doc.remove(2, 2);
		assertEquals("[false, false, false, false]", Arrays.toString(marked(doc)));
		doc.insertString(0, "// x /*\n", null);
		assertEquals("[false, false, false, false, false]", Arrays.toString(marked(doc)));
	}
}
