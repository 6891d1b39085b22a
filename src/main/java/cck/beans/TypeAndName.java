package cck.beans;

import cck.util.Factory;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.bcel.generic.NamedAndTyped;

/**
 * 
 *  Define a (local) typed variable or method
 * 
 */

public class TypeAndName extends JPanel
    implements ActionListener 
{
    private JTextField name;
    private KnownClasses type;
    private NamedAndTyped nat;


    /**
     * Fires for Enter in the name field and for actions from the type chooser or its text field.
     * Name and type are always written back together. Before init(), nat is null and there is
     * nothing to write back to.
     */
    public void actionPerformed(ActionEvent e) {

	// Someone has changed the name or type
	if(nat == null)
	    return;

	nat.setName(name.getText());
	nat.setType(type.getType());
    }



    /**
     * Gets the name2 property (javax.swing.JTextField) value.
     * @return The name2 property value.
     */
    public javax.swing.JTextField getName2() {

	return name;
    }


    public KnownClasses getType() {return type;}



    /**
     * handleException
     * Called whenever an exception is thrown from your code.  This
     * consolidates exception handling; exceptions are ignored.
     * @param exception java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception) {
    }



    /**
     * init
     * @param n NamedAndTyped
     */
    public void init(NamedAndTyped n) {
 
	nat = n;

	// Registers the variable's current type with the chooser before the name is shown.
	type.addClass(n.getType().toString());

	name.setText(n.getName());
    }



    /**
     * initialize
     */
    private void initialize() {
	
	try 
	    {
		// The sizes set here are replaced by 400x60 below; the border and FlowLayout remain.
		setName("TypeAndName");
		setPreferredSize(new java.awt.Dimension(350, 60));
		setBorder(Factory.getBorder("Type and Name"));
		setLayout(new java.awt.FlowLayout());
		setSize(350, 60);
		setMinimumSize(new java.awt.Dimension(350, 60));
	    } 
	catch (java.lang.Throwable ivjExc) 
	    {
		handleException(ivjExc);
	    }

	Dimension size = new Dimension(400, 60);

	setSize(size.width, size.height);
	setPreferredSize(size);
	setMinimumSize(size);

	// The children exist only after initialize(), which is why the constructor calls it before
	// init().
	type = new KnownClasses();
	name =  new JTextField();
	    
	name.setMinimumSize  (new java.awt.Dimension(150, 22));
	name.setPreferredSize(new java.awt.Dimension(170, 22));
	    
	add(type);
	add(name);

	name.addActionListener(this);

	type.addActionListener(this);
	// The chooser's own text field needs its own listener, so typed entries also reach
	// actionPerformed.
	type.getTypeField().addActionListener(this);
    }



    /**
     * main entrypoint - starts the part when it is run as an application
     * @param args java.lang.String[]
     */
    public static void main(java.lang.String[] args) {

	try {
	    javax.swing.JFrame frame = new javax.swing.JFrame();
	    TypeAndName aJPanel;
	    aJPanel = new cck.beans.TypeAndName();
	    frame.setContentPane(aJPanel);
	    frame.setSize(aJPanel.getSize());
	    frame.addWindowListener(new java.awt.event.WindowAdapter() {
		    public void windowClosing(java.awt.event.WindowEvent e) {
			System.exit(0);
		    };
		});
	    
	    frame.show();
	    java.awt.Insets insets = frame.getInsets();
	    
	    frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
	    
	    frame.setVisible(true);
	} 
	catch (Throwable exception) 
	    {
		System.err.println("Exception occurred in main() of javax.swing.JPanel");
		exception.printStackTrace(System.out);
	    }
    }


    /**
     * TypeAndName constructor comment.
     */
    public TypeAndName() {
	
	super();
	initialize();
    }


    /**
     * TypeAndName constructor comment.
     * @param nat NamedAndTyped
     */
    public TypeAndName(NamedAndTyped nat) {
	
	super();
	initialize();
	init(nat);
    }
}
