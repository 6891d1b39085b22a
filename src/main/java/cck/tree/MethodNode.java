package cck.tree;

import cck.beans.Panel;
import cck.util.Properties;

import org.apache.bcel.classfile.Method;
import org.apache.bcel.generic.ClassGen;
import org.apache.bcel.generic.MethodGen;

/**
 * Node in the class tree. This corresponds to a Java method.
 *
 */
public class MethodNode extends TreeNode
{
    private Method method;
    private MethodGen methodGen;
    private ClassGen clazz;
    boolean changed; // May be set by sub nodes, too. Non-private
                     // for that reason

    public MethodGen getMethod() {
        if(methodGen == null)
            methodGen = new MethodGen(method, clazz.getClassName(), clazz.getConstantPool());

        return methodGen;
    }

    public Method getOldMethod() { return method; }

    protected Panel getPanel() {
        changed = true;
        return new cck.beans.Method(getMethod(), this);
    }
    public boolean hasValue() { return true; }
    public boolean isLeaf() { return false; }

    public void update() {
        super.update();
        if(changed) {
            boolean b = ((Boolean)Properties.getProperty("cck.strip_attributes")).booleanValue();
            methodGen.stripAttributes(b);

            methodGen.removeCodeAttributes();
            methodGen.removeAttributes(); // Remove Unknown attributes, too
            methodGen.setMaxLocals(); // Parameters may have been added
            clazz.replaceMethod(method, method = methodGen.getMethod()); // Replace in class and update method
        }
    }

    public MethodNode(Method m, ClassGen cg, ClassTree classtree) {
        super(m.getName(), classtree);
        clazz  = cg;
        method = m;
        tooltip = method.toString();
    }

    public MethodNode(MethodGen m, ClassGen cg, ClassTree classtree) {
        super(m.getName(), classtree);
	    clazz     = cg;
        methodGen = m;
        tooltip   = m.toString();
        changed   = true;
    }
}
