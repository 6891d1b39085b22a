package cck.tree;

import cck.beans.Panel;

/**
 * Node in the class tree. This corresponds to the exception handlers
 * of a method.
 */
public class ExceptionNode extends TreeNode
{
    private MethodNode parent;

    protected Panel getPanel() {
        parent.changed=true; // Mark method for update
        return new cck.beans.ExceptionHandlers(parent.getMethod(), this);
    }
    public boolean hasValue() { return true; }
    public boolean isLeaf()   { return true; }

    public ExceptionNode(MethodNode parent, ClassTree classtree) {
        super("Exception handlers", classtree);
        this.parent = parent;
    }
}
