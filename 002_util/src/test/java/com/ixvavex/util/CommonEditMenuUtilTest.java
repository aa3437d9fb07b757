/*
 * Tests CommonEditMenuUtil.createPopupMenu. It builds three items for cut, copy and paste,
 * labelled with the bundle's texts plus their Ctrl shortcuts and given 16-pixel icons. The items
 * are appended to the menu passed in, or to a new one when given null, and they act on the focused
 * text field.
 */
package com.ixvavex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CommonEditMenuUtilTest {

	@Test
	public void buildsCutCopyPasteWithTextsAndIcons() {
		JPopupMenu menu = CommonEditMenuUtil.createPopupMenu(null);
		String[] ids = { "Edit.Cut", "Edit.Copy", "Edit.Paste" };
		String[] keys = { "X", "C", "V" };
		assertEquals(3, menu.getComponentCount());
		for (int i = 0; i < 3; i++) {
			JMenuItem item = (JMenuItem) menu.getComponent(i);
			// For example, the cut label is the text for Edit.Cut followed by three spaces and
			// Ctrl-X.
			assertEquals(StringManager.getSringById(ids[i]) + "   Ctrl-" + keys[i], item.getText());
			assertEquals(16, item.getIcon().getIconWidth());
		}
		JPopupMenu owner = new JPopupMenu();
		owner.add(new JMenuItem("first"));
		// A menu that is passed in is filled and returned itself: its one item plus the three new
		// ones makes four.
		assertSame(owner, CommonEditMenuUtil.createPopupMenu(owner));
		assertEquals(4, owner.getComponentCount());
	}

	@Test
	public void itemsSendTheirKeysToTheFocusedField() throws Exception {
		JTextField field = new JTextField("hello", 20);
		JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			frame.add(field);
			frame.pack();
			frame.setVisible(true);
			field.requestFocus();
		});
		// Focus arrives asynchronously, so this polls for up to five seconds.
		for (int i = 0; i < 100 && !field.isFocusOwner(); i++) {
			Thread.sleep(50);
		}
		// Empties the clipboard first, so the later check cannot pass on stale content.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(""), null);
		SwingUtilities.invokeAndWait(() -> field.select(0, 4));
		JPopupMenu menu = CommonEditMenuUtil.createPopupMenu(null);
		((JMenuItem) menu.getComponent(1)).doClick();
		// Gives the copy time to reach the clipboard before it is read.
		Thread.sleep(300);
		assertEquals("hell", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		// A caret at 5 is the end of hello, so pasting hell gives hellohell.
		SwingUtilities.invokeAndWait(() -> field.setCaretPosition(5));
		((JMenuItem) menu.getComponent(2)).doClick();
		Thread.sleep(300);
		assertEquals("hellohell", field.getText());
		SwingUtilities.invokeAndWait(frame::dispose);
	}
}
