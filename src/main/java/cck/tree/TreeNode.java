/*
 * Base node of the class tree, holding a display name, the owning ClassTree and an optional editor
 * Panel. Subclasses supply the panel by overriding getPanel, which getValue calls lazily and
 * caches, and update walks the subtree refreshing only panels already built.
 */
package cck.tree;

import cck.beans.Panel;

import javax.swing.tree.DefaultMutableTreeNode;

public class TreeNode extends DefaultMutableTreeNode
{
    protected ClassTree class_tree;
    protected Panel     panel;
    protected String    name;
    protected String    tooltip;
    private   boolean   valid = true;

    public TreeNode() {}

    public ClassNode getClassNode() {
        // Delegates to the parent, so the walk ends only at an ancestor whose class overrides this
        // method.
        return ((TreeNode)getParent()).getClassNode();
    }

    public ClassTree getClassTree() { return class_tree; }

    public String getName()              { return name;    }
    protected Panel getPanel()           { return null;    } // template method

    public String getToolTipText() {
        return tooltip;
    }

    /**
     * The base getPanel returns null, so a plain node caches nothing and asks again on each call.
     */
    public Panel getValue() {
        if(panel == null) // may be lazy
            panel = getPanel();

        return panel;
    }

    public boolean hasValue() {
        return false;
    }

    public boolean isLeaf() {
        return false;
    }

    public boolean isValid()      { return valid; }
    public void    isValid(boolean value) { valid = value; }

    private void setClassTree(ClassTree tree) { class_tree = tree; }

    // Update name, when changed
    public void setName(String name) {
        // Both the user object and the name field are set, keeping the stored object and toString
        // in step.
        setUserObject(name);

        this.name = name;

        class_tree.getmodel().nodeChanged(this); // Measures the new label and repaints
    }

    public String toString() {
        return name;
    }

    /**
     * Recursively update tree nodes
     */
    public void update() {
        if(panel != null) // Only panels already created are updated
            panel.update();

        int count = getChildCount();

        for(int i=0; i < count; i++) {
            TreeNode n = (TreeNode)getChildAt(i);

            n.update();
        }
    }

    public TreeNode(String name, ClassTree tree) {
        super(name);

        this.name        = name;
        this.class_tree  = tree;
    }
}
