/*
 * Modal dialog that edits the index and increment held by an IncWrapper. The constructor taking a
 * Code finds the main window through the code's tree node and class tree and makes it the owner.
 * It then copies the wrapper's two values into text fields and centres the dialog. OK parses both
 * fields and, only if both parse, writes them back to the wrapper and closes; otherwise it reports
 * the text in the main window's status line, beeps and stays open. Cancel just closes, and isOk
 * tells a caller afterwards whether the values were written.
 */
package cck.gui;

import cck.beans.Code;
import cck.util.Factory;
import cck.util.IncWrapper;
import cck.util.IntegerDocument;
import cck.util.NumberDocument;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Edit increment instruction.
 */

public class IncDialog extends javax.swing.JDialog {
  IvjEventHandler ivjEventHandler = new IvjEventHandler();

  private JTextField ivjInc = null;
  private JTextField ivjIndex = null;
  private JButton ivjJButton1 = null;
  private JButton ivjJButton2 = null;
  private JPanel ivjJDialogContentPane = null;
  private JLabel ivjJLabel1 = null;
  private JLabel ivjJLabel11 = null;
  private JPanel ivjJPanel1 = null;
  private JPanel ivjJPanel2 = null;
  /**
   * Set only by a successful OK and never reset; Cancel or closing the window leaves it false.
   */
  private boolean        ok = false;

  /**
   * Receives the parsed values; nothing is written to it until both fields parse.
   */
  private IncWrapper wrapper; // Wrapper to edit
  /**
   * Supplies the status line used on bad input and the window the dialog is centred over.
   */
  private Main main;          // Owning main window

  /**
   * Routes both buttons: JButton2 (Cancel) disposes, and JButton1 (OK) runs OK().
   */
  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if(e.getSource() == IncDialog.this.getJButton2())
        connEtoM1(e);

      if(e.getSource() == IncDialog.this.getJButton1())
        connEtoC1(e);
    }
  }

   private void connEtoC1(ActionEvent arg1) {
    try {
      OK();
    } catch(Throwable exception) {
      handleException(exception);
    }
  }
  private void connEtoM1(ActionEvent arg1) {
    try {
      dispose();
    } catch(Throwable exception) {
      handleException(exception);
    }
  }

  private JTextField getInc() {
    if(ivjInc == null) {
      try {
        ivjInc = new javax.swing.JTextField();
        ivjInc.setName("Inc");
        ivjInc.setPreferredSize(new java.awt.Dimension(50, 20));
        // Whatever this document accepts, the text still goes through Integer.parseInt in OK, so
        // an empty field is refused there.
        ivjInc.setDocument(new IntegerDocument());
        ivjInc.setMinimumSize(new java.awt.Dimension(50, 20));
      } catch(Throwable e) {
        handleException(e);
      }
    }
    return ivjInc;
  }
  private JTextField getIndex() {
    if(ivjIndex == null) {
      try {
        ivjIndex = new javax.swing.JTextField();
        ivjIndex.setName("Index");
        ivjIndex.setPreferredSize(new java.awt.Dimension(50, 20));
        ivjIndex.setDocument(new NumberDocument());
        ivjIndex.setMinimumSize(new java.awt.Dimension(50, 20));
      } catch(Throwable e) {
        handleException(e);
      }
    }
    return ivjIndex;
  }
  private JButton getJButton1() {
    if(ivjJButton1 == null) {
      try {
        ivjJButton1 = new javax.swing.JButton();
        ivjJButton1.setName("JButton1");
        ivjJButton1.setText("OK");
      } catch(Throwable e) {
        handleException(e);
      }
    }
    return ivjJButton1;
  }
  private JButton getJButton2() {
    if(ivjJButton2 == null) {
      try {
        ivjJButton2 = new javax.swing.JButton();
        ivjJButton2.setName("JButton2");
        ivjJButton2.setText("Cancel");
      } catch(Throwable e) {
        handleException(e);
      }
    }
    return ivjJButton2;
  }
  private JPanel getJDialogContentPane() {
    if(ivjJDialogContentPane == null) {
      try {
        ivjJDialogContentPane = new JPanel();
        ivjJDialogContentPane.setName("JDialogContentPane");
        ivjJDialogContentPane.setLayout(new BorderLayout());
        // Buttons go to the south and the two labelled fields to the centre.
        getJDialogContentPane().add(getJPanel1(), "South");
        getJDialogContentPane().add(getJPanel2(), "Center");
      } catch(Throwable e) {
        handleException(e);
      }
    }
    return ivjJDialogContentPane;
  }
  private JLabel getJLabel1() {
    if(ivjJLabel1 == null) {
      try {
        ivjJLabel1 = new javax.swing.JLabel();
        ivjJLabel1.setName("JLabel1");
        ivjJLabel1.setText("Index");
      } catch(Throwable e) {
        handleException(e);
      }
    }
    return ivjJLabel1;
  }
  private JLabel getJLabel11() {
    if(ivjJLabel11 == null) {
      try {
        ivjJLabel11 = new javax.swing.JLabel();
        ivjJLabel11.setName("JLabel11");
        ivjJLabel11.setText("Increment");
      } catch(Throwable e) {
        handleException(e);
      }
    }
    return ivjJLabel11;
  }
  private JPanel getJPanel1() {
    if(ivjJPanel1 == null) {
      try {
        ivjJPanel1 = new javax.swing.JPanel();
        ivjJPanel1.setName("JPanel1");
        ivjJPanel1.setLayout(new java.awt.FlowLayout());
        getJPanel1().add(getJButton1(), getJButton1().getName());
        getJPanel1().add(getJButton2(), getJButton2().getName());
      } catch(Throwable e) {
        handleException(e);
      }
    }
    return ivjJPanel1;
  }
  private JPanel getJPanel2() {
    if(ivjJPanel2 == null) {
      try {
        ivjJPanel2 = new javax.swing.JPanel();
        ivjJPanel2.setName("JPanel2");
        ivjJPanel2.setLayout(new java.awt.FlowLayout());
        getJPanel2().add(getJLabel1(), getJLabel1().getName());
        getJPanel2().add(getIndex(), getIndex().getName());
        getJPanel2().add(getJLabel11(), getJLabel11().getName());
        getJPanel2().add(getInc(), getInc().getName());
      } catch(Throwable e) {
        handleException(e);
      }
    }
    return ivjJPanel2;
  }
  /**
   * Swallows every exception without output, so a getter that fails returns whatever its field
   * holds, possibly null.
   */
  private void handleException(Throwable exception) {
  }
  private void initConnections() throws Exception {
    getJButton2().addActionListener(ivjEventHandler);
    getJButton1().addActionListener(ivjEventHandler);
  }
  private void initialize() {
    try {
      setName("IncDialog");
      setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
      setSize(250, 100);
      // Modal, so showing the dialog blocks the caller until dispose, and by then the wrapper
      // already holds any accepted values.
      setModal(true);
      setTitle("Edit increment instruction");
      setContentPane(getJDialogContentPane());
      initConnections();
    } catch(Throwable e) {
      handleException(e);
    }
  }

  /** @return true if OK was pressed.
   */
  public boolean isOk() { return ok; }

  /**
   * Launcher using the no-argument constructor, which sets neither a wrapper nor a main window.
   */
  public static void main(String[] args) {
    try {
      IncDialog aIncDialog = new IncDialog();
      aIncDialog.setModal(true);
      aIncDialog.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        }
      });
      aIncDialog.show();
      java.awt.Insets insets = aIncDialog.getInsets();
      aIncDialog.setSize(aIncDialog.getWidth() + insets.left + insets.right, aIncDialog.getHeight() + insets.top + insets.bottom);
      aIncDialog.setVisible(true);
    } catch(Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JDialog");
      exception.printStackTrace(System.out);
    }
  }

  /** User pressed Okay.
   */
  public void OK() { // Have look at the fields
    // Both fields are parsed before anything is written; e.g. index '3' with an empty increment
    // fails on the second parse, so ok stays false and the wrapper keeps its values.
    int index = 0, inc = 0;

    try {
      index = Integer.parseInt(getIndex().getText());
      inc   = Integer.parseInt(getInc().getText());
      ok    = true; } catch(NumberFormatException e) {
      // Shows both raw texts in the main window's status line; the dialog stays open for
      // correction.
      main.getStatus().setText("Illegal numbers: " + getIndex().getText() +
                               " " + getInc().getText());
      Factory.TOOLKIT.beep();
    }

    // dispose ends the modal wait only after both setters have run.
    if(ok) {
      wrapper.setIndex(index);
      wrapper.setInc(inc);
      dispose();
    }
  }
  public IncDialog() {
    super();
    initialize();
  }

  public IncDialog(Code code, IncWrapper wrapper) {
    // The main window becomes the owner, so the modal dialog belongs to it.
    super(code.getTreeNode().getClassTree().getMain());
    this.wrapper = wrapper;
    main         = code.getTreeNode().getClassTree().getMain();

    initialize();

    // The fields start with the wrapper's current values as decimal text.
    getIndex().setText(wrapper.getIndex() + "");
    getInc().setText(wrapper.getInc() + "");

    // Centred after initialize has set the size, so the position fits the 250 by 100 dialog.
    Factory.centerDialog(main, this);
   }
}
