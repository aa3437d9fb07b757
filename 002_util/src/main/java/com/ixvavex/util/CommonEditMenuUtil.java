/*
 * Builds a Cut/Copy/Paste popup menu whose items send Ctrl-X, Ctrl-C or Ctrl-V key strokes through
 * java.awt.Robot instead of calling the clipboard. The component that has keyboard focus then acts
 * on them through its own key bindings. addPopupMenuTo builds a fresh menu on each right-button
 * release and shows it at the click point. Labels come from StringManager.getSringById and icons
 * from classpath resources under /resource.
 */
package com.ixvavex.util;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class CommonEditMenuUtil 
{
	// 创建一个弹出菜单
	public static JPopupMenu createPopupMenu(JPopupMenu owner)
	{
		// When owner is given, the three items are appended to it and it is returned; otherwise a
		// new menu is made.
		JPopupMenu popupMenu = owner;
		if (null == owner)
		{
			popupMenu = new JPopupMenu();
		}
		// 添加"剪切"菜单项
		ImageIcon iconCut = new ImageIcon(CommonEditMenuUtil.class.getResource("/resource/Cut.gif"));
		JMenuItem mntmCut = new JMenuItem(StringManager.getSringById("Edit.Cut") + "   Ctrl-X", iconCut);
		mntmCut.addActionListener(new ActionMenuItem_Cut());
		popupMenu.add(mntmCut);

		// 添加"复制"菜单项
		ImageIcon iconCopy = new ImageIcon(CommonEditMenuUtil.class.getResource("/resource/Copy.gif"));
		JMenuItem mntmCopy = new JMenuItem(StringManager.getSringById("Edit.Copy") + "   Ctrl-C", iconCopy);
		mntmCopy.addActionListener(new ActionMenuItem_Copy());
		popupMenu.add(mntmCopy);
		
		// 添加"粘贴"菜单项
		ImageIcon iconPaste = new ImageIcon(CommonEditMenuUtil.class.getResource("/resource/Paste.gif"));
		JMenuItem mntmPaste = new JMenuItem(StringManager.getSringById("Edit.Paste") + "   Ctrl-V", iconPaste);
		mntmPaste.addActionListener(new ActionMenuItem_Paste());
		popupMenu.add(mntmPaste);
		
		return popupMenu;
	}

	public static void addPopupMenuTo(final Component cpn)
	{
		cpn.addMouseListener(new MouseAdapter() 
		{
			public void mouseReleased(MouseEvent e)
			{
				// Reacts only to the third mouse button on release, and creates a new menu each
				// time.
				if (e.getButton() == MouseEvent.BUTTON3)
				{
					// 创建一个新的弹出菜单
					JPopupMenu popupMenu = createPopupMenu(null);
					// 根据事件源的位置显示弹出菜单
					popupMenu.show(cpn,  e.getX(), e.getY());
				}
			}
		});
	}

	// "剪切"动作监听器
	public static class ActionMenuItem_Cut implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// 使用Robot模拟剪切快捷键Ctrl-X
			Robot r;
			// If the platform disallows low-level input control, the item only prints the stack
			// trace.
			try {
				r = new Robot();
			} catch (AWTException ex) {
				ex.printStackTrace();
				return;
			}
			// 按下Ctrl
			r.keyPress(KeyEvent.VK_CONTROL);
			// 按下x
			r.keyPress(KeyEvent.VK_X);
			try {
				// Holds the keys for 100 ms before releasing them in reverse order of pressing.
				Thread.sleep(100);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
				return;
			}
			// 抬起x
			r.keyRelease(KeyEvent.VK_X);
			// 抬起Ctrl
			r.keyRelease(KeyEvent.VK_CONTROL);
		}
	}

	// "复制"动作监听器
	public static class ActionMenuItem_Copy implements ActionListener
	{
		/**
		 * Same press, wait and release sequence as Cut, using the C key.
		 */
		public void actionPerformed(ActionEvent e)
		{
			// 使用Robot模拟复制快捷键Ctrl-C
			Robot r;
			try {
				r = new Robot();
			} catch (AWTException ex) {
				ex.printStackTrace();
				return;
			}
			// 按下Ctrl
			r.keyPress(KeyEvent.VK_CONTROL);
			// 按下c
			r.keyPress(KeyEvent.VK_C);
			try {
				Thread.sleep(100);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
				return;
			}
			// 抬起c
			r.keyRelease(KeyEvent.VK_C);
			// 抬起Ctrl
			r.keyRelease(KeyEvent.VK_CONTROL);
		}
	}
	
	// "粘贴"动作监听器
	public static class ActionMenuItem_Paste implements ActionListener
	{
		/**
		 * Same press, wait and release sequence as Cut, using the V key.
		 */
		public void actionPerformed(ActionEvent e)
		{
			// 使用Robot模拟粘贴快捷键Ctrl-V
			Robot r;
			try {
				r = new Robot();
			} catch (AWTException ex) {
				ex.printStackTrace();
				return;
			}
			// 按下Ctrl
			r.keyPress(KeyEvent.VK_CONTROL);
			// 按下v
			r.keyPress(KeyEvent.VK_V);
			try {
				Thread.sleep(100);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
				return;
			}
			// 抬起v
			r.keyRelease(KeyEvent.VK_V);
			// 抬起Ctrl
			r.keyRelease(KeyEvent.VK_CONTROL);
		}
	}
}
