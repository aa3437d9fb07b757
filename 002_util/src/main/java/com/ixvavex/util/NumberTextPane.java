/*
 * A JTextPane with a grey line-number strip, drawn in its own left margin or, once inside a
 * JScrollPane, in a row-header panel. It also keeps its own undo history, a text-changed flag and
 * tab stops four characters wide. A document listener sets the flag on each insert or remove and
 * reports changes to an optional owner component as a property change. setDocument moves both
 * listeners to each new document and resets the history and the flag. The pane never wraps: it
 * reports that it does not track the viewport width and widens itself to at least its parent's
 * width.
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

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

public class NumberTextPane extends JTextPane {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays false while the JTextPane constructor calls the overridden setters, so tab stops are
	 * only set once init has run.
	 */
	private boolean initialized = false; 	//默认false
	private JScrollPane scrollPane;
	private Color colorNumberArea = new java.awt.Color(230, 230, 230);
	private int widthNumberArea = 30;

	/**
	 * Receives "NumberTextPane.textChanged" property changes; none are sent while it is null.
	 */
	private JComponent cpnOwner = null;
	
	private JPanel numberMargin = new JPanel() {
		private static final long serialVersionUID = 1L;

		public void paint(Graphics g) {
			super.paint(g);
			if (scrollPane == null) {
				return;
			}

			// The numbers are drawn in the text's font, as updateUI() resets this panel's own font.
			g.setFont(NumberTextPane.this.getFont());
			FontMetrics fontMetrics = g.getFontMetrics();
			int fontHeight = fontMetrics.getHeight();
			int ascent = fontMetrics.getAscent();
			int w = NumberTextPane.this.getWidth();
			int h = NumberTextPane.this.getHeight();
			int ybase;
			Point ptView;
			int v0, v1;
			int startline, endline;
			Element e;

			// The visible lines come from mapping the viewport's top-left and bottom-right to
			// offsets and then to 0-based line elements, plus one for display.
			ptView = scrollPane.getViewport().getViewPosition();
			v0 = viewToModel(ptView);
			v1 = viewToModel(new Point(ptView.x + w, ptView.y + h));
			e = getDocument().getDefaultRootElement();
			startline = e.getElementIndex(v0) + 1;
			endline = e.getElementIndex(v1) + 1;

			ybase = 0;
			try {
				// Baseline of the first number in header coordinates, e.g. a line top at y 320
				// with the view at 320 and ascent 12 gives 12.
				ybase = modelToView(v0).y + ascent - ptView.y;
			} catch (BadLocationException ex) {
				ex.printStackTrace();
			}

			Color clrOld = g.getColor();
			g.setColor(colorNumberArea);
			g.fillRect(0, 0, widthNumberArea, h);
			g.setColor(clrOld);
			for (int i = startline; i <= endline; i++) {
				g.drawString(Integer.toString(i), 0, ybase);
				ybase += fontHeight;
			}
		}
	};

	private HierarchyListener hierarchyListener = new HierarchyListener() {
		public void hierarchyChanged(HierarchyEvent e) {
			if (e.getChangeFlags() == HierarchyEvent.PARENT_CHANGED) {
				Container parent = e.getChangedParent().getParent();
				// Only the exact JScrollPane class is accepted; the listener removes itself, so
				// the strip moves to the row header once and the margin is cleared.
				if (parent != null && parent.getClass().equals(JScrollPane.class)) {
					removeHierarchyListener(hierarchyListener);
					scrollPane = (JScrollPane) parent;
					scrollPane.setRowHeaderView(numberMargin);
					scrollPane.setViewportView(NumberTextPane.this);
					setMargin(new Insets(0, 0, 0, 0));
				}
			}
		}
	};

	@SuppressWarnings("serial")
	private UndoManager undoManager = new UndoManager() {

		@Override
		public void undoableEditHappened(UndoableEditEvent e) {
			UndoableEdit ue = e.getEdit();
			// AbstractDocument wraps its edits, so inserts and removes are told by their names.
			String name = ue.getPresentationName();
			// Any other edit, such as the style change made by setParagraphAttributes in
			// setTabSize, is not recorded, so tab stops never enter the undo history.
			if (name.equals(UIManager.getString("AbstractDocument.additionText"))
					|| name.equals(UIManager.getString("AbstractDocument.deletionText"))) {
				addEdit(ue);
			}
		}
	};
	
	private boolean textChanged = false;
	
	private void setTextChanged(boolean b) {
		// An event is fired only when the flag really changes, with the previous value as the old
		// value.
		if(textChanged != b) {
			textChanged = b;
			if(cpnOwner != null) {
				cpnOwner.firePropertyChange("NumberTextPane.textChanged", !b, b);
			}
		}
	}
	
	private DocumentListener documentListener = new DocumentListener() {

		public void insertUpdate(DocumentEvent e) {
			// Any insert or remove, including one made by undo or redo, marks the text as changed.
			setTextChanged(true);
		}

		public void removeUpdate(DocumentEvent e) {
			setTextChanged(true);
		}

		// Attribute changes, such as new tab stops, leave the flag alone.
		public void changedUpdate(DocumentEvent e) {
		}
	};

	

	private void init() {
		// The font the JTextPane constructor set is applied again, as the field initialisers reset
		// the strip width and made the margin panel after it.
		setFont(getFont());
		numberMargin.setPreferredSize(new Dimension(widthNumberArea, 30));
		setMargin(new Insets(0, widthNumberArea, 0, 0));
		addHierarchyListener(hierarchyListener);
		// The document set by the JTextPane constructor got no listeners, as they were null then.
		setDocument(getDocument());
		initialized = true;
		// Tab stops are set last, once the document has its listeners and initialized is true.
		setTabSize(4);
	}

	public NumberTextPane() {
		super();
		init();
	}

	public NumberTextPane(StyledDocument doc) {
		super(doc);
		init();
	}

	@Override
	public boolean getScrollableTracksViewportWidth() {
		// Returning false keeps lines unwrapped; widening to the parent's width first keeps the
		// pane filling the viewport when its text is narrower.
		Dimension d = getSize();
		int parentWidth = getParent().getWidth();
		if (parentWidth > d.width) {
			super.setSize(parentWidth, d.height);
		}
		return false;
	}

	@Override
	public void setSize(int width, int height) {
		// Width is kept at least the parent's, e.g. a request of 300 in a 500-wide viewport
		// becomes 500.
		int parentWidth = getParent().getWidth();
		if (parentWidth > width) {
			width = parentWidth;
		}
		super.setSize(width, height);
	}

	public void setFont(Font f) {
		super.setFont(f);
		FontMetrics fontMetrics = getFontMetrics(f);
		// Four widths of '0', e.g. 8 px gives 32.
		widthNumberArea = fontMetrics.charWidth('0') * 4;
		// numberMargin is still null when the superclass constructor calls this.
		if (numberMargin != null) {
			numberMargin.setFont(f);
			numberMargin.setPreferredSize(new Dimension(widthNumberArea, 30));
		}
		if (scrollPane == null) {
			setMargin(new Insets(0, widthNumberArea, 0, 0));
		}
		// Tab widths depend on the font, so they are recomputed for each new font once init has
		// run.
		if(initialized) {
			setTabSize(4);
		}
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		// Without a scroll pane the numbers go into the pane's own left inset; inside one, the
		// header panel is asked to repaint instead.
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
				g.drawString(Integer.toString(i), 0, ybase);
				ybase += fontHeight;
			}
		} else {
			numberMargin.updateUI();
		}
	}
	
	private void setTabSize(int tabSize) {
		if(tabSize <= 0) {
			return;
		}
	
		FontMetrics fm = getFontMetrics(getFont());
		// A tab is four widths of 'w', e.g. 9 px gives 36, and the stops sit at every multiple of
		// that: 36, 72, and so on.
		int tabWidth = fm.charWidth('w') * tabSize; // 字符宽度乘以Tab空格数

		TabStop[] tabStop = new TabStop[500]; //这个是所有的Tab宽度 ；
		for (int i = 0; i < tabStop.length; i++) {
			tabStop[i] = new TabStop((i + 1) * tabWidth);
		}
		TabSet tabSet = new TabSet(tabStop);

		SimpleAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setTabSet(attr, tabSet);

		// A zero-length range at offset 0 targets the paragraph holding offset 0, and
		// replace=false merges the tab set into its existing attributes.
		getStyledDocument().setParagraphAttributes(0, 0, attr, false);
	}
	
	

	@Override
	public void setStyledDocument(StyledDocument doc) {
		super.setStyledDocument(doc);
		// During construction initialized is false, and init sets the tabs itself.
		if(this.initialized) {
			setTabSize(4);
		}
	}


	public void undo() {
		// Does nothing when there is nothing to undo; the text changes an undo makes reach the
		// document listener and mark the text as changed.
		if (undoManager.canUndo()) {
			undoManager.undo();
		}
	}

	public void redo() {
		if (undoManager.canRedo()) {
			undoManager.redo();
		}
	}

	@Override
	public void setDocument(Document doc) {
		// Listeners move from the old document to the new one, so the old document no longer marks
		// changes or feeds the undo history, and the old document's edits and changed flag are
		// dropped. During construction there may be no previous document.
		Document docBefore = getDocument();
		if (docBefore != null) {
			docBefore.removeDocumentListener(documentListener);
			docBefore.removeUndoableEditListener(undoManager);
		}

		super.setDocument(doc);
		doc.addUndoableEditListener(undoManager);
		doc.addDocumentListener(documentListener);
		// The JTextPane constructor sets its document before the undo manager exists.
		if (undoManager != null) {
			// Dropping the history keeps undo from replaying edits recorded against the old
			// document on the new one.
			undoManager.discardAllEdits();
		}
		// The new document starts unchanged; the owner is told only if the flag was set before.
		setTextChanged(false);
	}

	/**
	 * 是否已经进行了文内容修改
	 * 
	 * @return
	 */
	public boolean isChanged() {
		return this.textChanged;
	}

	/**
	 * 清除“文内容修改”标记
	 */
	public void clearChanged() {
		// Resets the flag; the next insert or remove sets it again and fires a new event.
		setTextChanged(false);
	}
	
	public void setOwner(JComponent owner) {
		// Only flag changes after this call reach the owner; if the flag is already set, later
		// edits fire nothing until clearChanged.
		this.cpnOwner = owner;
	}
}
