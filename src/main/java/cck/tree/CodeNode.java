package cck.tree;

import cck.beans.Panel;

/**
 * Node in the class tree. This corresponds to the instructions list.
 */
public class CodeNode extends TreeNode
{
    private MethodNode parent;

    protected Panel getPanel() {
        parent.changed=true; // Mark method for update
        return new cck.beans.Code(parent.getMethod(), this);
    }
    public boolean hasValue() { return true; }
    public boolean isLeaf()   { return true; }

    public CodeNode(MethodNode parent, ClassTree classtree) {
        super("Code", classtree);
        this.parent = parent;
    }
}
