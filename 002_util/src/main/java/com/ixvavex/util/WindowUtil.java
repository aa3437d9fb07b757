/*
 * Makes Escape close a window by dispatching WINDOW_CLOSING, so the window's listeners and default
 * close operation decide what happens, as with the title-bar close button.
 */
package com.ixvavex.util;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class WindowUtil {
	
	// ウインドウに Escape キーによる閉じる機能の登録を行う。
	static public void registerEscapeKey(final Window w)
	{
		JRootPane rp = SwingUtilities.getRootPane(w);
		// A window without a root pane gets no binding.
		if (rp != null) {
			// WHEN_IN_FOCUSED_WINDOW fires the binding whichever component in the window has
			// focus.
			rp.registerKeyboardAction(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
					}
				},
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
	}
}
