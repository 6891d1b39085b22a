/*
 * Tree node for one field of a class, holding the field as loaded plus an editable FieldGen that
 * is built lazily. Opening the node's panel marks it changed. update then rebuilds the field from
 * the FieldGen and swaps it into the ClassGen.
 */
package cck.tree;

import cck.beans.Panel;

import org.apache.bcel.classfile.Field;
import org.apache.bcel.generic.ClassGen;
import org.apache.bcel.generic.FieldGen;

/**
 * Node in the class tree. This corresponds to a Java field.
 *
 */
public class FieldNode extends TreeNode
{
    private FieldGen fieldGen;
    private Field field;
    private ClassGen clazz;
    /* Set once the field may have been edited */
    private boolean changed;

    public FieldGen getField() {
        // The FieldGen is created on first request from the stored field and the class's constant
        // pool, then reused.
        if(fieldGen == null)
            fieldGen = new FieldGen(field, clazz.getConstantPool());

      return fieldGen;
    }

    public Field getOldField() { return field; }

    protected Panel getPanel() {
        changed = true;
        return new cck.beans.Field(getField(), this);
    }

    public boolean hasValue() { return true; }
    public boolean isLeaf()   { return true; }

    public void update() {
        super.update();
        if(changed) {
            fieldGen.removeAttributes();
            // field is reassigned to the new Field in the same call, so a later update replaces
            // this version rather than the originally loaded one.
            clazz.replaceField(field, field = fieldGen.getField()); // Replace in class and update field
        }
    }

    public FieldNode(Field f, ClassGen cg, ClassTree classtree) {
        super(f.getName(), classtree);
        clazz = cg;
        field = f;
        tooltip = f.toString();
    }

    public FieldNode(FieldGen f, ClassGen cg, ClassTree classtree) {
        super(f.getName(), classtree);
        clazz    = cg;
        fieldGen = f;
        tooltip = f.toString();
        // A node built from a FieldGen counts as changed from the start.
        changed = true;
    }
}
