package cck.util;

import org.apache.bcel.generic.Type;

/**
 * A method invocation as InvokeDialog edits it: a FieldWrapper whose type is the return type,
 * plus the argument types.
 */
public class InvokeWrapper extends FieldWrapper {
    private Type[] args;

    public Type[] getArgs()            { return args; }
    public void   setArgs(Type[] args) { this.args = args; }

    public InvokeWrapper(short opcode, String class_name, String name, Type return_type, Type[] args) {
        super(opcode, class_name, name, return_type);
        this.args = args;
    }
}
