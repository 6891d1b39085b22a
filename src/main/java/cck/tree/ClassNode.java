package cck.tree;

import cck.beans.Panel;

import org.apache.bcel.generic.ClassGen;

/**
 * Node in the class tree. This corresponds to an entire Java class.
 *
 */
public class ClassNode extends TreeNode
{
    private ClassGen cg;

    public ClassGen getClassGen() { return cg; }
    public ClassNode getClassNode() { return this; }
    protected Panel getPanel() { return new cck.beans.Class(cg, this); }
    public boolean hasValue() { return true; }

    public ClassNode(ClassGen cg, ClassTree classtree) {
        super(cg.getClassName(), classtree);
        this.cg = cg;
    }
}
