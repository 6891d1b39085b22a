package cck.util;

import cck.tree.TreeNode;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Cell renderer of the class tree: nodes with an editor panel are drawn as leaves, the
 * grouping nodes as folders.
 */
public class MyRenderer extends DefaultTreeCellRenderer {
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                                                  boolean expanded, boolean leaf, int row,
                                                  boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        if((value instanceof TreeNode) && ((TreeNode)value).hasValue() && (((TreeNode)value).getChildCount() == 0))
            setIcon(getLeafIcon());

        return this;
    }
}
