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
    private String   loaded_name; // As the repository, the tree and the paths know it before a rename

    public ClassGen getClassGen() { return cg; }
    public String getLoadedName() { return loaded_name; }
    public ClassNode getClassNode() { return this; }
    protected Panel getPanel() { return new cck.beans.Class(cg, this); }
    public boolean hasValue() { return true; }

    public ClassNode(ClassGen cg, ClassTree classtree) {
        super(cg.getClassName(), classtree);
        this.cg = cg;
        loaded_name = cg.getClassName();
    }
}
