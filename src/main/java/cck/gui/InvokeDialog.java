/*
 * Builds a modal Swing dialog that edits one method-invocation instruction held in an
 * InvokeWrapper, using an opcode combo box, a class chooser, a type-and-name editor and a
 * parameter list. The two-argument constructor lays out the components through lazily created
 * getters, then loads the wrapper's class, opcode, type, name and arguments into them. Pressing OK
 * goes through IvjEventHandler to OK, which writes the fields back to the wrapper, converts names
 * into BCEL types and opcode numbers, sets the ok flag and disposes. Cancel only disposes, and
 * callers read isOk after the modal dialog returns.
 */
package cck.gui;

import cck.beans.Code;
import cck.beans.KnownClasses;
import cck.beans.Parameters;
import cck.beans.TypeAndName;
import cck.util.Factory;
import cck.util.InvokeWrapper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/** Edit the method invocation of an instruction
 */

public class InvokeDialog extends JDialog {
    /**
     * The instruction being edited. The constructor reads it and OK writes it back. It stays null
     * when the no-argument constructor is used.
     */
    private InvokeWrapper wrapper;

    /**
     * One listener is shared by both buttons, and it tells them apart by the event source.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    private JButton ivjJButton1 = null;

    private JButton ivjJButton2 = null;

    private JPanel ivjJDialogContentPane = null;

    private JPanel ivjJPanel1 = null;

    private JPanel ivjJPanel2 = null;

    private KnownClasses ivjclass_name = null;

    private JComboBox ivjOpcode = null;

    private JPanel ivjJPanel3 = null;

    private TypeAndName ivjTaN = null;

    private boolean ok;

    private Parameters ivjparams = null;

    class IvjEventHandler implements java.awt.event.ActionListener {

        public void actionPerformed(java.awt.event.ActionEvent e) {
            // Both checks run on every event. The getters return the cached buttons, so the
            // identity comparison with the source matches once initConnections has attached this
            // listener.
            if(e.getSource() == InvokeDialog.this.getJButton1())
                connEtoC1(e);
            if(e.getSource() == InvokeDialog.this.getJButton2())
                connEtoM1(e);
        }
    }

    /** Connection OK() */

    private void connEtoC1(java.awt.event.ActionEvent arg1) {
        try {
            // Any failure inside OK is printed by handleException. Because OK disposes only as its
            // last step, the dialog then stays open and ok stays false.
            OK();
        } catch(Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
   * connEtoM1:  (JButton2.action.actionPerformed(java.awt.event.ActionEvent) --> InvokeDialog.dispose()V)
   * @param arg1 java.awt.event.ActionEvent
   */

    private void connEtoM1(java.awt.event.ActionEvent arg1) {
        try {
            dispose();
        } catch(Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
   * Return the class_name property
   * @return cck.beans.KnownClasses
   */

    private KnownClasses getclass_name() {
        // Each getter creates its component once, on the first call. Every later call, including
        // those made by the layout getters and by OK, returns the same instance, so OK reads the
        // components that are actually on screen.
        if(ivjclass_name == null) {
            try {
                ivjclass_name = new KnownClasses();
                ivjclass_name.setName("class_name");
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjclass_name;
    }

    /**
   * Return the JButton1 property
   * @return javax.swing.JButton
   */

    private JButton getJButton1() {
        if(ivjJButton1 == null) {
            try {
                ivjJButton1 = new JButton();
                ivjJButton1.setName("JButton1");
                ivjJButton1.setText("OK");
            } catch(Throwable e) {
                handleException(e);
            }
        }
        return ivjJButton1;
    }

    /**
   * Return the JButton2 property
   * @return javax.swing.JButton
   */

    private JButton getJButton2() {
        if(ivjJButton2 == null) {
            try {
                ivjJButton2 = new JButton();
                ivjJButton2.setName("JButton2");
                ivjJButton2.setText("Cancel");
            } catch(Throwable e) {
                handleException(e);
            }
        }
        return ivjJButton2;
    }

    /**
   * Return the JDialogContentPane property
   * @return JPanel
   */

    private JPanel getJDialogContentPane() {
        if(ivjJDialogContentPane == null) {
            try {
                ivjJDialogContentPane = new JPanel();
                ivjJDialogContentPane.setName("JDialogContentPane");
                ivjJDialogContentPane.setLayout(new BorderLayout());
                // These nested getter calls return the panel assigned just above instead of
                // building another one, because the field is already non-null.
                getJDialogContentPane().add(getJPanel1(), "South");
                getJDialogContentPane().add(getJPanel2(), "Center");
            } catch(Throwable e) {
                handleException(e);
            }
        }
        return ivjJDialogContentPane;
    }

    /**
   * Return the JPanel1 property
   * @return javax.swing.JPanel
   */

    private JPanel getJPanel1() {
        if(ivjJPanel1 == null) {
            try {
                ivjJPanel1 = new JPanel();
                ivjJPanel1.setName("JPanel1");
                ivjJPanel1.setLayout(new FlowLayout());
                // FlowLayout ignores the string constraint, so the buttons appear left to right in
                // the order they are added.
                getJPanel1().add(getJButton1(), getJButton1().getName());
                getJPanel1().add(getJButton2(), getJButton2().getName());
            } catch(java.lang.Throwable e) {
                handleException(e);
            }
        }
        return ivjJPanel1;
    }

    /**
   * Return the JPanel2 property
   * @return javax.swing.JPanel
   */

    private JPanel getJPanel2() {
        if(ivjJPanel2 == null) {
            try {
                ivjJPanel2 = new JPanel();
                ivjJPanel2.setName("JPanel2");
                ivjJPanel2.setLayout(new java.awt.FlowLayout());
                // The add order sets the order in which FlowLayout flows the panels, and it wraps
                // them at the 420-pixel dialog width set in initialize.
                getJPanel2().add(getJPanel3(), getJPanel3().getName());
                getJPanel2().add(getTaN(), getTaN().getName());
                getJPanel2().add(getparams(), getparams().getName());
            } catch(Throwable e) {
                handleException(e);
            }
        }
        return ivjJPanel2;
    }

    /**
   * Return the JPanel3 property
   * @return javax.swing.JPanel
   */

    private JPanel getJPanel3() {
        if(ivjJPanel3 == null) {
            try {
                ivjJPanel3 = new JPanel();
                ivjJPanel3.setName("JPanel3");
                // A 400-pixel preferred width, like the one given to TaN, leaves no room for both
                // on one row of JPanel2, so FlowLayout stacks them.
                ivjJPanel3.setPreferredSize(new java.awt.Dimension(400, 60));
                ivjJPanel3.setBorder(Factory.getBorder("Opcode and Class"));
                ivjJPanel3.setLayout(new java.awt.FlowLayout());
                getJPanel3().add(getOpcode(), getOpcode().getName());
                getJPanel3().add(getclass_name(), getclass_name().getName());
            } catch(java.lang.Throwable e) {
                handleException(e);
            }
        }
        return ivjJPanel3;
    }

    /**
   * Return the Opcode property
   * @return javax.swing.JComboBox
   */

    private JComboBox getOpcode() {
        if(ivjOpcode == null) {
            try {
                ivjOpcode = new JComboBox();
                ivjOpcode.setName("Opcode");
                ivjOpcode.setPreferredSize(new java.awt.Dimension(170, 23));
            } catch(java.lang.Throwable e) {
                handleException(e);
            }
        }
        return ivjOpcode;
    }

    /**
   * Return the params property
   * @return cck.beans.Parameters
   */

    private Parameters getparams() {
        if(ivjparams == null) {
            try {
                ivjparams = new Parameters();
                ivjparams.setName("params");
            } catch(Throwable e) {
                handleException(e);
            }
        }
        return ivjparams;
    }

    /**
   * Return the TaN property
   * @return cck.beans.TypeAndName
   */

    private TypeAndName getTaN() {
        if(ivjTaN == null) {
            try {
                ivjTaN = new TypeAndName();
                ivjTaN.setName("TaN");
                // Setting both the minimum and the preferred size keeps the editor at 400x60 when
                // layouts shrink components.
                ivjTaN.setPreferredSize(new Dimension(400, 60));
                ivjTaN.setMinimumSize(new Dimension(400, 60));
            } catch(java.lang.Throwable e) {
                handleException(e);
            }
        }
        return ivjTaN;
    }

    /**
     * Prints the exceptions passed here. A getter whose construction threw returns null or a partly
     * built component.
     */
    private void handleException(Throwable e) {
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        e.printStackTrace(System.out);
    }

    /**
   * Initializes connections
   */

    private void initConnections() throws java.lang.Exception {
        getJButton1().addActionListener(ivjEventHandler);
        getJButton2().addActionListener(ivjEventHandler);
    }

    private void initialize() {
        try {
            setName("InvokeDialog");
            // Closing the window disposes the dialog without calling OK, so isOk still returns
            // false.
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            setSize(420, 400);
            // Because the dialog is modal, the caller's call that makes it visible blocks until OK
            // or Cancel disposes it.
            setModal(true);
            setContentPane(getJDialogContentPane());
            initConnections();
        } catch(Throwable e) {
            handleException(e);
        }
        // These names are added after the layout try block, so they are present even when setup
        // printed an exception. The constructor's setSelectedItem can only pick one of them.
        getOpcode().addItem("invokevirtual");
        getOpcode().addItem("invokestatic");
        getOpcode().addItem("invokespecial");
        getOpcode().addItem("invokeinterface");
    }

    public boolean isOk() {
        return ok;
    }

    public static void main(java.lang.String[] args) {
        try {
            /* Create part */
            InvokeDialog aInvokeDialog;
            // This demo uses the no-argument constructor, so there is no wrapper to edit.
            aInvokeDialog = new InvokeDialog();
            aInvokeDialog.setModal(true);
            aInvokeDialog.addWindowListener(new java.awt.event.WindowAdapter() {

                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                };
            });
            // Because the dialog is modal, show blocks until the dialog is hidden. Closing it ends
            // the process through the listener above.
            aInvokeDialog.show();
            java.awt.Insets insets = aInvokeDialog.getInsets();
            aInvokeDialog.setSize(aInvokeDialog.getWidth() + insets.left + insets.right,
                    aInvokeDialog.getHeight() + insets.top + insets.bottom);
            aInvokeDialog.setVisible(true);
        } catch(Throwable e) {
            System.err.println("Exception occurred in main() of javax.swing.JDialog");
            e.printStackTrace(System.out);
        }
    }

    /**
     * Stores the edits back into the wrapper. The casts require the wrapper to also be a
     * FieldWrapper and a Wrapper, or a ClassCastException is thrown and connEtoC1 has it printed.
     * The type name is turned into a JVM signature before BCEL parses it, e.g. "java.lang.String"
     * becomes "Ljava/lang/String;" and "int[]" becomes "[I".
     */
    public void OK() {
        // Set after the wrapper is written, so isOk reports false if a step throws. Cancel and the
        // window close button never set it.
        wrapper.setClassName(getclass_name().getClassName());
        // The method name is taken as typed, with no check.
        wrapper.setName(getTaN().getName2().getText());
        // The class name shown by the type editor becomes a JVM signature, and BCEL's Type.getType
        // then parses that signature into the Type object stored on the wrapper.
        wrapper.setType(org.apache.bcel.generic.Type
                .getType(org.apache.bcel.classfile.Utility.getSignature(getTaN().getType()
                        .getClassName())));
        // searchOpcode reverses the OPCODE_NAMES lookup that the constructor uses, so
        // "invokestatic" yields 184 and "invokevirtual" yields 182.
        wrapper.setOpcode(org.apache.bcel.classfile.Utility.searchOpcode((String) getOpcode()
                .getSelectedItem()));
        wrapper.setArgs(getparams().getTypes());
        ok = true;
        // Disposing ends the modal wait of the caller, which can then check isOk.
        dispose();
    }

    public InvokeDialog() {

        // The wrapper is left null, so OK throws at its first wrapper call and the exception is
        // only printed.
        initialize();
    }

    public InvokeDialog(Code code, InvokeWrapper wrap) {
        // The owner frame comes from the code node's class tree, and centerDialog centers the
        // dialog over that same frame.
        super(code.getTreeNode().getClassTree().getMain());
        wrapper = wrap;
        // initialize must run before the values are loaded, because it fills the opcode combo box
        // that setSelectedItem selects from.
        initialize();
        Factory.centerDialog(code.getTreeNode().getClassTree().getMain(), this);
        getclass_name().addClass(wrapper.getClassName());
        // The opcode number indexes BCEL's name table, so 182 selects "invokevirtual". A name that
        // is not among the four added items leaves the selection unchanged, because the combo box
        // is not editable.
        getOpcode().setSelectedItem(org.apache.bcel.Constants.OPCODE_NAMES[wrapper.getOpcode()]);
        getTaN().init(wrap);
        // The parameter editor is seeded with the wrapper's current argument types, and OK reads
        // them back through getTypes.
        getparams().init(wrap.getArgs());
    }
}
