package cck.beans;

import cck.tree.TreeNode;

import javax.swing.JPanel;

/**
 * Base of the editor panels that the main window shows for a tree node.
 */
public abstract class Panel extends JPanel {
    /**
     * The node this panel edits.
     */
    public abstract TreeNode getTreeNode();

    /**
     * Write the panel's state into the BCEL object it edits.
     */
    public abstract void update();

    public Panel() {
        super();
    }
}
