/*
 * Edits the match and target pairs of a switch in a modal dialog. The constructor loads the
 * wrapper's matches, targets and default target into a SelectTableModel, which the table displays.
 * The Match field and the Target range pick a value and an instruction. Add/Update and Remove
 * change the model, and selecting a row copies that row's values back into those two fields. OK
 * writes the model's default target, targets and matches back into the wrapper and closes the
 * dialog. The instruction-handle array is read once at construction, and Target slider values
 * index into it.
 */
package cck.gui;

import cck.beans.Code;
import cck.beans.Range;
import cck.util.Factory;
import cck.util.IntegerDocument;
import cck.util.SelectTableModel;
import cck.util.SelectWrapper;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.MethodGen;

public class SelectDialog
  extends javax.swing.JDialog
  implements javax.swing.event.ListSelectionListener
{
  IvjEventHandler       ivjEventHandler = new IvjEventHandler();
  private JButton ivjJButton1 = null;
  private JButton ivjJButton2 = null;
  private JPanel ivjJDialogContentPane = null;
  private JPanel ivjJPanel1 = null;
  private JPanel ivjJPanel2 = null;
  private Range ivjTarget = null;

  /**
   * Instruction handles of mg, read by the method-aware constructor. addPair maps a Target slider
   * value to an entry here. The no-argument constructor leaves this null.
   */
  private InstructionHandle[] ihs;
  private MethodGen mg;
  private Main main;
  private SelectWrapper wrapper;
  /**
   * Set to true only by OK(). Cancel and closing the window leave it false, and isOk reports it to
   * the caller once the modal dialog returns.
   */
  private boolean ok;
  private JButton ivjJButton3 = null;
  private JButton ivjJButton4 = null;
  private JScrollPane ivjJScrollPane1 = null;
  private JTable ivjTable = null;
  private JTextField ivjMatch = null;
  private SelectTableModel ivjmodel = null;
  private JLabel ivjJLabel1 = null;
  
  /**
   * One listener serves all four buttons. It tells them apart by comparing the event source with
   * the cached instance that each button getter returns.
   */
  class IvjEventHandler
    implements java.awt.event.ActionListener
  {
    public void actionPerformed(final ActionEvent e)
    {
      if (e.getSource() == SelectDialog.this.getJButton2())
        connEtoM1(e);
      if (e.getSource() == SelectDialog.this.getJButton4())
        connEtoM2(e);
      if (e.getSource() == SelectDialog.this.getJButton3())
        connEtoC1(e);
      if (e.getSource() == SelectDialog.this.getJButton1())
        connEtoC2(e);
    }
  }

  /**
   * Adds or updates the entry for instruction ihs[i]. With a non-empty match it parses the number
   * and adds a row: match "5" with slider value 3 gives addRow(5, ihs[3]). With a null or empty
   * match, ihs[i] becomes the default target instead.
   */
  private void addPair(String match, final int i)
  {
    // A negative slider value selects no instruction, so the model is left unchanged.
    if (i < 0) {
      return;
    }

    int ival = 0;

    if ((match != null) && (! match.equals(""))) { // explicit match given
      try {
        ival = Integer.parseInt(match);
      } catch (NumberFormatException ex) {
        // Text that does not parse as an int changes nothing in the model; it is only reported on
        // the status bar with a beep.
        main.getStatus().setText("Illegal number: " + match);
        Factory.TOOLKIT.beep();
        return;
      }
      getmodel().addRow(ival, ihs[i]);
    } else 
      getmodel().setTarget(ihs[i]);
  }

  private void connEtoC1(final ActionEvent arg1)
  {
    try {
      // The Target range's slider value is used as the index into ihs.
      addPair(getMatch().getText(), getTarget().getSliderValue());
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC2(final ActionEvent arg1)
  {
    try {
      OK();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoM1(final ActionEvent arg1)
  {
    try {
      dispose();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoM2(final ActionEvent arg1)
  {
    try {
      // The model's last row is treated as the default target and cannot be removed; any other
      // selected row is removed from the model.
      if (getTable().getSelectedRow() == getmodel().getRowCount()-1) {
        main.getStatus().setText("Can not remove default target");
        return;
      }
      getmodel().removeRow(getTable().getSelectedRow());
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  
  private void connPtoP1SetTarget()
  {
    try {
      // Binds the model to the table and rebuilds the columns from it, so the table shows whatever
      // the model holds.
      getTable().setModel(getmodel());
      getTable().createDefaultColumnsFromModel();
    } catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
    
  /**
   * Like the other getters here, this builds its component on the first call and returns the same
   * instance afterwards. The event handler's identity checks depend on that.
   */
  private javax.swing.JButton getJButton1()
  {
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
    
  private javax.swing.JButton getJButton2()
  {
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
    
  private javax.swing.JButton getJButton3() {
    if (ivjJButton3 == null) {
      try {
        ivjJButton3 = new javax.swing.JButton();
        ivjJButton3.setName("JButton3");
        ivjJButton3.setText("Add/Update");
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJButton3;
  }
    
  private javax.swing.JButton getJButton4() {
    if (ivjJButton4 == null) {
      try {
        ivjJButton4 = new javax.swing.JButton();
        ivjJButton4.setName("JButton4");
        ivjJButton4.setText("Remove");
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJButton4;
  }
  
  private javax.swing.JPanel getJDialogContentPane() {
    if (ivjJDialogContentPane == null) {
      try {
        ivjJDialogContentPane = new javax.swing.JPanel();
        ivjJDialogContentPane.setName("JDialogContentPane");
        ivjJDialogContentPane.setLayout(new java.awt.BorderLayout());
        // The nested getters build the component tree on first use: the OK and Cancel buttons go
        // in the bottom panel, and the editor and table go in the centre.
        getJDialogContentPane().add(getJPanel1(), "South");
        getJDialogContentPane().add(getJPanel2(), "Center");
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJDialogContentPane;
  }
    
  private JLabel getJLabel1() {
    if (ivjJLabel1 == null) {
      try {
        ivjJLabel1 = new javax.swing.JLabel();
        ivjJLabel1.setName("JLabel1");
        ivjJLabel1.setText("Match");
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJLabel1;
  }
    
  private javax.swing.JPanel getJPanel1() {
    if (ivjJPanel1 == null) {
      try {
        ivjJPanel1 = new javax.swing.JPanel();
        ivjJPanel1.setName("JPanel1");
        ivjJPanel1.setLayout(new java.awt.FlowLayout());
        getJPanel1().add(getJButton1(), getJButton1().getName());
        getJPanel1().add(getJButton2(), getJButton2().getName());
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPanel1;
  }
    
  private javax.swing.JPanel getJPanel2() {
    if (ivjJPanel2 == null) {
      try {
        ivjJPanel2 = new javax.swing.JPanel();
        ivjJPanel2.setName("JPanel2");

	java.awt.GridBagConstraints constraints;
	
        ivjJPanel2.setLayout(new java.awt.GridBagLayout());
	
	// Row 0 holds the Match label in column 0, the Match field in column 1 and the Target range in
	// column 2, which takes the spare width. The table spans columns 0 to 2 over rows 1 to 4 and
	// takes all spare space. Add/Update and Remove stack in column 3, rows 1 and 2.
	constraints = new java.awt.GridBagConstraints();
	constraints.gridx       = 1; constraints.gridy       = 0;
	constraints.fill        = java.awt.GridBagConstraints.HORIZONTAL;
	constraints.anchor      = java.awt.GridBagConstraints.NORTH;
	constraints.insets      = new java.awt.Insets(8, 4, 4, 4);
        getJPanel2().add(getMatch(), constraints);

	constraints = new java.awt.GridBagConstraints();
	constraints.gridx       = 2; constraints.gridy       = 0;
	constraints.fill        = java.awt.GridBagConstraints.BOTH;
	constraints.weightx     = 1.0;
	constraints.insets      = new java.awt.Insets(4, 4, 4, 4);
        getJPanel2().add(getTarget(), constraints);

	constraints = new java.awt.GridBagConstraints();
	constraints.gridx       = 0; constraints.gridy       = 1;
	constraints.gridwidth   = 3; constraints.gridheight  = 4; 
	constraints.fill        = java.awt.GridBagConstraints.BOTH;
	constraints.weightx     = 1.0; constraints.weighty     = 1.0;
	constraints.insets      = new java.awt.Insets(4, 4, 4, 4);
        getJPanel2().add(getJScrollPane1(), constraints);

	constraints = new java.awt.GridBagConstraints();
	constraints.gridx       = 3; constraints.gridy       = 1;
	constraints.fill        = java.awt.GridBagConstraints.HORIZONTAL;
	constraints.insets      = new java.awt.Insets(4, 4, 4, 4);
        getJPanel2().add(getJButton3(), constraints);

	constraints = new java.awt.GridBagConstraints();
	constraints.gridx       = 3; constraints.gridy       = 2;
	constraints.fill        = java.awt.GridBagConstraints.HORIZONTAL;
	constraints.insets      = new java.awt.Insets(4, 4, 4, 4);
        getJPanel2().add(getJButton4(), constraints);

	constraints = new java.awt.GridBagConstraints();
	constraints.gridx       = 0; constraints.gridy       = 0;
	constraints.anchor      = java.awt.GridBagConstraints.NORTH;
	constraints.insets      = new java.awt.Insets(8, 4, 4, 4);
        getJPanel2().add(getJLabel1(), constraints);

      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJPanel2;
  }

  private javax.swing.JScrollPane getJScrollPane1() {
    if (ivjJScrollPane1 == null) {
      try {
        ivjJScrollPane1 = new javax.swing.JScrollPane();
        ivjJScrollPane1.setName("JScrollPane1");
        getJScrollPane1().setViewportView(getTable());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjJScrollPane1;
  }
    
  private javax.swing.JTextField getMatch()
  {
    if (ivjMatch == null) {
      try {
        ivjMatch = new javax.swing.JTextField();
        ivjMatch.setName("Match");
        // IntegerDocument governs what can be typed into the Match field, but addPair still parses
        // the text and reports failures.
        ivjMatch.setDocument(new IntegerDocument());
        ivjMatch.setPreferredSize(new Dimension(50, 20));
        ivjMatch.setMinimumSize(new Dimension(50, 20));
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjMatch;
  }
      
  private SelectTableModel getmodel()
  {
    if (ivjmodel == null) {
      try {
        // Holds the rows and the default target. It is both the table's model and the source that
        // OK() copies into the wrapper.
        ivjmodel = new cck.util.SelectTableModel();
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjmodel;
  }
    
  private javax.swing.JTable getTable() {
    if (ivjTable == null) {
      try {
        ivjTable = new javax.swing.JTable();
        ivjTable.setName("Table");
        getJScrollPane1().setColumnHeaderView(ivjTable.getTableHeader());
        getJScrollPane1().getViewport().setBackingStoreEnabled(true);
        ivjTable.setBounds(0, 0, 450, 400);
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjTable;
  }
    
  /**
   * Range bean that picks an instruction index. It is re-initialised with mg and a position in the
   * constructor and whenever a table row is selected.
   */
  private Range getTarget()
  {
    if (ivjTarget == null) {
      try {
        ivjTarget = new cck.beans.Range();
        ivjTarget.setName("Target");
      } catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjTarget;
  }
    
  /**
   * Prints every Throwable caught by the handlers and getters in this class.
   */
  private void handleException(final Throwable ivjExc)
  {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    ivjExc.printStackTrace(System.out);
  }

  /**
   * All four buttons share ivjEventHandler, and then the model is attached to the table.
   */
  private void initConnections()
    throws Exception
  {
    getJButton2().addActionListener(ivjEventHandler);
    getJButton4().addActionListener(ivjEventHandler);
    getJButton3().addActionListener(ivjEventHandler);
    getJButton1().addActionListener(ivjEventHandler);
    connPtoP1SetTarget();
  }

  /**
   * Runs from both constructors before any data is loaded. That way the table, model and range
   * already exist when the method-aware constructor fills them.
   */
  private void initialize()
  {
    try
      {
        setName("SelectDialog");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setSize(400, 250);
        setModal(true);
        setTitle("Edit switch");
        setContentPane(getJDialogContentPane());
        initConnections();
      }
    catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    getTarget().getLabel().setText("Target");

    // Single selection makes the minimum selected index that valueChanged reads the only selected
    // row.
    getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    getTable().getSelectionModel().addListSelectionListener(this);
  }
    
  public boolean isOk()
  {
    return ok;
  }
    
  /**
   * Opens the dialog on its own through the no-argument constructor, so no method, instructions or
   * wrapper are loaded. Closing the window ends the JVM.
   */
  public static void main(String args[])
  {
    try
      {
        SelectDialog aSelectDialog;
        aSelectDialog = new SelectDialog();
        aSelectDialog.setModal(true);
        aSelectDialog.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e)
            {
              System.exit(0);
            }
          });
        aSelectDialog.show();
        Insets insets = aSelectDialog.getInsets();
        aSelectDialog.setSize(aSelectDialog.getWidth() + insets.left + insets.right, 
                              aSelectDialog.getHeight() + insets.top + insets.bottom);
        aSelectDialog.setVisible(true);
      }
    catch (Throwable exception)
      {
        System.err.println("Exception occurred in main() of javax.swing.JDialog");
        exception.printStackTrace(System.out);
      }
  }
  
  /**
   * Copies the edited default target, targets and matches from the model into the wrapper, records
   * success and closes. The wrapper is changed only here; Cancel skips all of it.
   */
  public void OK()
  {
    ok = true;
    wrapper.setTarget(getmodel().getTarget());
    wrapper.setTargets(getmodel().getTargets());
    wrapper.setMatchs(getmodel().getMatchs());
    dispose();
  }
  
  public void valueChanged(ListSelectionEvent e)
  {
    //Ignore extra messages.
    if (e.getValueIsAdjusting()) return;
    
    // Skips events fired while the selection is still changing, so the fields update once per
    // selection.
    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
    if (!lsm.isSelectionEmpty()) {
      int selectedRow     = lsm.getMinSelectionIndex();
      Object match        = getTable().getValueAt(selectedRow, 0);

      // Column 0 holds the match, with "default" on the default-target row. That value becomes an
      // empty Match field, which addPair treats as setting the default target, so Add/Update on
      // that row updates it again.
      if (match.equals("default"))
        match = "";

      // Column 1 holds the instruction position, which is used to move the Target range to that
      // instruction.
      Integer pos         = (Integer)getTable().getValueAt(selectedRow, 1);
               
      getMatch().setText(match.toString());
      getTarget().init(mg, pos, "Target");
    }
  }
    
  public SelectDialog()
  {
    super();
    initialize();
  }
    
  public SelectDialog(Code code, MethodGen mg, SelectWrapper wrapper)
  {
    // Both the owner window and the main window used for status messages come from the class tree
    // of the code's tree node.
    super(code.getTreeNode().getClassTree().getMain());
    
    this.mg   = mg;
    ihs       = mg.getInstructionList().getInstructionHandles();
    main      = code.getTreeNode().getClassTree().getMain();
    this.wrapper = wrapper;
        
    // initialize must run before the model and range are used below, because it wires the table to
    // the model.
    initialize();

    int[] matchs                = wrapper.getMatchs();
    InstructionHandle[] targets = wrapper.getTargets();

    // Loads the wrapper's default target first, then one row per match. matchs and targets are
    // paired by index, so the loop reads targets[i] for every i below matchs.length.
    getmodel().setTarget(wrapper.getTarget());
    getTarget().init(mg, 0, "Target");

    for (int i=0; i < matchs.length; i++)
      getmodel().addRow(matchs[i], targets[i]);
    
    // Centres the dialog on the main window after it is built and filled.
    Factory.centerDialog(main, this);
  }
}
