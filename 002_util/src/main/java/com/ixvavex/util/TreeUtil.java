/*
 * Saves and restores which top-level branches of a JTree are expanded. getExpandedPathList
 * collects the paths of expanded children directly under the root, skipping one given path.
 * restoreExpandedPathList expands each path in such a list again, in list order. The root and its
 * children must be DefaultMutableTreeNode instances, or the casts throw.
 */
package com.ixvavex.util;

import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class TreeUtil {
	
	// 指定のＴＲＥＥノードを除く、展開されている一段目の子ノードのパスを取得する。
	static public LinkedList<TreePath> getExpandedPathList(JTree tree, TreePath excludePath)
	{
		// リストを用意
		LinkedList<TreePath> pathList = new LinkedList<TreePath>();
		
		// モデル、ルートノードを取得
		TreeModel treeModel = tree.getModel();
		// Only the root's direct children are examined, so deeper expanded nodes are not recorded.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeModel.getRoot();
		
		// 一段目の子ノードの数を取得
		int count = root.getChildCount();
		
		// 一段目の子ノードのうち、展開されているものを参照し、リストに登録する。
		for (int i = 0; i < count; i++) {
			// 一段目の子ノードを参照
			DefaultMutableTreeNode nodeTmp = (DefaultMutableTreeNode)root.getChildAt(i);
			
			// パスを取得
			TreePath pathTmp = new TreePath(nodeTmp.getPath());
			
			// 除外対象ノードの場合は除く。
			if (pathTmp.equals(excludePath)) continue;
			
			// 展開されているかどうか
			if (tree.isExpanded(pathTmp)) {
				pathList.add(pathTmp);
			}
		}
		
		// リストを返す。
		return pathList;
	}
	
	// リストにあるパスを展開する。
	static public void restoreExpandedPathList(JTree tree, LinkedList<TreePath> pathList)
	{
		Iterator<TreePath> itr = pathList.iterator();
		while (itr.hasNext()) {
			TreePath pathTmp = itr.next();
			tree.expandPath(pathTmp);
		}
	}
}
