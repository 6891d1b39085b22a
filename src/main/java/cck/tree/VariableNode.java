/*
 * Leaf node for a method's local variables, whose panel is built on demand from the parent
 * MethodNode's method.
 */
package cck.tree;

import cck.beans.Panel;
import cck.beans.Variables;

/**
 * Node holding the local variables of a method
 */
public class VariableNode extends TreeNode
{
    private MethodNode parent;

    protected Panel getPanel() {
        // Marks the parent method as changed whenever this panel is made.
        parent.changed = true;
        return new Variables(parent.getMethod(), this);
    }

    public boolean hasValue() {
        return true;
    }

    public boolean isLeaf() {
        return true;
    }

    public VariableNode(MethodNode parent, ClassTree tree) {
        super("Variables", tree);

        this.parent = parent;
    }
}
