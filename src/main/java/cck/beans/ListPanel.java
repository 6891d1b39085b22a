/*
 * Lays out a single-selection table in a scroll pane with New, Edit and Remove buttons beside it,
 * and routes their events to overridable hooks. The buttons call Add, Edit with the selected row
 * and force set, and Remove with the selected row. A left double-click on a selected row also
 * forces Edit, while a plain selection change calls Edit unforced. The base hooks only print a
 * placeholder message, so subclasses supply the behaviour and use current_index to remember which
 * row is being edited.
 */
package cck.beans;

import cck.tree.TreeNode;

import java.awt.Dimension;
import java.awt.event.InputEvent;

import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

/** Base panel holding a table and New/Edit/Remove buttons; subclasses override the actions.
 */
public class ListPanel extends Panel implements javax.swing.event.ListSelectionListener {
  private javax.swing.JButton ivjJButton = null;
  private javax.swing.JButton ivjJButton1 = null;
  private javax.swing.JButton ivjJButton2 = null;
  private javax.swing.JScrollPane ivjJScrollPane2 = null;
  private javax.swing.JTable ivjTable = null;

  /**
   * Created in the constructor before initialize, which registers it on the table and all three
   * buttons.
   */
  IvjEventHandler ivjEventHandler;

  public ListPanel() {
    super();
    ivjEventHandler = new IvjEventHandler();

    initialize();
  }

  public void Add() {
    System.out.println("Override me");
  }

  private void connEtoC1(java.awt.event.MouseEvent arg1) {
    try {
      this.table_MouseClicked(arg1);
    } catch (Throwable e) {
      handleException(e);
    }
  }

  private void connEtoC2(java.awt.event.ActionEvent arg1) {
    try {
      // getSelectedRow yields -1 when nothing is selected, so Remove overrides must accept -1.
      this.Remove(getTable().getSelectedRow());
    } catch (Throwable e) {
      handleException(e);
    }
  }

  private void connEtoC3(java.awt.event.ActionEvent arg1) {
    try {
      this.Add();
    } catch (Throwable e) {
      handleException(e);
    }
  }

  private void connEtoC4(java.awt.event.ActionEvent arg1) {
    try {
      // Forced, so the editor opens even when none is showing; the index is -1 with no selection.
      this.Edit(getTable().getSelectedRow(), true);
    } catch (Throwable e) {
      handleException(e);
    }
  }

  public void Edit(int index) {
    System.out.println("Override me");
  }

  public void Edit(int index, boolean force) {
    System.out.println("Override me");
  }

  private javax.swing.JButton getJButton() {
    if (ivjJButton == null) {
      try {
        ivjJButton = new javax.swing.JButton();
        ivjJButton.setName("JButton");
        ivjJButton.setText("New ...");
      } catch (Throwable e) {
        handleException(e);
      }
    }

    return ivjJButton;
  }

  private javax.swing.JButton getJButton1() {
    if (ivjJButton1 == null) {
      try {
        ivjJButton1 = new javax.swing.JButton();
        ivjJButton1.setName("JButton1");
        ivjJButton1.setText("Edit ...");
      } catch (Throwable e) {
        handleException(e);
      }
    }

    return ivjJButton1;
  }

  private javax.swing.JButton getJButton2() {
    if (ivjJButton2 == null) {
      try {
        ivjJButton2 = new javax.swing.JButton();
        ivjJButton2.setName("JButton2");
        ivjJButton2.setText("Remove");
      } catch (Throwable e) {
        handleException(e);
      }
    }

    return ivjJButton2;
  }

  private javax.swing.JScrollPane getJScrollPane2() {
    if (ivjJScrollPane2 == null) {
      try {
        ivjJScrollPane2 = new javax.swing.JScrollPane();
        ivjJScrollPane2.setName("JScrollPane2");
        // The field is already assigned when getTable runs, and getTable calls back into this
        // method for the header, so the assignment must come first or the two calls would recurse
        // without end.
        getJScrollPane2().setViewportView(getTable());
      } catch (Throwable e) {
        handleException(e);
      }
    }

    return ivjJScrollPane2;
  }

  public javax.swing.JTable getTable() {
    if (ivjTable == null) {
      try {
        ivjTable = new javax.swing.JTable();
        ivjTable.setName("Table");
        // ivjTable is assigned before this call for the same reason, since getJScrollPane2 in turn
        // calls getTable.
        getJScrollPane2().setColumnHeaderView(ivjTable.getTableHeader());
        getJScrollPane2().getViewport().setBackingStoreEnabled(true);
        ivjTable.setBounds(0, 0, 450, 400);
      } catch (Throwable e) {
        handleException(e);
      }
    }

    return ivjTable;
  }

  public TreeNode getTreeNode() {
    System.out.println("Override me");
    return null;
  }

  /**
   * Exceptions caught by the connEtoC methods are printed to standard output and otherwise
   * ignored, so a failing hook leaves the panel running.
   */
  private void handleException(Throwable exception) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  private void initConnections() throws Exception {
    getTable().addMouseListener(ivjEventHandler);
    getJButton2().addActionListener(ivjEventHandler);
    getJButton().addActionListener(ivjEventHandler);
    getJButton1().addActionListener(ivjEventHandler);
  }

  private void initialize() {
    try {
      setName("Variables");
      setLayout(new java.awt.GridBagLayout());
      setSize(500, 200);

      // Buttons sit in column 1, rows 0 to 2; the table fills column 0 across four rows and takes
      // all spare space through its weights.
      java.awt.GridBagConstraints constraintsJButton = new java.awt.GridBagConstraints();
      constraintsJButton.gridx = 1;
      constraintsJButton.gridy = 0;
      constraintsJButton.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraintsJButton.insets = new java.awt.Insets(4, 4, 4, 4);
      add(getJButton(), constraintsJButton);

      java.awt.GridBagConstraints constraintsJButton1 = new java.awt.GridBagConstraints();
      constraintsJButton1.gridx = 1;
      constraintsJButton1.gridy = 1;
      constraintsJButton1.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraintsJButton1.insets = new java.awt.Insets(4, 4, 4, 4);
      add(getJButton1(), constraintsJButton1);

      java.awt.GridBagConstraints constraintsJButton2 = new java.awt.GridBagConstraints();
      constraintsJButton2.gridx = 1;
      constraintsJButton2.gridy = 2;
      constraintsJButton2.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraintsJButton2.insets = new java.awt.Insets(4, 4, 4, 4);
      add(getJButton2(), constraintsJButton2);

      java.awt.GridBagConstraints constraintsJScrollPane2 = new java.awt.GridBagConstraints();
      constraintsJScrollPane2.gridx = 0;
      constraintsJScrollPane2.gridy = 0;
      constraintsJScrollPane2.gridheight = 4;
      constraintsJScrollPane2.fill = java.awt.GridBagConstraints.BOTH;
      constraintsJScrollPane2.weightx = 1.0;
      constraintsJScrollPane2.weighty = 1.0;
      constraintsJScrollPane2.insets = new java.awt.Insets(4, 4, 4, 4);
      add(getJScrollPane2(), constraintsJScrollPane2);

      initConnections();
    } catch (Throwable e) {
      handleException(e);
    }

    // Replaces the 500x200 size set above with 500x300, which also becomes the preferred and
    // minimum size.
    Dimension size = new Dimension(500, 300);

    setSize(size.width, size.height);
    setPreferredSize(size);
    setMinimumSize(size);

    // Single selection makes getMinSelectionIndex in valueChanged the one selected row.
    getTable().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    getTable().getSelectionModel().addListSelectionListener(this);
  }

  /**
   * Shows a Variables panel in a frame for standalone viewing; closing the window exits the JVM.
   */
  public static void main(String[] args) {
    try {
      JFrame frame = new javax.swing.JFrame();
      Variables aVariables;
      aVariables = new Variables();
      frame.setContentPane(aVariables);
      frame.setSize(aVariables.getSize());
      frame.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        }
      });

      frame.show();
      java.awt.Insets insets = frame.getInsets();
      frame.setSize(frame.getWidth() + insets.left + insets.right,
                    frame.getHeight() + insets.top + insets.bottom);
      frame.setVisible(true);
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of cck.beans.Panel");
      exception.printStackTrace(System.out);
    }
  }

  public void Remove(int index) {
    System.out.println("Override me");
  }

  public void table_MouseClicked(java.awt.event.MouseEvent e) {
    int selected = getTable().getSelectedRow();

    // Needs a selected row, two clicks and the left button; the first click's selection change has
    // already called Edit unforced.
    if((selected != -1) && (e.getClickCount() == 2) && ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0))
      Edit(selected, true);
  }

  /**
   * Does nothing here; subclasses such as LineNumbers override it to write the table back.
   */
  public void update() {}

  public void valueChanged(ListSelectionEvent event) {
    // Skips events fired while a selection is still being dragged, so Edit runs once per settled
    // selection.
    if(event.getValueIsAdjusting())
      return;

    ListSelectionModel lsm = (ListSelectionModel)event.getSource();

    if(!lsm.isSelectionEmpty())
      Edit(lsm.getMinSelectionIndex(), false);
  }

  /**
   * Picks the hook by comparing the event source with each button, and sends table clicks to
   * table_MouseClicked.
   */
  class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.MouseListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if (e.getSource() == ListPanel.this.getJButton2())
        connEtoC2(e);

      if (e.getSource() == ListPanel.this.getJButton())
        connEtoC3(e);

      if (e.getSource() == ListPanel.this.getJButton1())
        connEtoC4(e);
    }

    public void mouseClicked(java.awt.event.MouseEvent e) {
      if (e.getSource() == ListPanel.this.getTable())
        connEtoC1(e);
    }

    public void mouseEntered(java.awt.event.MouseEvent e) { }
    public void mouseExited(java.awt.event.MouseEvent e) { }
    public void mousePressed(java.awt.event.MouseEvent e) { }
    public void mouseReleased(java.awt.event.MouseEvent e) { }
  }

  /**
   * -1 means no row is being edited; subclasses set it when opening an editor and reset it on
   * removal.
   */
  protected int current_index = -1;
}
