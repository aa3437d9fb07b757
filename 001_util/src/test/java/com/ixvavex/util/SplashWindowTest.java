/*
 * Tests SplashWindow by showing it over a 120 by 80 PNG with one white string. The test finds the
 * resulting visible JWindow among the application's windows and checks its width, its horizontal
 * centring on the screen and that the string is painted. It also checks that the window is
 * disposed either after its pause or on a mouse click.
 */
package com.ixvavex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SplashWindowTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The file name includes the pause, so each call writes a new file in the temporary folder.
	 * Returns the first visible JWindow found, or null, so it counts on no other JWindow showing.
	 */
	private JWindow show(long pause) throws Exception {
		BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
		File f = tmp.newFile("splash" + pause + ".png");
		ImageIO.write(image, "png", f);
		SplashWindow.DrawString text = new SplashWindow.DrawString();
		text.font = new Font(Font.SANS_SERIF, Font.BOLD, 40);
		text.color = Color.WHITE;
		text.point = new Point(10, 60);
		text.string = "WWW";
		new SplashWindow(f.getPath(), pause, new SplashWindow.DrawString[] { text });
		for (Window w : Window.getWindows()) {
			if (w instanceof JWindow && w.isVisible()) {
				return (JWindow) w;
			}
		}
		return null;
	}

	private static void waitClosed(Window w) throws InterruptedException {
		// Polls up to 100 times at 50 ms, about five seconds, until the window is no longer
		// displayable, that is, disposed.
		for (int i = 0; i < 100 && w.isDisplayable(); i++) {
			Thread.sleep(50);
		}
	}

	@Test
	public void showsCentredImageWithStringsThenClosesAfterPause() throws Exception {
		JWindow wnd = show(1500);
		assertNotNull(wnd);
		assertEquals(120, wnd.getWidth());
		Rectangle screen = wnd.getGraphicsConfiguration().getBounds();
		// Centring check: on a screen 1920 wide starting at x 0, the window starts at (1920 - 120)
		// / 2 = 900.
		assertEquals(screen.x + (screen.width - 120) / 2, wnd.getX());

		BufferedImage painted = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> wnd.paint(painted.getGraphics()));
		boolean white = false;
		for (int x = 0; x < 120; x++) {
			// Row 50 lies within the 40-point glyphs drawn on baseline 60, and the image itself is
			// black, so any white pixel in that row comes from the string.
			white |= painted.getRGB(x, 50) == Color.WHITE.getRGB();
		}
		assertTrue("the string is drawn over the image", white);

		waitClosed(wnd);
		assertFalse(wnd.isDisplayable());
	}

	@Test
	public void clickClosesBeforePause() throws Exception {
		// With a one-minute pause, only the click can close the window within waitClosed's five
		// seconds.
		JWindow wnd = show(60000);
		assertNotNull(wnd);
		Thread.sleep(300); // the closing thread is waiting by now
		SwingUtilities.invokeAndWait(() -> wnd.dispatchEvent(new MouseEvent(wnd, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		waitClosed(wnd);
		assertFalse(wnd.isDisplayable());
	}
}
