/*
 * Tests NumberTextPane's change tracking, undo and redo, document switching, tab stops and line
 * numbers. An owner panel listens for the NumberTextPane.textChanged property; its recorded values
 * show the pane announcing true on the first edit and false on clearChanged. Text edits can be
 * undone one by one, while attribute-only changes neither mark the pane changed nor enter the undo
 * history. Setting a new document moves both tracking and undo to it.
 */
package com.ixvavex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabSet;

import org.junit.Test;

public class NumberTextPaneTest {

	/**
	 * The new value of each textChanged event, in order.
	 */
	private final List<Object> told = new ArrayList<Object>();

	private NumberTextPane owned(NumberTextPane pane) {
		JPanel owner = new JPanel();
		owner.addPropertyChangeListener("NumberTextPane.textChanged", e -> told.add(e.getNewValue()));
		pane.setOwner(owner);
		return pane;
	}

	@Test
	public void tracksChangesAndUndoesAndRedoesText() throws Exception {
		NumberTextPane pane = owned(new NumberTextPane());
		pane.getDocument().insertString(0, "abc", null);
		assertTrue(pane.isChanged());
		assertEquals(List.of(true), told);
		pane.getDocument().remove(0, 1);
		pane.undo();
		assertEquals("abc", pane.getText());
		pane.undo();
		assertEquals("", pane.getText());
		pane.redo();
		assertEquals("abc", pane.getText());
		pane.clearChanged();
		assertFalse(pane.isChanged());
		// Only two events across several edits: the state is reported only when it flips.
		assertEquals(List.of(true, false), told);

		SimpleAttributeSet bold = new SimpleAttributeSet();
		StyleConstants.setBold(bold, true);
		pane.getStyledDocument().setCharacterAttributes(0, 3, bold, false);
		// Bolding is not a change, and the next undo skips it and removes the inserted abc.
		assertFalse(pane.isChanged());
		pane.undo();
		assertEquals("", pane.getText());
	}

	@Test
	public void listensToTheDocumentItIsGiven() throws Exception {
		DefaultStyledDocument first = new DefaultStyledDocument();
		NumberTextPane pane = owned(new NumberTextPane(first));
		first.insertString(0, "x", null);
		assertTrue(pane.isChanged());
		pane.undo();
		assertEquals("", pane.getText());

		// "y" is added to first before the switch. Afterwards undo acts on second, so first keeps
		// y, and edits to first no longer count as changes.
		first.insertString(0, "y", null);
		DefaultStyledDocument second = new DefaultStyledDocument();
		pane.setDocument(second);
		assertFalse(pane.isChanged());
		pane.undo();
		assertEquals("y", first.getText(0, first.getLength()));
		first.insertString(0, "old", null);
		assertFalse(pane.isChanged());
		second.insertString(0, "new", null);
		assertTrue(pane.isChanged());
	}

	@Test
	public void setsFourCharacterTabStopsAndLineNumbers() {
		NumberTextPane pane = new NumberTextPane();
		TabSet tabs = StyleConstants.getTabSet(pane.getStyledDocument().getParagraphElement(0).getAttributes());
		int width = pane.getFontMetrics(pane.getFont()).charWidth('w') * 4;
		// 500 stops, each four widths of 'w' apart: with a 10-pixel w they sit at 40, 80 and so
		// on.
		assertEquals(500, tabs.getTabCount());
		assertEquals(width, tabs.getTab(0).getPosition(), 0f);
		assertEquals(2 * width, tabs.getTab(1).getPosition(), 0f);
		assertEquals(pane.getFontMetrics(pane.getFont()).charWidth('0') * 4, pane.getMargin().left);

		JScrollPane scroll = new JScrollPane(pane);
		// Wrapping the pane in a scroll pane moves the numbers to a row header panel and drops the
		// margin to 0.
		assertEquals(0, pane.getMargin().left);
		assertTrue(scroll.getRowHeader().getView() instanceof JPanel);
	}
}
