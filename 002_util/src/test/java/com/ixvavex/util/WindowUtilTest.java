/*
 * Checks that after registerEscapeKey, Escape typed into a text field inside the frame disposes
 * the frame, while Enter does not. A real display is needed, since Swing cannot create a JFrame
 * when headless.
 */
package com.ixvavex.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.junit.Test;

public class WindowUtilTest {

	private static void press(JTextField field, int key) throws Exception {
		// Dispatching on the event thread through invokeAndWait makes the key's effect visible to
		// the assertion that follows.
		SwingUtilities.invokeAndWait(() -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED)));
	}

	@Test
	public void escapeClosesTheWindow() throws Exception {
		JFrame frame = new JFrame();
		JTextField field = new JTextField(10);
		SwingUtilities.invokeAndWait(() -> {
			// Dispose on close means closing the frame makes isDisplayable false, which is what
			// the test checks.
			frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			frame.add(field);
			WindowUtil.registerEscapeKey(frame);
			frame.pack();
			frame.setVisible(true);
		});
		press(field, KeyEvent.VK_ENTER);
		assertTrue(frame.isDisplayable());
		press(field, KeyEvent.VK_ESCAPE);
		assertFalse(frame.isDisplayable());
	}
}
