/*
 * A modal dialog that lets the user edit the local-variable index and the load, store or ret
 * opcode held in an IndexWrapper. Each constructor sets the wrapper before calling initialize,
 * which builds the widgets through lazy getters, copies the wrapper's index into the text field,
 * fills the combo box with opcode names and selects the wrapper's current opcode. The OK button
 * runs OK, which parses the index and, on success, writes both values back into the wrapper and
 * closes the dialog. Cancel closes it without touching the wrapper, so callers check isOk once the
 * modal dialog returns.
 */
package cck.gui;

import cck.beans.Code;
import cck.util.Factory;
import cck.util.IndexWrapper;
import cck.util.NumberDocument;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.bcel.Constants;
import org.apache.bcel.classfile.Utility;

/**
 * Change index value and opcode.
 */
public class IndexDialog extends JDialog {
  private JTextField  ivjIndex               = null;
  private JButton     ivjJButton1            = null;
  private JButton     ivjJButton2            = null;
  private JPanel      ivjJDialogContentPane  = null;
  private JPanel      ivjJPanel1             = null;
  private JPanel      ivjJPanel2             = null;
  private JComboBox   ivjOpcode              = null;
  /**
   * One listener is shared by both buttons and tells them apart by the event source.
   */
  IvjEventHandler     ivjEventHandler = new IvjEventHandler();
  private Main        main;
  /**
   * Set only by OK after a successful parse; it stays false after Cancel or a window close.
   */
  private boolean     ok;
  /**
   * Must be non-null before initialize runs, because initialize reads its index and opcode outside
   * the try block.
   */
  private IndexWrapper wrapper = null;
  class IvjEventHandler implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // Identity comparison works because each getter returns the same cached instance after its
      // first call.
      if (e.getSource() == IndexDialog.this.getJButton2()) {
        connEtoM1(e);
      }
      if (e.getSource() == IndexDialog.this.getJButton1()) {
        connEtoC1(e);
      }
    }
  }

  /**
   * Handles the OK button; any throwable from OK goes to handleException.
   */
  private void connEtoC1(ActionEvent arg1) {
    try {
      this.OK();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Handles the Cancel button by disposing the dialog, leaving the wrapper and ok unchanged.
   */
  private void connEtoM1(ActionEvent arg1) {
    try {
      this.dispose();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Return the Index property value, if neccessary initialize it.
   * @return javax.swing.JTextField
   */
  private JTextField getIndex() {
    if (ivjIndex == null) {
      try {
        ivjIndex = new javax.swing.JTextField();
        ivjIndex.setName("Index");
        ivjIndex.setPreferredSize(new Dimension(50, 20));
        ivjIndex.setDocument(new NumberDocument());
        ivjIndex.setMinimumSize(new Dimension(50, 20));
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjIndex;
  }

  /**
   * Return the JButton1 property value, if neccessary initialize it.
   * @return javax.swing.JButton
   */
  private JButton getJButton1() {
    if (ivjJButton1 == null) {
      try {
        ivjJButton1 = new javax.swing.JButton();
        ivjJButton1.setName("JButton1");
        ivjJButton1.setText("OK");
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJButton1;
  }

  /**
   * Return the JButton2 property value, if neccessary initialize it.
   * @return javax.swing.JButton
   */
  private JButton getJButton2() {
    if (ivjJButton2 == null) {
      try {
        ivjJButton2 = new javax.swing.JButton();
        ivjJButton2.setName("JButton2");
        ivjJButton2.setText("Cancel");
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJButton2;
  }

  /**
   * Return the JDialogContentPane property value, if neccessary initialize it.
   * @return javax.swing.JPanel
   */
  private JPanel getJDialogContentPane() {
    if (ivjJDialogContentPane == null) {
      try {
        ivjJDialogContentPane = new javax.swing.JPanel();
        ivjJDialogContentPane.setName("JDialogContentPane");
        ivjJDialogContentPane.setLayout(new BorderLayout());
        // Calling the getter again here does not recurse, because the field is already assigned
        // and the null check fails.
        getJDialogContentPane().add(getJPanel1(), "Center");
        getJDialogContentPane().add(getJPanel2(), "South");
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJDialogContentPane;
  }

  /**
   * Return the JPanel1 property value, if neccessary initialize it.
   * @return javax.swing.JPanel
   */
  private JPanel getJPanel1() {
    if (ivjJPanel1 == null) {
      try {
        ivjJPanel1 = new javax.swing.JPanel();
        ivjJPanel1.setName("JPanel1");
        ivjJPanel1.setLayout(new java.awt.FlowLayout());
        // Opcode is added before Index, so FlowLayout places the combo box to the left of the
        // field.
        getJPanel1().add(getOpcode(), getOpcode().getName());
        getJPanel1().add(getIndex(), getIndex().getName());
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPanel1;
  }

  /**
   * Return the JPanel2 property value, if neccessary initialize it.
   * @return javax.swing.JPanel
   */
  private JPanel getJPanel2() {
    if (ivjJPanel2 == null) {
      try {
        ivjJPanel2 = new javax.swing.JPanel();
        ivjJPanel2.setName("JPanel2");
        ivjJPanel2.setLayout(new java.awt.FlowLayout());
        getJPanel2().add(getJButton1(), getJButton1().getName());
        getJPanel2().add(getJButton2(), getJButton2().getName());
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPanel2;
  }


  /**
   * Return the Opcode property value.
   * @return javax.swing.JComboBox
   */
  private JComboBox getOpcode() {
    if (ivjOpcode == null) {
      try {
        ivjOpcode = new javax.swing.JComboBox();
        ivjOpcode.setName("Opcode");
        ivjOpcode.setPreferredSize(new java.awt.Dimension(100, 23));
        ivjOpcode.setMinimumSize(new java.awt.Dimension(100, 23));
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjOpcode;
  }

  /**
   * Every catch block in this class passes its throwable here, and the empty body discards it.
   */
  private void handleException(Throwable exception) {
    // noop
  }

  /**
   * Initializes connections
   */
  private void initConnections() throws java.lang.Exception {
    getJButton2().addActionListener(ivjEventHandler);
    getJButton1().addActionListener(ivjEventHandler);
  }

  private void initialize() {
    try {
      setName("IndexDialog");
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      setSize(200, 100);
      setModal(true);
      setTitle("Edit index");
      setContentPane(getJDialogContentPane());
      initConnections();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
    // Runs after the widgets exist, so the text field is created and filled with the wrapper's
    // index.
    getIndex().setText("" + wrapper.getIndex());

    // The JVM numbers the five typed load opcodes consecutively, so this range adds iload through
    // aload.
    for (int i = Constants.ILOAD; i <= Constants.ALOAD; i++)
      getOpcode().addItem(Constants.OPCODE_NAMES[i]);

    // The five store opcodes are also consecutive, so this range adds istore through astore.
    for (int i = Constants.ISTORE; i <= Constants.ASTORE; i++)
      getOpcode().addItem(Constants.OPCODE_NAMES[i]);

    getOpcode().addItem("ret");

    // Selection is by name, so the item changes only if the wrapper's opcode name is among the
    // entries added above.
    getOpcode().setSelectedItem(Constants.OPCODE_NAMES[wrapper.getOpcode()]);
  }

  public boolean isOk() {
    return ok;
  }

  /**
   * Standalone launcher using the no-argument constructor; closing the window ends the JVM.
   */
  public static void main(String[] args) {
    try {
      IndexDialog aIndexDialog;
      aIndexDialog = new IndexDialog();
      aIndexDialog.setModal(true);
      aIndexDialog.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        };
      });
      aIndexDialog.show();
      Insets insets = aIndexDialog.getInsets();
      // Adds the window insets to the size, so the content area keeps its original dimensions
      // inside the frame decorations.
      aIndexDialog.setSize(aIndexDialog.getWidth() + insets.left + insets.right, aIndexDialog.getHeight() + insets.top + insets.bottom);
      aIndexDialog.setVisible(true);
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JDialog");
      exception.printStackTrace(System.out);
    }
  }


  public void OK() {
    // Index stays 0 only when parsing fails, and in that case ok is false and the value is never
    // written.
    int index = 0;
    try {
      index = Integer.parseInt(getIndex().getText());
      ok = true;
    } catch (NumberFormatException e) {
      // On bad input the message goes to the main window's status line with a beep, and the dialog
      // stays open for another try.
      main.getStatus().setText("Illegal index: " + getIndex().getText());
      Factory.TOOLKIT.beep();
    }

    if(ok) {
      wrapper.setIndex(index);
      // The selected name is mapped back to its opcode number, the reverse of the lookup in
      // initialize.
      wrapper.setOpcode( Utility.searchOpcode((String)getOpcode().getSelectedItem()) );
      this.dispose();
    }
  }

  public IndexDialog() {
    super();
    // A default wrapper (ILOAD, index 0) gives initialize values to display.
    wrapper = new IndexWrapper(Constants.ILOAD, 0); // initialize shows a wrapper
    initialize();
  }

  /**
   * Initialize dialog and center it.
   */
  public IndexDialog(Code code, IndexWrapper wrapper) {
    // The owning frame and the main field come from the same chain, through the code's tree node
    // and its class tree.
    super(code.getTreeNode().getClassTree().getMain());
    this.main = code.getTreeNode().getClassTree().getMain();
    this.wrapper = wrapper;
    initialize();
    // Centering comes after initialize, so the dialog already has its size when placed over the
    // main window.
    Factory.centerDialog(main, this);
  }
}
