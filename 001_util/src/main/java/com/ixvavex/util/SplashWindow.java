/*
 * Shows an undecorated window holding an image, draws caller-supplied strings over it, and closes
 * it after a pause or a mouse click. The constructor builds the window, centres it and shows it.
 * It then starts a thread that waits on the window's monitor for up to iPauseTime milliseconds and
 * disposes the window. A click calls notifyAll on the same monitor, which ends that wait early.
 */
package com.ixvavex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

public class SplashWindow {

	/**
	 * Each item needs a non-null point and string, because paint reads point.x and draws string.
	 */
	public static class DrawString {
		public Font font;
		public Color color;
		public Point point;
		public String string;
	}
	
	public SplashWindow(String imageFile,long iPauseTime, DrawString[] array){
		final JWindow wnd = new JWindow(){
			private static final long serialVersionUID = 1L;

			public void paint ( Graphics g ) {
				super.paint ( g );
				// Strings are painted after super.paint, so they lie over the image, in array
				// order.
				for(int i=0;i<array.length;i++){
					g.setFont(array[i].font);
					g.setColor(array[i].color);
					g.drawString(array[i].string, array[i].point.x, array[i].point.y);
				}
			}
		};
		
		JLabel label = new JLabel ( new ImageIcon ( imageFile ) );
		wnd.add ( label, BorderLayout.CENTER);
		wnd.pack();
		// a click closes the splash before the pause time ends
		wnd.addMouseListener ( new MouseAdapter () {
			public void mouseClicked ( MouseEvent e ) {
				synchronized(wnd){
					wnd.notifyAll ();
				}
			}
		});
		Rectangle screen = wnd.getGraphicsConfiguration ().getBounds ();
		Dimension size = wnd.getSize ();
		// Centres the window; for example, a 1920-wide screen and a 400-wide window give x = 760.
		wnd.setLocation ( screen.x + (screen.width - size.width)/2,
				screen.y + (screen.height - size.height)/2);
		wnd.setLocationRelativeTo(null);
		wnd.setVisible(true);
		Runnable r = new Runnable(){
			public void run(){
				synchronized(wnd){
					try {
						// With a pause of 0 the wait has no timeout, so only a click closes the
						// window.
						wnd.wait(
								iPauseTime
								);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					wnd.dispose();
				}
			}
		};
		new Thread(r).start();
	}	
}
