/*
 * Edits a BCEL MethodGen through four subpanels, AccessFlags, TypeAndName, Parameters and
 * Exceptions, all built around the same MethodGen. Pressing enter in the name field or clicking
 * the parameter add/remove buttons calls actionPerformed, which runs update to copy return type,
 * name, argument types and names and exception list back into the MethodGen, then renames the tree
 * node to match.
 */
package cck.beans;

import cck.tree.MethodNode;
import cck.tree.TreeNode;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.bcel.Constants;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.Type;

public class Method extends Panel implements ActionListener {
    private TypeAndName tan;
    private AccessFlags flags;
    private MethodNode method_node;
    private Parameters params;
    private Exceptions exceptions;
    private MethodGen mg;

    /**
     * update runs first so the MethodGen already carries the new name when the tree node is
     * renamed.
     */
    public void actionPerformed(ActionEvent arg1) {
	update();
	method_node.setName(tan.getName2().getText());
    }

    public TreeNode getTreeNode() { return method_node; }

    private void handleException(Throwable t) {}

    private void initialize() {
	try {
	    setName("Method");
	    setLayout(new FlowLayout());
	    setSize(400, 400);
	} catch( Throwable t ) { handleException( t ); }
			
	Dimension thisDimension = new Dimension( 400, 550 );
	this.setSize( thisDimension.width, thisDimension.height );
	this.setPreferredSize( thisDimension );
	this.setMinimumSize( thisDimension );
				
	add( flags );
	add( tan );
	add( params );
	add( exceptions );
    }

    /** Main for standalone execution:
      */
    public static void main( String args[] ) {
	try {
	    javax.swing.JFrame frame = new javax.swing.JFrame();
	    Method beanInstance;
	    beanInstance = new Method();
	    frame.setContentPane( beanInstance );
	    frame.setSize( beanInstance.getSize() );
	    frame.addWindowListener( new java.awt.event.WindowAdapter() {
		    public void windowClosing( java.awt.event.WindowEvent e) {
			System.exit( 0 );
		    }
		} );
	    frame.show();
	    java.awt.Insets insets = frame.getInsets();
	    frame.setSize( frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom );
	    frame.setVisible(true);
	} catch (Throwable t) {
	    System.err.println("Exception occurred in main() of cck.beans.Panel");
	    t.printStackTrace(System.out);
	}
    }

    /**
     * Rewrites every editable part of the MethodGen from the subpanels, so a change in one panel
     * is written back along with the rest.
     */
    public void update() {
	mg.setReturnType(tan.getType().getType());
	mg.setName(tan.getName2().getText());
	Type types[] = params.getTypes();
	String names[] = params.getNames();
	mg.setArgumentTypes(types);
	mg.setArgumentNames(names);
	// Clearing first keeps the exception list exact: without it, each update would append the same
	// names again.
	mg.removeExceptions();
	String[] s = exceptions.getTypes();
	for(int i=0; i < s.length; i++)
	    mg.addException(s[i]);
    }

    /** Creates new Method, editing an empty abstract method of its own */
    public Method() {
	// This MethodGen is public abstract, returns void and takes no arguments; its tree node is
	// null.
	this(new MethodGen(Constants.ACC_PUBLIC | Constants.ACC_ABSTRACT, Type.VOID, Type.NO_ARGS, new String[0],
			   "method", "NewClass", null, new ConstantPoolGen()), null);
    }

    public Method(MethodGen mg, MethodNode n) {
	method_node = n;
	this.mg = mg;
	flags = new AccessFlags(mg);
	tan = new TypeAndName(mg);
	// Enter in the name field and both parameter buttons share one listener, so each of them
	// triggers a full update.
	tan.getName2().addActionListener(this);
	params = new Parameters(mg);
	params.getAdd().addActionListener(this);
	params.getRemove().addActionListener(this);
	// Exceptions also receives this panel, which lets it reach the same editor as the listener
	// registrations above do.
	exceptions = new Exceptions(mg, this);

	// Runs last because it adds the subpanels, which must already be constructed.
	initialize();
    }
}
