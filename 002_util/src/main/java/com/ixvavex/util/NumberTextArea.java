/*
 * A JTextArea that shows 1-based line numbers in a grey strip four digits wide. On its own it
 * paints the numbers into its left margin. Once it is placed in a JScrollPane, the hierarchy
 * listener moves the numbers to a panel set as the pane's row header and clears the margin. In
 * both cases the visible lines are found by mapping the view's corners to document offsets and
 * then to line elements. Each repaint of the text area also makes the header repaint, and the font
 * setter recomputes the strip width.
 */
package com.ixvavex.util;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

public class NumberTextArea extends JTextArea {
	
	private static final long serialVersionUID = 1L;
	private JScrollPane scrollPane;
	private Color colorNumberArea =  new java.awt.Color(230,230,230);
	private int widthNumberArea = 30;

	/**
	 * Row-header panel; it reads scrollPane, so it draws no numbers until the listener has set it.
	 */
	private JPanel numberMargin = new JPanel() {
		private static final long serialVersionUID = 1L;

		@Override
		public void paint(Graphics g) {
			super.paint(g);
			if (scrollPane == null) {
				return;
			}
			
			// The numbers are drawn in the text's font, as updateUI() resets this panel's own font.
			g.setFont(NumberTextArea.this.getFont());
			FontMetrics fontMetrics = g.getFontMetrics();
			int fontHeight = fontMetrics.getHeight();
			int ascent = fontMetrics.getAscent();
			int w = NumberTextArea.this.getWidth();
			int h = NumberTextArea.this.getHeight();
			int ybase;
			Point ptView;
			int v0, v1;
			int startline, endline;
			Element e;
			
			// The visible range follows the viewport: its top-left and bottom-right points map to
			// the first and last shown lines, e.g. element indices 39 and 69 give numbers 40 to
			// 70.
			ptView = scrollPane.getViewport().getViewPosition();
			v0 = viewToModel(ptView);
			v1 = viewToModel(new Point(ptView.x + w, ptView.y + h));
			e = getDocument().getDefaultRootElement();
			startline = e.getElementIndex(v0) + 1;
			endline = e.getElementIndex(v1) + 1;
			
			ybase = 0;
			try {
				// The first number's baseline is that line's top in the text, shifted into header
				// coordinates by the scroll offset: a line at y 160 with the view at y 160 and
				// ascent 12 is drawn at 12.
				ybase = modelToView(v0).y + ascent - ptView.y;

			} catch (BadLocationException ex) {
				 ex.printStackTrace();
			}
						
			Color clrOld = g.getColor();
			g.setColor(colorNumberArea);
			g.fillRect(0, 0, widthNumberArea, h);
			g.setColor(clrOld);
			for (int i = startline; i <= endline; i++) {
				g.drawString(Integer.toString(i), 0
						, ybase
						);
				ybase += fontHeight;
			}
			 

		}
	};
	
	
	private HierarchyListener hierarchyListener = new HierarchyListener() {
		public void hierarchyChanged(HierarchyEvent e) {
			if (e.getChangeFlags() == HierarchyEvent.PARENT_CHANGED) {
				Container parent = e.getChangedParent().getParent();
				// The new parent's parent is checked, which for a text area inside a scroll pane's
				// viewport is the JScrollPane; only that exact class qualifies, not subclasses.
				if (parent != null && parent.getClass().equals(JScrollPane.class)) {
					// The listener removes itself before setViewportView re-parents the area, so
					// the switch to the row header happens only once.
					removeHierarchyListener(hierarchyListener);
					scrollPane = (JScrollPane) parent;
					scrollPane.setRowHeaderView(numberMargin);
					scrollPane.setViewportView(NumberTextArea.this);
					setMargin(new Insets(0, 0, 0, 0));
				}
			}
		}
	};
	
	private void init(){
		// The font the JTextArea constructor set is applied again, as the field initialisers reset
		// the strip width and made the margin panel after it.
		setFont(getFont());
		numberMargin.setPreferredSize(new Dimension(widthNumberArea, 30));
		setMargin(new Insets(0, widthNumberArea, 0, 0));
		addHierarchyListener(hierarchyListener);
	}
	public NumberTextArea() {		
		super();
		init();
	}
	public NumberTextArea(Document doc) {
		super(doc);
		init();
	}
	public NumberTextArea(Document doc, String text, int rows, int columns) {
		super(doc, text, rows, columns);
		init();
	}
	public NumberTextArea(int rows, int columns) {
		super(rows, columns);
		init();
	}

	public NumberTextArea(String text) {
		super(text);
		init();
	}
	public NumberTextArea(String text, int rows, int columns) {
		super(text, rows, columns);
		init();
	}

	/**
	 * Wrapping stays off, because each number is drawn one font height below the last, which only
	 * lines up when every document line is a single row.
	 */
	public void setLineWrap(boolean b) {
		//不允许有折行
	}
	
	public void setFont(Font f) {
		super.setFont(f);
		FontMetrics fontMetrics = getFontMetrics(f);
		// The strip is four times the width of '0', e.g. 7 px gives 28, room for four digits.
		widthNumberArea = fontMetrics.charWidth('0') * 4;
		// numberMargin is still null while the JTextArea constructor calls this, as field
		// initialisers run after the superclass constructor.
		if(numberMargin != null){
			numberMargin.setFont(f);
			numberMargin.setPreferredSize(new Dimension(widthNumberArea, 30));
		}
		// Once in a scroll pane the header holds the numbers, so the margin stays zero.
		if (scrollPane == null) {
			setMargin(new Insets(0, widthNumberArea, 0, 0));
		} 
		
	}

	@Override
	public void paint(Graphics g) {
	
		super.paint(g);
		// Without a scroll pane the numbers are painted over the area's own left inset, with the
		// same range and baseline steps as the header but no scroll offset.
		if (scrollPane == null) {
			FontMetrics fontMetrics = g.getFontMetrics();
			int fontHeight = fontMetrics.getHeight();
			int ascent = fontMetrics.getAscent();
			int w = getWidth();
			int h = getHeight();
			int ybase;
			int v0, v1;
			int startline, endline;
			Element e;
 
			v0 = viewToModel(new Point(0, 0));
			v1 = viewToModel(new Point(w, h));
			e = getDocument().getDefaultRootElement();
			startline = e.getElementIndex(v0) + 1;
			endline = e.getElementIndex(v1) + 1;
			
			ybase = 0;
			try {
				ybase = modelToView(v0).y + ascent;

			} catch (BadLocationException ex) {
				 ex.printStackTrace();
			}
						
			Color clrOld = g.getColor();
			g.setColor(colorNumberArea);
			g.fillRect(0, 0, widthNumberArea, h);
			g.setColor(clrOld);
			for (int i = startline; i <= endline; i++) {
				g.drawString(Integer.toString(i), 0			
						, ybase
						);
				ybase += fontHeight;
			}

			
		} else {
			// In a scroll pane, updating the header's UI makes it repaint, keeping its numbers in
			// step with the text.
			numberMargin.updateUI();
		}
	}
	
	
}
