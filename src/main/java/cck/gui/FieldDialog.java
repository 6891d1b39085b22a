package cck.gui;

import cck.beans.Code;
import cck.beans.KnownClasses;
import cck.beans.TypeAndName;
import cck.util.FieldWrapper;

/**
 * Class for editing JVM field instructions, such as getfield, putfield, ...
 *
 */
public class FieldDialog  extends javax.swing.JDialog {
  private javax.swing.JPanel ivjJDialogContentPane = null;
  private javax.swing.JButton ivjJButton1 = null;
  private javax.swing.JButton ivjJButton2 = null;
  private javax.swing.JPanel ivjJPanel1 = null;
  private javax.swing.JPanel ivjJPanel2 = null;
  private javax.swing.JPanel ivjOpcodeAndClass = null;
  private javax.swing.JComboBox ivjOpcode = null;
  private FieldWrapper          wrapper; // Main object to be modified
  /**
   * Stays false unless OK() completes, so Cancel, the window close button and a failed OK() leave
   * it false. Read it through isOk() once the modal dialog has closed.
   */
  private boolean		ok; // Is ok pressed?
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      // Cancel (JButton2) only disposes, so ok stays false; OK (JButton1) runs OK(), which sets ok
      // before closing.
      if (e.getSource() == FieldDialog.this.getJButton2())
	connEtoM1(e);
      if (e.getSource() == FieldDialog.this.getJButton1())
	connEtoC1(e);
    };
  };
  private KnownClasses ivjclass_name = null;
  private TypeAndName ivjTaN = null;


/**
 * Any Throwable from OK() goes to handleException, which prints it, and the dialog stays open.
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		this.OK();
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


/**
 * Return the class_name property value.
 * @return KnownClasses
 */
private KnownClasses getclass_name() {
  // Each getter builds its component on the first call and returns the same instance afterwards.
  if (ivjclass_name == null) {
    try {
      ivjclass_name = new KnownClasses();
      ivjclass_name.setName("class_name");
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjclass_name;
}


/**
 * Return the JButton1 property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJButton1() {
  if (ivjJButton1 == null) {
    try {
      ivjJButton1 = new javax.swing.JButton();
      ivjJButton1.setName("JButton1");
      ivjJButton1.setText("OK");
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJButton1;
}


/**
 * Return the JButton2 property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJButton2() {
  if (ivjJButton2 == null) {
    try {
      ivjJButton2 = new javax.swing.JButton();
      ivjJButton2.setName("JButton2");
      ivjJButton2.setText("Cancel");
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJButton2;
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
      // The field is already assigned, so these nested getter calls return it instead of building
      // the pane again.
      getJDialogContentPane().add(getJPanel1(), "Center");
      getJDialogContentPane().add(getJPanel2(), "South");
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJDialogContentPane;
}


/**
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel1() {
  if (ivjJPanel1 == null) {
    try {
      ivjJPanel1 = new javax.swing.JPanel();
      ivjJPanel1.setName("JPanel1");
      ivjJPanel1.setLayout(new java.awt.FlowLayout());
      getJPanel1().add(getOpcodeAndClass(), getOpcodeAndClass().getName());
      getJPanel1().add(getTaN(), getTaN().getName());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJPanel1;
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
      getJPanel2().add(getJButton1(), getJButton1().getName());
      getJPanel2().add(getJButton2(), getJButton2().getName());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJPanel2;
}


/**
 * Return the Opcode property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getOpcode() {
  if (ivjOpcode == null) {
    try {
      ivjOpcode = new javax.swing.JComboBox();
      ivjOpcode.setName("Opcode");
      ivjOpcode.setPreferredSize(new java.awt.Dimension(170, 23));
      ivjOpcode.setMinimumSize(new java.awt.Dimension(150, 23));
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjOpcode;
}


/**
 * Return the OpcodeAndClass property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getOpcodeAndClass() {
  if (ivjOpcodeAndClass == null) {
    try {
      ivjOpcodeAndClass = new javax.swing.JPanel();
      ivjOpcodeAndClass.setName("OpcodeAndClass");
      ivjOpcodeAndClass.setPreferredSize(new java.awt.Dimension(400, 60));
      ivjOpcodeAndClass.setBorder(cck.util.Factory.getBorder("Opcode and Class"));
      ivjOpcodeAndClass.setLayout(new java.awt.FlowLayout());
      ivjOpcodeAndClass.setMinimumSize(new java.awt.Dimension(400, 60));
      getOpcodeAndClass().add(getOpcode(), getOpcode().getName());
      getOpcodeAndClass().add(getclass_name(), getclass_name().getName());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjOpcodeAndClass;
}


/**
 * Return the TaN property value.
 * @return TypeAndName
 */
private TypeAndName getTaN() {
  if (ivjTaN == null) {
    try {
      ivjTaN = new TypeAndName();
      ivjTaN.setName("TaN");
      ivjTaN.setPreferredSize(new java.awt.Dimension(400, 60));
      ivjTaN.setMinimumSize(new java.awt.Dimension(400, 60));
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  return ivjTaN;
}


/**
 * Called whenever the part throws an exception.
 * @param exception Exception
 */
private void handleException(Throwable exception) {
  System.out.println("--------- UNCAUGHT EXCEPTION ---------");
  exception.printStackTrace(System.out);
}


/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
  getJButton2().addActionListener(ivjEventHandler);
  getJButton1().addActionListener(ivjEventHandler);
}


/**
 * Initialize the class.
 */
private void initialize() {
  try {
    setName("FieldDialog");
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setSize(420, 200);
    // Modal, so the caller's show() blocks until OK() or Cancel disposes the dialog.
    setModal(true);
    setTitle("Edit field instruction");
    setContentPane(getJDialogContentPane());
    initConnections();
  } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
  }
	// The items are JVM mnemonics. OK() turns the selected one back into an opcode number, and the
	// constructor selects one of them by name, so each entry must match that spelling exactly.
	getOpcode().addItem("getfield");
	getOpcode().addItem("putfield");
	getOpcode().addItem("getstatic");
	getOpcode().addItem("putstatic");
}

  /**
   * Is user ok?
   */
  public boolean isOk() { return ok; }
/**
 * main entrypoint - starts the part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	try {
		FieldDialog aFieldDialog;
		aFieldDialog = new FieldDialog();
		aFieldDialog.setModal(true);
		aFieldDialog.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		aFieldDialog.show();
		java.awt.Insets insets = aFieldDialog.getInsets();
		aFieldDialog.setSize(aFieldDialog.getWidth() + insets.left + insets.right, aFieldDialog.getHeight() + insets.top + insets.bottom);
		aFieldDialog.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JDialog");
		exception.printStackTrace(System.out);
	}
}

  /**
   * OK pressed.
   */
  public void OK() {
    // The edited values are written straight into the wrapper passed to the constructor, field by
    // field. ok is set only once all are written, so the caller ignores a wrapper left half done.
    wrapper.setClassName(getclass_name().getClassName());
    wrapper.setName(getTaN().getName2().getText());
    // The typed type name becomes a JVM signature and then a BCEL Type, e.g. "int" gives "I" and
    // "java.lang.String" gives "Ljava/lang/String;".
    wrapper.setType(org.apache.bcel.generic.Type.getType(org.apache.bcel.classfile.Utility.getSignature(getTaN().getType().getClassName())));
    wrapper.setOpcode(org.apache.bcel.classfile.Utility.searchOpcode((String)getOpcode().getSelectedItem()));
    ok = true;

    // Closing here returns control to the caller blocked in show().
    dispose();
  }


/**
 * Creates the dialog without an owner or a field to edit.
 */
public FieldDialog() {
  super();
  initialize();
}


/**
 * Constructor
 *
 * @param  code Code object containing the instruction
 * @param  wrapper Field instruction to be edited
 */
public FieldDialog(Code code, FieldWrapper wrapper) {
  super(code.getTreeNode().getClassTree().getMain());
  // Stored before initialize() so that OK() has a target to write into.
  this.wrapper = wrapper;

  initialize();
  // Needs initialize() first so the dialog has its size before it is centred on the main window.
  cck.util.Factory.centerDialog(code.getTreeNode().getClassTree().getMain(), this);
  getclass_name().addClass(wrapper.getClassName());
  // OPCODE_NAMES indexed by the opcode gives its mnemonic, e.g. 181 gives "putfield". This only
  // selects something if that name is one of the four items added in initialize().
  getOpcode().setSelectedItem(org.apache.bcel.Constants.OPCODE_NAMES[wrapper.getOpcode()]);
  getTaN().init(wrapper);
}
}
