/*
 * Checks that TreeUtil lists the expanded first-level nodes of a JTree in child order, and that it
 * expands them again after they are collapsed. Each child has one leaf, so it can expand.
 */
package com.ixvavex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedList;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class TreeUtilTest {

	@Test
	public void remembersAndRestoresExpandedFirstLevelNodes() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		TreePath[] paths = new TreePath[3];
		for (int i = 0; i < 3; i++) {
			DefaultMutableTreeNode child = new DefaultMutableTreeNode("c" + i);
			child.add(new DefaultMutableTreeNode("leaf"));
			root.add(child);
			paths[i] = new TreePath(child.getPath());
		}
		JTree tree = new JTree(root);
		tree.expandPath(paths[0]);
		tree.expandPath(paths[2]);

		// Passing an expanded path as the second argument leaves it out of the list. Null leaves
		// nothing out.
		assertEquals(Arrays.asList(paths[0]), TreeUtil.getExpandedPathList(tree, paths[2]));
		LinkedList<TreePath> expanded = TreeUtil.getExpandedPathList(tree, null);
		assertEquals(Arrays.asList(paths[0], paths[2]), expanded);

		tree.collapsePath(paths[0]);
		tree.collapsePath(paths[2]);
		// Only the recorded paths are expanded again, so c1 stays collapsed.
		TreeUtil.restoreExpandedPathList(tree, expanded);
		assertTrue(tree.isExpanded(paths[0]));
		assertFalse(tree.isExpanded(paths[1]));
		assertTrue(tree.isExpanded(paths[2]));
	}
}
