package cck.tree;

import cck.beans.Panel;

/**
 * Node in the class tree. This corresponds to line numbers in your source code.
 */
public class LineNumberNode extends TreeNode
{
    private MethodNode parent;

    protected Panel getPanel() {
        parent.changed=true; // Mark method for update
        return new cck.beans.LineNumbers(parent.getMethod(), this);
    }
    public boolean hasValue() { return true; }
    public boolean isLeaf() { return true; }

    public LineNumberNode(MethodNode parent, ClassTree classtree) {
        super("Line numbers", classtree);
        this.parent = parent;
    }
}
