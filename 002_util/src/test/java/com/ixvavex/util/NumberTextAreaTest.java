/*
 * Tests NumberTextArea's line numbers. On its own the area reserves a left margin four digit
 * widths wide and paints the numbers there. Once placed in a JScrollPane its margin drops to 0,
 * and the numbers move into a JPanel set as the row header.
 */
package com.ixvavex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class NumberTextAreaTest {

	/**
	 * The light grey expected behind the numbers.
	 */
	static final int STRIP = new Color(230, 230, 230).getRGB();

	/** Paints c into an image and tells whether its left strip is the number colour with dark digits in it. */
	static boolean paintsNumbers(Component c, int stripWidth) {
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		c.paint(image.getGraphics());
		boolean dark = false;
		for (int x = 0; x < stripWidth; x++) {
			for (int y = 0; y < 15; y++) {
				// Takes any pixel in the strip's top 15 rows whose blue component is below 100 as
				// digit ink.
				dark |= (image.getRGB(x, y) & 0xff) < 100;
			}
		}
		// The strip's bottom-right pixel must be the grey, showing that the background fills the
		// strip's full height.
		return image.getRGB(stripWidth - 1, c.getHeight() - 1) == STRIP && dark;
	}

	@Test
	public void drawsLineNumbersInItsOwnMargin() throws Exception {
		NumberTextArea area = new NumberTextArea("one\ntwo");
		area.setSize(200, 60);
		int width = area.getMargin().left;
		// Four widths of '0': 28 pixels for a 7-pixel digit, for example.
		assertEquals(area.getFontMetrics(area.getFont()).charWidth('0') * 4, width);
		assertTrue(paintsNumbers(area, width));
	}

	@Test
	public void movesLineNumbersIntoTheScrollPaneRowHeader() throws Exception {
		NumberTextArea area = new NumberTextArea("one\ntwo");
		JScrollPane scroll = new JScrollPane(area);
		assertEquals(0, area.getMargin().left);
		Component header = scroll.getRowHeader().getView();
		assertSame(area, scroll.getViewport().getView());
		JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			frame.add(scroll);
			frame.setSize(200, 100);
			frame.setVisible(true);
		});
		// Painted on the event thread after the frame is shown, so the header has its laid-out
		// size.
		SwingUtilities.invokeAndWait(() -> assertTrue(paintsNumbers(header, header.getWidth())));
		assertTrue(header instanceof JPanel);
		SwingUtilities.invokeAndWait(frame::dispose);
	}
}
