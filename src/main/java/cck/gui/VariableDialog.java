/*
 * Edits one local variable of a method: its name and type, its slot index and the instruction
 * range it covers. getInstance returns one shared dialog. display fills that dialog for one
 * variable and stores the variable, the variable list and the method. OK writes the edited values
 * back into the variable and passes it to vars.update, so display must be called before OK.
 */
package cck.gui;

import cck.beans.TypeAndName;
import cck.beans.VariableRange;
import cck.beans.Variables;
import cck.util.Factory;
import cck.util.NumberDocument;

import java.awt.Dimension;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.LocalVariableGen;
import org.apache.bcel.generic.MethodGen;

public class VariableDialog extends javax.swing.JDialog {
	/**
	 * Shared dialog returned by getInstance. It is created with the first Main passed in, and
	 * later Main arguments are ignored.
	 */
	private static VariableDialog instance;
	private javax.swing.JButton ivjCancel = null;
	private javax.swing.JPanel ivjDisplay = null;
	private javax.swing.JPanel ivjJDialogContentPane = null;
	private javax.swing.JPanel ivjJPanel2 = null;
	private javax.swing.JButton ivjOk = null;
	private Main main;

	/**
	 * display sets these and OK reads them; together they describe the variable being edited.
	 */
	private org.apache.bcel.generic.LocalVariableGen current_var;
	private Variables                    vars;
	private TypeAndName                  tan;
	private VariableRange              range;
	private MethodGen                     mg;

	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	
	private javax.swing.JTextField ivjIndex = null;
	private javax.swing.JPanel ivjIndexPanel = null;
	private javax.swing.JLabel ivjJLabel1 = null;

/**
 * Dispatches on the cached Cancel and Ok buttons. Cancel only closes the dialog, so no change
 * reaches the variable.
 */
class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == VariableDialog.this.getCancel()) 
				connEtoM1(e);
			if (e.getSource() == VariableDialog.this.getOk()) 
				connEtoC1(e);
		};
	};

	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			OK();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM1(java.awt.event.ActionEvent arg1) {
		try {
			dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

public void display(Variables vars, MethodGen mg, LocalVariableGen current_var) {
	// The one dialog is reused, so the panel is cleared first; otherwise editors from earlier
	// calls would pile up in the flow layout.
	getDisplay().removeAll();

	getDisplay().add(tan   = new TypeAndName(current_var));  // Set values
	// Shows the current slot index; NumberDocument governs what may be typed into the field.
	getIndex().setText("" + current_var.getIndex());
	getDisplay().add(getIndexPanel());
	// The range editor starts from the positions of the variable's start and end instruction
	// handles.
	getDisplay().add(range = new VariableRange(mg, current_var.getStart().getPosition(), current_var.getEnd().getPosition()));

	// OK reads these later, so they must be stored before the user presses Ok.
	this.current_var   = current_var; // Save for later
	this.vars          = vars;
	this.mg            = mg;
}
/** 
 * Return the Cancel property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getCancel() {
	if (ivjCancel == null) {
		try {
			ivjCancel = new javax.swing.JButton();
			ivjCancel.setName("Cancel");
			ivjCancel.setText("Cancel");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCancel;
}
/** 
 * Return the Display property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getDisplay() {
	if (ivjDisplay == null) {
		try {
			ivjDisplay = new javax.swing.JPanel();
			ivjDisplay.setName("Display");
			ivjDisplay.setPreferredSize(new Dimension(400, 200));
			ivjDisplay.setLayout(new java.awt.FlowLayout());
			ivjDisplay.setMinimumSize(new Dimension(400, 200));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDisplay;
}
/** 
 * Return the Index property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getIndex() {
	if (ivjIndex == null) {
		try {
			ivjIndex = new javax.swing.JTextField();
			ivjIndex.setName("Index");
			ivjIndex.setDocument(new NumberDocument());
			ivjIndex.setPreferredSize(new java.awt.Dimension(60, 20));
			ivjIndex.setMinimumSize(new java.awt.Dimension(60, 20));
			ivjIndex.setMaximumSize(new java.awt.Dimension(60, 20));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjIndex;
}
/** 
 * Return the IndexPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getIndexPanel() {
	if (ivjIndexPanel == null) {
		try {
			ivjIndexPanel = new javax.swing.JPanel();
			ivjIndexPanel.setName("IndexPanel");
			// getIndexPanel() returns the field assigned just above, which BoxLayout needs as its
			// target container.
			ivjIndexPanel.setLayout(new javax.swing.BoxLayout(getIndexPanel(), javax.swing.BoxLayout.X_AXIS));
			ivjIndexPanel.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
			ivjIndexPanel.setMaximumSize(new Dimension(400, 25));
			ivjIndexPanel.setPreferredSize(new java.awt.Dimension(400, 25));
			ivjIndexPanel.setBounds(154, 361, 400, 20);
			ivjIndexPanel.setMinimumSize(new Dimension(400, 25));
			getIndexPanel().add(getJLabel1(), getJLabel1().getName());
			getIndexPanel().add(getIndex(), getIndex().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjIndexPanel;
}
/**
 * Get single instance of this dialog.
 * @return VariableDialog
 * @param main Main
 */
public static VariableDialog getInstance(Main main) {
	if(instance == null)
		instance = new VariableDialog(main);
	return instance;
}
/** 
 * Return the JDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJDialogContentPane() {
	if (ivjJDialogContentPane == null) {
		try {
			ivjJDialogContentPane = new javax.swing.JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			ivjJDialogContentPane.setLayout(new java.awt.BorderLayout());
			getJDialogContentPane().add(getDisplay(), java.awt.BorderLayout.CENTER);
			getJDialogContentPane().add(getJPanel2(), java.awt.BorderLayout.SOUTH);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane;
}
/** 
 * Return the JLabel1 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabel1() {
	if (ivjJLabel1 == null) {
		try {
			ivjJLabel1 = new javax.swing.JLabel();
			ivjJLabel1.setName("JLabel1");
			ivjJLabel1.setText("    Variable Index:  ");
			ivjJLabel1.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel1;
}
/** 
 * Return the JPanel2 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel2() {
	if (ivjJPanel2 == null) {
		try {
			ivjJPanel2 = new javax.swing.JPanel();
			ivjJPanel2.setName("JPanel2");
			ivjJPanel2.setLayout(new java.awt.FlowLayout());
			getJPanel2().add(getOk(), getOk().getName());
			getJPanel2().add(getCancel(), getCancel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel2;
}
/** 
 * Return the Ok property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getOk() {
	if (ivjOk == null) {
		try {
			ivjOk = new javax.swing.JButton();
			ivjOk.setName("Ok");
			ivjOk.setText("Ok");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjOk;
}
/** 
 * Called whenever a part throws an exception; exceptions are ignored.
 * @param ivjExc java.lang.Throwable
 */
private void handleException(java.lang.Throwable ivjExc) {
}
/** 
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	getCancel().addActionListener(ivjEventHandler);
	getOk().addActionListener(ivjEventHandler);
}
/** 
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("VariableDialog");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setSize(430, 250);
		setTitle("Local Variable");
		setContentPane(getJDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Closes the dialog first, then applies the edits. An index that does not parse is reported and
 * left as it was, but name, type and range are still applied. The range slider values index the
 * method's instruction handles: a range from 2 to 7 sets start to ihs[2] and end to ihs[7].
 */
private void OK() {
	dispose();

	try { 	
		current_var.setIndex(Integer.parseInt(getIndex().getText()));
	} catch(NumberFormatException e) {
		main.getStatus().setText("Illegal index for local variable");
		Factory.TOOLKIT.beep();	
	}

	current_var.setName(tan.getName2().getText());
	current_var.setType(tan.getType().getType());

	final InstructionHandle[] ihs = mg.getInstructionList().getInstructionHandles();

	current_var.setStart(ihs[range.getFromSliderValue()]);
	current_var.setEnd  (ihs[range.getToSliderValue()]);

	// Passes the changed variable to the variable list once all of its fields are set.
	vars.update(current_var);
}
/**
 * Builds the widgets without a Main; getInstance uses the private constructor instead.
 */
public VariableDialog() {
	super();
	initialize();
}
/**
 * Registers this dialog with the class tree through addDialog, builds the widgets, then centres
 * the dialog on main.
 */
private VariableDialog(Main main) {
	super(main);
	this.main = main;
	main.getClassTree().addDialog(this);
	initialize();
	Factory.centerDialog(main, this);
}
}
