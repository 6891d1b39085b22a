/*
 * Implements a find over the class tree that does not wrap around. The user types a name into an
 * editable combo box and picks a direction and options. find() walks a flat cached list of the
 * tree's class, field and method nodes from the current selection toward one end of the list, and
 * selects the first node whose name matches. traverse() builds the list in depth-first order. The
 * list is rebuilt only after the dialog, registered as a TreeModelListener on the tree model, has
 * seen a change. The Main passed to the constructor supplies the tree and the status line used to
 * report a miss.
 */
package cck.gui;

import cck.tree.ClassNode;
import cck.tree.FieldNode;
import cck.tree.MethodNode;
import cck.tree.TreeNode;

public class FindDialog extends javax.swing.JDialog
 implements javax.swing.event.TreeModelListener {

  /**
   * Routes both buttons through one listener by comparing the event source: Close disposes the
   * dialog and Find runs the search.
   */
  class IvjEventHandler implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if (e.getSource() == FindDialog.this.getJButton2())
	connEtoM1(e);
      if (e.getSource() == FindDialog.this.getJButton1())
	connEtoC1(e);
    };
  };
  IvjEventHandler ivjEventHandler = new IvjEventHandler();
  private javax.swing.JButton ivjJButton1 = null;
  private javax.swing.JButton ivjJButton2 = null;
  private javax.swing.JPanel ivjJDialogContentPane = null;
  private javax.swing.JLabel ivjJLabel1 = null;
  private javax.swing.JComboBox ivjWhat = null;
  private javax.swing.JPanel ivjJPanel1 = null;
  private java.awt.GridLayout ivjJPanel1GridLayout = null;
  private javax.swing.JPanel ivjJPanel2 = null;
  private javax.swing.JPanel ivjJPanel3 = null;
  private javax.swing.JCheckBox ivjCase = null;
  private javax.swing.JRadioButton ivjDown = null;
  private java.awt.GridLayout ivjJPanel2GridLayout = null;
  private java.awt.GridLayout ivjJPanel3GridLayout = null;
  private javax.swing.JRadioButton ivjUp = null;
  private javax.swing.JCheckBox ivjWhole = null;

  /**
   * Supplies the class tree that is searched and the status label used for misses. It is null when
   * the dialog is made by the no-arg constructor, and then no tree listener is registered.
   */
  private Main main; // Main object

  /**
   * Set by every tree model event and cleared when find() rebuilds cached, so the list is rebuilt
   * at the next search after a change rather than on each event.
   */
  private boolean tree_changed    = false;
  /**
   * Flat depth-first list of the class, field and method nodes, null until the first search.
   */
  private java.util.ArrayList cached       = null;
  /**
   * Strings already added to the combo box; add() returns false for a repeat, which keeps
   * duplicates out of the history. The comparison is exact, so "Foo" and "foo" are kept as two
   * entries.
   */
  private java.util.HashSet whats         = new java.util.HashSet();


/**
 * Any Throwable from find() is printed by handleException and the dialog stays open.
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		this.find();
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


  private void find() {
    // The selected item of the editable combo box holds the typed text. Null or empty text ends
    // the search before anything changes.
    String what = (String)getWhat().getSelectedItem();

    if((what == null) || "".equals(what))
      return;

    if(whats.add(what))
      getWhat().addItem(what);

    boolean matchCase = getCase().isSelected();

    // Only the search copy is lowered; the history entry above and the not-found message keep the
    // text as typed. Names are lowered the same way in the loop, so "Get" matches "getName".
    if(!matchCase)
      what = what.toLowerCase();

    // The search starts from the tree's current node. A missing or no-longer-valid node falls back
    // to the root, which is then selected so the selection shows where the search began.
    TreeNode node = main.getClassTree().getCurrentNode();

    if((node == null) || !node.isValid())
      node = null;

    if(node == null)
      node = main.getClassTree().getRoot();

    main.getClassTree().setSelectedNode(node);

    // Rebuilt on the first search and after any tree model event.
    if(tree_changed || (cached == null)) {
      cached = new java.util.ArrayList();
      traverse(cached, main.getClassTree().getRoot());
      tree_changed = false;
    }

    boolean up = getUp().isSelected();

    // With no node in the list, start before the first entry going down and after the last going
    // up, so that the first step reaches the end entry.
    int        start = up? cached.size() : -1;
    // indexOf is -1 when the node is not in the list; start then stays as set above.
    int start_index = cached.indexOf(node);

    if(start_index >= 0)
      start = start_index;

    // The direction fixes the step and the last index visited: going up the walk ends at index 0,
    // going down at the last entry. There is no wrap-around, so a search from the last entry going
    // down finds nothing.
    int  change = up? -1 : +1;
    int     end = up? 0 : (cached.size() - 1);

    boolean whole = getWhole().isSelected();
    TreeNode found = null;

    // Trace with 5 entries and the current node at index 2: going down visits 3 and 4 and stops
    // when i reaches 5; going up visits 1 and 0 and stops at -1. The start entry itself is never
    // tested. With an empty list, down starts at i=0 against a stop value of 0 and up at i=-1
    // against -1, so the body never runs.
    for(int i=start+change; i != end + change; i += change) {
      found = (TreeNode)cached.get(i);

      String     str = found.getName();

      if(!matchCase)
	str = str.toLowerCase();

      // && binds tighter than ||, so this reads (whole and equal) or (not whole and contained).
      // Whole words means the full name equals the text, not a word found inside the name.
      if(whole && what.equals(str) || !whole && (str.indexOf(what) >= 0)) {
	break;
      }

      // Cleared on each miss, so found is non-null after the loop only when a match caused the
      // break.
      found = null;
    }

    // A match moves the tree selection to it. A miss leaves the start node selected, reports the
    // typed text in the status label and beeps.
    if(found != null) {
      main.getClassTree().setSelectedNode(found);
    }
    else {
      main.getStatus().setText(getWhat().getSelectedItem() + ": not found");
      cck.util.Factory.TOOLKIT.beep();
    }
  }


/**
 * Return the Case property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getCase() {
  if (ivjCase == null) {
    try {
      ivjCase = new javax.swing.JCheckBox();
      ivjCase.setName("Case");
      ivjCase.setMnemonic('m');
      ivjCase.setText("Match case");
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjCase;
}


  /**
   * @return true, if want to match case
   */
  public boolean getCaseSelected() { return getCase().isSelected(); }


  /**
   * @return radio button for searching down the list
   */
  private javax.swing.JRadioButton getDown() {
    if (ivjDown == null) {
      try {
	ivjDown = new javax.swing.JRadioButton();
	ivjDown.setName("Down");
	// Down starts selected, so a first search goes down unless the user picks Up.
	ivjDown.setSelected(true);
	ivjDown.setMnemonic('d');
	ivjDown.setText("Down");
      } catch (java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjDown;
  }


  /**
   * @return true, if search down the list
   */
  public boolean getDownSelected() { return getDown().isSelected(); }


/**
 * Return the JButton1 property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getJButton1() {
  if (ivjJButton1 == null) {
    try {
      ivjJButton1 = new javax.swing.JButton();
      ivjJButton1.setName("JButton1");
      ivjJButton1.setMnemonic('f');
      ivjJButton1.setText("Find");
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
      ivjJButton2.setMnemonic('c');
      ivjJButton2.setText("Close");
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
      ivjJDialogContentPane.setLayout(new java.awt.GridBagLayout());
      ivjJDialogContentPane.setAlignmentY(0.0F);

      // The grid has three columns. The label, text box and Find sit on row 0, and Close sits
      // under Find on row 1. The direction and options panels span columns 0 and 1 from row 1 and
      // take all extra space through their weights.
      java.awt.GridBagConstraints constraintsJLabel1 = new java.awt.GridBagConstraints();
      constraintsJLabel1.gridx = 0; constraintsJLabel1.gridy = 0;
      constraintsJLabel1.insets = new java.awt.Insets(4, 4, 4, 4);
      getJDialogContentPane().add(getJLabel1(), constraintsJLabel1);

      java.awt.GridBagConstraints constraintsWhat = new java.awt.GridBagConstraints();
      constraintsWhat.gridx = 1; constraintsWhat.gridy = 0;
      constraintsWhat.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraintsWhat.insets = new java.awt.Insets(4, 4, 4, 4);
      getJDialogContentPane().add(getWhat(), constraintsWhat);

      java.awt.GridBagConstraints constraintsJButton1 = new java.awt.GridBagConstraints();
      constraintsJButton1.gridx = 2; constraintsJButton1.gridy = 0;
      constraintsJButton1.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraintsJButton1.insets = new java.awt.Insets(4, 4, 4, 4);
      getJDialogContentPane().add(getJButton1(), constraintsJButton1);

      java.awt.GridBagConstraints constraintsJButton2 = new java.awt.GridBagConstraints();
      constraintsJButton2.gridx = 2; constraintsJButton2.gridy = 1;
      constraintsJButton2.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraintsJButton2.insets = new java.awt.Insets(4, 4, 4, 4);
      getJDialogContentPane().add(getJButton2(), constraintsJButton2);

      java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
      constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 1;
      constraintsJPanel1.gridwidth = 2;
      constraintsJPanel1.gridheight = 2;
      constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
      constraintsJPanel1.weightx = 1.0;
      constraintsJPanel1.weighty = 1.0;
      constraintsJPanel1.insets = new java.awt.Insets(4, 4, 4, 4);
      getJDialogContentPane().add(getJPanel1(), constraintsJPanel1);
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
      ivjJLabel1.setText("Find what: ");
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJLabel1;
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
      ivjJPanel1.setLayout(getJPanel1GridLayout());
      getJPanel1().add(getJPanel2(), getJPanel2().getName());
      getJPanel1().add(getJPanel3(), getJPanel3().getName());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJPanel1;
}


/**
 * Return the JPanel1GridLayout property value.
 * @return java.awt.GridLayout
 */
private java.awt.GridLayout getJPanel1GridLayout() {
  // A new layout is built on each call. The default layout has a single row, and the row count
  // governs, so the two panels sit side by side.
  java.awt.GridLayout ivjJPanel1GridLayout = null;
  try {
    ivjJPanel1GridLayout = new java.awt.GridLayout();
    ivjJPanel1GridLayout.setColumns(2);
  } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
  }
  return ivjJPanel1GridLayout;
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
      ivjJPanel2.setBorder(cck.util.Factory.getBorder("Direction"));
      ivjJPanel2.setLayout(getJPanel2GridLayout());
      getJPanel2().add(getUp(), getUp().getName());
      getJPanel2().add(getDown(), getDown().getName());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJPanel2;
}


/**
 * Return the JPanel2GridLayout property value.
 * @return java.awt.GridLayout
 */
private java.awt.GridLayout getJPanel2GridLayout() {
  java.awt.GridLayout ivjJPanel2GridLayout = null;
  try {
    // Two rows and one column, so the two radio buttons stack vertically.
    ivjJPanel2GridLayout = new java.awt.GridLayout(2, 1);
  } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
  }
  return ivjJPanel2GridLayout;
}


/**
 * Return the JPanel3 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel3() {
  if (ivjJPanel3 == null) {
    try {
      ivjJPanel3 = new javax.swing.JPanel();
      ivjJPanel3.setName("JPanel3");
      ivjJPanel3.setBorder(cck.util.Factory.getBorder("Options"));
      ivjJPanel3.setLayout(getJPanel3GridLayout());
      getJPanel3().add(getCase(), getCase().getName());
      getJPanel3().add(getWhole(), getWhole().getName());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJPanel3;
}


/**
 * Return the JPanel3GridLayout property value.
 * @return java.awt.GridLayout
 */
private java.awt.GridLayout getJPanel3GridLayout() {
  java.awt.GridLayout ivjJPanel3GridLayout = null;
  try {
    // Two rows and one column, so the two check boxes stack vertically.
    ivjJPanel3GridLayout = new java.awt.GridLayout(2, 1);
  } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
  }
  return ivjJPanel3GridLayout;
}


/**
 * Return the Up property value.
 * @return javax.swing.JRadioButton
 */
private javax.swing.JRadioButton getUp() {
  if (ivjUp == null) {
    try {
      ivjUp = new javax.swing.JRadioButton();
      ivjUp.setName("Up");
      ivjUp.setMnemonic('u');
      ivjUp.setText("Up");
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjUp;
}


  /**
   * @return true, if search up the list
   */
  public boolean getUpSelected() { return getUp().isSelected(); }


  /**
   * Return the What property value.
   *
   * @return  What combo box
   */
  public javax.swing.JComboBox getWhat() {
    if (ivjWhat == null) {
      try {
	ivjWhat = new javax.swing.JComboBox();
	ivjWhat.setName("What");
	ivjWhat.setAlignmentY(0.0F);
	// Editable so that new text can be typed as well as picked from earlier searches.
	ivjWhat.setEditable(true);
      } catch (java.lang.Throwable ivjExc) {
	handleException(ivjExc);
      }
    }
    return ivjWhat;
  }


/**
 * Return the Whole property value.
 * @return javax.swing.JCheckBox
 */
private javax.swing.JCheckBox getWhole() {
  if (ivjWhole == null) {
    try {
      ivjWhole = new javax.swing.JCheckBox();
      ivjWhole.setName("Whole");
      ivjWhole.setMnemonic('w');
      ivjWhole.setText("Whole words");
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjWhole;
}


  /**
   * @return true, if match whole words only
   */
  public boolean getWholeSelected() { return getWhole().isSelected(); }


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
    setName("FindDialog");
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setSize(350, 154);
    setTitle("Find");
    setContentPane(getJDialogContentPane());
    initConnections();
  } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
  }

  // The group makes Up and Down mutually exclusive, so find() only needs to test Up.
  javax.swing.ButtonGroup group = new javax.swing.ButtonGroup();

  group.add(getUp());
  group.add(getDown());

  // Registers the dialog to hear every change to the tree model. A dialog made without a main
  // window has no tree to hear.
  if(main != null)
    main.getClassTree().getmodel().addTreeModelListener(this);
}


/**
 * main entrypoint - starts the part when it is run as an application
 * @param args java.lang.String[]
 */
  public static void main(java.lang.String[] args) {
	// Runs the dialog on its own with no Main; closing the window exits the JVM.
	try {
		FindDialog aFindDialog;
		aFindDialog = new FindDialog();
		aFindDialog.setModal(true);
		aFindDialog.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		aFindDialog.show();
		java.awt.Insets insets = aFindDialog.getInsets();
		aFindDialog.setSize(aFindDialog.getWidth() + insets.left + insets.right, aFindDialog.getHeight() + insets.top + insets.bottom);
		aFindDialog.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of javax.swing.JDialog");
		exception.printStackTrace(System.out);
	}
}

  /**
   * Recursively add all ClassNode, FieldNode and MethodNodes
   * to the list.
   * @param list
   * @param node
   */
  private static void traverse(java.util.ArrayList list, TreeNode node) {
    // Preorder: a node is added before its children, so the list follows the tree's top-to-bottom
    // order. Nodes of other types are left out of the list, but their children are still visited.
    if((node instanceof ClassNode) ||
       (node instanceof FieldNode) || (node instanceof MethodNode))
      list.add(node);

    int n = node.getChildCount();

    for(int i=0; i < n; i++)
      traverse(list, (TreeNode)node.getChildAt(i));
  }

  /**
   * All four model events only mark the cache stale. The event details are not used, because the
   * whole list is rebuilt.
   */
  public void treeNodesChanged(javax.swing.event.TreeModelEvent e) {
    tree_changed = true;
  }

  public void treeNodesInserted(javax.swing.event.TreeModelEvent e) {
    tree_changed = true;
  }

  public void treeNodesRemoved(javax.swing.event.TreeModelEvent e) {
    tree_changed = true;
  }

  public void treeStructureChanged(javax.swing.event.TreeModelEvent e) {
    tree_changed = true;
  }

/**
 * Creates the dialog without an owner.
 */
public FindDialog() {
  super();
  initialize();
}


/**
 * Constructor
 */
public FindDialog(Main main) {
  // main is stored before initialize() so that initialize() registers the tree model listener.
  super(main);
  this.main = main;
  initialize();
}
}
