/*
 * Holds the values a field instruction is edited through. The opcode goes to Wrapper, and the
 * class name, field name and type stay here. getName and getType satisfy BCEL's NamedAndTyped, so
 * the wrapper can go wherever that interface is taken.
 */
package cck.util;

import org.apache.bcel.generic.NamedAndTyped;
import org.apache.bcel.generic.Type;

/**
 * A field instruction as FieldDialog edits it: opcode, class name, field name and type.
 */
public class FieldWrapper extends Wrapper implements NamedAndTyped {
    private String class_name;
    private String name;
    private Type   type;

    public String getClassName() { return class_name; }
    public String getName()      { return name; }
    public Type   getType()      { return type; }

    public void setClassName(String class_name) { this.class_name = class_name; }
    public void setName(String name)            { this.name = name; }
    public void setType(Type type)              { this.type = type; }

    public FieldWrapper(short opcode, String class_name, String name, Type type) {
        super(opcode);
        this.class_name = class_name;
        this.name       = name;
        this.type       = type;
    }
}
