/*
 * Edits a FieldGen through an AccessFlags and a TypeAndName child, both built from fg. update
 * writes only the name and type from TypeAndName back into fg. Pressing Enter in the name field
 * calls update and then renames the tree node to match.
 */
package cck.beans;

import cck.tree.FieldNode;
import cck.tree.TreeNode;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.bcel.generic.FieldGen;

/**
 * Editor panel bound to a BCEL FieldGen: its access flags, type and name.
 */
public class Field extends Panel implements ActionListener {
    private AccessFlags flags;
    private TypeAndName tan;
    private FieldNode field_node;
    private FieldGen fg;

    /**
     * Enter in the name field renames the tree node.
     */
    public void actionPerformed(ActionEvent e) {
        // fg takes the new name before the node is renamed, so the two agree.
        update();
        field_node.setName(tan.getName2().getText());
    }

    public TreeNode getTreeNode() { return field_node; }

    private void initialize() {
        setName("Field");
        setLayout(new FlowLayout());

        Dimension d = new Dimension(400, 200);
        // Size is set as well as preferred and minimum size, which FlowLayout does not control.
        setSize(d.width, d.height);
        setPreferredSize(d);
        setMinimumSize(d);

        add(flags);
        add(tan);
    }

    public void update() {
        fg.setName(tan.getName2().getText());
        fg.setType(tan.getType().getType());
    }

    public Field(FieldGen fg, FieldNode n) {
        field_node = n;
        this.fg = fg;
        flags = new AccessFlags(fg);
        tan = new TypeAndName(fg);
        // The listener is attached before layout, while tan is already built.
        tan.getName2().addActionListener(this);

        initialize();
    }
}
