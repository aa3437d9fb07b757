/*
 * Tests FileChooserUtil.getAbsolutePath_Directory, which shows a modal folder dialog. A daemon
 * thread finds the showing JFileChooser among the windows and approves or cancels it on the event
 * thread. Approving a typed new folder must create it and return its path ending in a separator,
 * and cancelling must return an empty string. The dialog's title must be the bundle's folder
 * prompt.
 */
package com.ixvavex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileChooserUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Searches the component tree depth-first for the first JFileChooser, or returns null.
	 */
	private static JFileChooser chooserIn(Component c) {
		if (c instanceof JFileChooser) {
			return (JFileChooser) c;
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				JFileChooser fc = chooserIn(child);
				if (fc != null) {
					return fc;
				}
			}
		}
		return null;
	}

	/**
	 * Written by the watcher thread and read by the test thread, hence volatile.
	 */
	private volatile String title;

	/** Answers the folder dialog, once it shows, with the given action. */
	private void answer(Consumer<JFileChooser> action) {
		// Runs apart from the test thread, because the call under test blocks until the modal
		// dialog closes. Gives up after 200 tries at 50 ms, about ten seconds.
		Thread t = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					JFileChooser fc = w.isShowing() ? chooserIn(w) : null;
					if (fc != null) {
						// The chooser's window is cast to Dialog to read its title.
						title = ((Dialog) w).getTitle();
						SwingUtilities.invokeLater(() -> action.accept(fc));
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// A daemon thread, so a watcher that never finds the dialog does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}

	@Test(timeout = 30000)
	public void createsTheTypedFolderAndReturnsItWithSeparator() {
		File folder = new File(tmp.getRoot(), "new folder");
		answer(fc -> {
			fc.setSelectedFile(folder);
			fc.approveSelection();
		});
		assertEquals(folder.getAbsolutePath() + File.separator, FileChooserUtil.getAbsolutePath_Directory(null));
		assertTrue(folder.isDirectory());
		assertEquals(StringManager.getSringById("choose a folder"), title);
	}

	@Test(timeout = 30000)
	public void cancelGivesEmptyPath() {
		answer(JFileChooser::cancelSelection);
		assertEquals("", FileChooserUtil.getAbsolutePath_Directory(null));
	}
}
