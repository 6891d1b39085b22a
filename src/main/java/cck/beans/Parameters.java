package cck.beans;

import cck.util.ParametersTableModel;

import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

import org.apache.bcel.classfile.Utility;
import org.apache.bcel.generic.InstructionList;
import org.apache.bcel.generic.LocalVariableGen;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.Type;

/**
 * Panel for editing the parameters (types and names) of a method.
 */
public class Parameters extends javax.swing.JPanel implements ListSelectionListener {
	private JButton ivjAdd = null;
	private JButton ivjDown = null;
	private JScrollPane ivjJScrollPane1 = null;
	private ParametersTableModel ivjmodel = null;
	private JButton ivjRemove = null;
	private JButton ivjUp = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JTextField ivjName3 = null;
	private JTable ivjTable = null;
	private KnownClasses ivjType = null;

	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// Sources are compared by identity. This works because each lazy getter always returns
			// the same instance once it has been created.
			if (e.getSource() == Parameters.this.getAdd())
				connEtoC1(e);

			if (e.getSource() == Parameters.this.getRemove())
				connEtoM1(e);

			if (e.getSource() == Parameters.this.getUp())
				connEtoC2();

			if (e.getSource() == Parameters.this.getDown())
				connEtoC3(e);
		};
	};

	/**
	 * Add parameter to method.
	 * @param type Name of type of the variable.
	 * @param name Name of the variable.
	 */
	public void addParameter(String type, String name) {
		// A null or empty type or name is dropped silently, with no row added.
		if ((type == null) || (name == null) || name.equals("") || type.equals(""))
			return;

		getmodel().addRow(type, name);
	}

	private void connEtoC1(ActionEvent arg1) {
		try {
			this.addParameter(getType().getClassName(), getName3().getText());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2() {
		try {
			this.moveUp(getTable().getSelectedRows());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(ActionEvent arg1) {
		try {
			this.moveDown(getTable().getSelectedRows());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoM1(ActionEvent arg1) {
		try {
			// getSelectedRow() is -1 when nothing is selected. Whatever the model throws for that
			// is caught and only printed.
			getmodel().removeRow(getTable().getSelectedRow());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connPtoP1SetTarget() {
		try {
			getTable().setModel(getmodel());
			getTable().createDefaultColumnsFromModel();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Return the Add property value.
	 * @return javax.swing.JButton
	 */
	public JButton getAdd() {
		if (ivjAdd == null) {
			try {
				ivjAdd = new javax.swing.JButton();
				ivjAdd.setName("Add");
				ivjAdd.setText("Add/Update");
				ivjAdd.setActionCommand("Add");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAdd;
	}

	/**
	 * Return the Down property value.
	 * @return javax.swing.JButton
	 */
	private JButton getDown() {
		if (ivjDown == null) {
			try {
				ivjDown = new javax.swing.JButton();
				ivjDown.setName("Down");
				ivjDown.setText("");
				ivjDown.setMaximumSize(new java.awt.Dimension(25, 25));
				// If the image is not on the classpath, the exception is caught and the button
				// keeps its size but has no icon.
				ivjDown.setIcon(
						new javax.swing.ImageIcon(getClass().getResource("/images/down.gif")));
				ivjDown.setPreferredSize(new java.awt.Dimension(25, 25));
				ivjDown.setMinimumSize(new java.awt.Dimension(25, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDown;
	}

	/**
	 * Return the JScrollPane1 property value.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1() {
		if (ivjJScrollPane1 == null) {
			try {
				ivjJScrollPane1 = new javax.swing.JScrollPane();
				ivjJScrollPane1.setName("JScrollPane1");
				// The field is already assigned above, so this call returns it instead of
				// recursing. getTable() calls back into getJScrollPane1(), and that only
				// terminates because of this order.
				getJScrollPane1().setViewportView(getTable());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJScrollPane1;
	}

	/**
	 * Return the model property value.
	 * @return ParametersTableModel
	 */
	private ParametersTableModel getmodel() {
		if (ivjmodel == null) {
			try {
				ivjmodel = new cck.util.ParametersTableModel();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmodel;
	}

	/**
	 * Return the Name3 property value.
	 * @return javax.swing.JTextField
	 */
	private JTextField getName3() {
		if (ivjName3 == null) {
			try {
				ivjName3 = new javax.swing.JTextField();
				ivjName3.setName("Name3");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjName3;
	}

	/**
	 * Return current parameter names.
	 * @return String[]
	 */
	public String[] getNames() {
		String[][] data = getmodel().getData();
		String[] names = new String[data.length];

		for (int i = 0; i < data.length; i++)
			names[i] = data[i][1];

		return names;
	}

	/**
	 * Return the Remove property value.
	 * @return javax.swing.JButton
	 */
	public JButton getRemove() {
		if (ivjRemove == null) {
			try {
				ivjRemove = new javax.swing.JButton();
				ivjRemove.setName("Remove");
				ivjRemove.setText("Remove");
				ivjRemove.setActionCommand("Remove");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRemove;
	}

	/**
	 * Return the Table property value.
	 * @return javax.swing.JTable
	 */
	private JTable getTable() {
		if (ivjTable == null) {
			try {
				ivjTable = new javax.swing.JTable();
				ivjTable.setName("Table");
				getJScrollPane1().setColumnHeaderView((ivjTable.getTableHeader()));
				getJScrollPane1().getViewport().setBackingStoreEnabled(true);
				ivjTable.setBounds(0, 0, 450, 400);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTable;
	}

	/**
	 * Return the Type property value.
	 * @return cck.beans.KnownClasses
	 */
	private KnownClasses getType() {
		if (ivjType == null) {
			try {
				ivjType = new cck.beans.KnownClasses();
				ivjType.setName("Type");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjType;
	}

	/**
	 * Get current argument types.
	 * @return Type[]
	 */
	public Type[] getTypes() {
		String[][] data = getmodel().getData();
		Type[] types = new Type[data.length];

		for (int i = 0; i < data.length; i++)
			types[i] = Type.getType(Utility.getSignature(data[i][0]));

		return types;
	}

	/**
	 * Return the Up property value.
	 * @return javax.swing.JButton
	 */
	private JButton getUp() {
		if (ivjUp == null) {
			try {
				ivjUp = new javax.swing.JButton();
				ivjUp.setName("Up");
				ivjUp.setText("");
				ivjUp.setMaximumSize(new java.awt.Dimension(25, 25));
				ivjUp.setIcon(
						new javax.swing.ImageIcon(getClass().getResource("/images/UP.GIF")));
				ivjUp.setPreferredSize(new java.awt.Dimension(25, 25));
				ivjUp.setMinimumSize(new java.awt.Dimension(25, 25));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUp;
	}

	/**
	 * Handle exception.
	 */
	private void handleException(Throwable e) {
		// Every builder and handler failure ends up here and is only printed. A getter can
		// therefore return null or a half-configured component.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		e.printStackTrace(System.out);
	}

	/**
	 * Fill table with initial data.
	 */
	public void init(Type[] types) {
		for (int i = 0; i < types.length; i++)
			addParameter(types[i].toString(), "arg" + i);
	}

	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		getAdd().addActionListener(ivjEventHandler);
		getRemove().addActionListener(ivjEventHandler);
		getUp().addActionListener(ivjEventHandler);
		getDown().addActionListener(ivjEventHandler);
		connPtoP1SetTarget();
	}

	/**
	 * Initialize class.
	 */
	private void initialize() {
		try {
			setName("Parameters");
			setBorder(cck.util.Factory.getBorder("Method parameters"));
			setLayout(new java.awt.GridBagLayout());
			setMaximumSize(new java.awt.Dimension(400, 200));
			setPreferredSize(new java.awt.Dimension(400, 200));
			setSize(400, 200);
			setMinimumSize(new java.awt.Dimension(400, 200));

			// Row 0 holds the type chooser and name field. The table spans columns 0 and 1 over
			// rows 1 to 5, and the buttons stack in column 2.
			java.awt.GridBagConstraints constraintsType = new java.awt.GridBagConstraints();
			constraintsType.gridx = 0;
			constraintsType.gridy = 0;
			constraintsType.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsType.weighty = 1.0;
			constraintsType.insets = new Insets(4, 4, 4, 4);
			add(getType(), constraintsType);

			java.awt.GridBagConstraints constraintsJScrollPane1 =
					new java.awt.GridBagConstraints();
			constraintsJScrollPane1.gridx = 0;
			constraintsJScrollPane1.gridy = 1;
			constraintsJScrollPane1.gridwidth = 2;
			constraintsJScrollPane1.gridheight = 5;
			constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJScrollPane1.weightx = 1.0;
			constraintsJScrollPane1.weighty = 1.0;
			constraintsJScrollPane1.insets = new Insets(4, 4, 4, 4);
			add(getJScrollPane1(), constraintsJScrollPane1);

			java.awt.GridBagConstraints constraintsAdd = new java.awt.GridBagConstraints();
			constraintsAdd.gridx = 2;
			constraintsAdd.gridy = 1;
			constraintsAdd.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsAdd.insets = new Insets(4, 4, 4, 4);
			add(getAdd(), constraintsAdd);

			java.awt.GridBagConstraints constraintsRemove = new java.awt.GridBagConstraints();
			constraintsRemove.gridx = 2;
			constraintsRemove.gridy = 2;
			constraintsRemove.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsRemove.insets = new Insets(4, 4, 4, 4);
			add(getRemove(), constraintsRemove);

			java.awt.GridBagConstraints constraintsUp = new java.awt.GridBagConstraints();
			constraintsUp.gridx = 2;
			constraintsUp.gridy = 3;
			constraintsUp.insets = new Insets(4, 4, 4, 4);
			add(getUp(), constraintsUp);

			java.awt.GridBagConstraints constraintsDown = new java.awt.GridBagConstraints();
			constraintsDown.gridx = 2;
			constraintsDown.gridy = 4;
			constraintsDown.insets = new Insets(4, 4, 4, 4);
			add(getDown(), constraintsDown);

			java.awt.GridBagConstraints constraintsN = new java.awt.GridBagConstraints();
			constraintsN.gridx = 1;
			constraintsN.gridy = 0;
			constraintsN.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsN.weightx = 1.0;
			constraintsN.insets = new Insets(4, 4, 4, 4);
			add(getName3(), constraintsN);
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

		// Single selection, so moveUp and moveDown always receive at most one row.
		getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getTable().getSelectionModel().addListSelectionListener(this);
		// These lines run outside the try, so a missing "Type" or "Name" column makes getColumn
		// throw out of the constructor. The columns only exist after connPtoP1SetTarget has set
		// the model.
		getTable().getColumn("Type").setMinWidth(150);
		getTable().getColumn("Name").setMinWidth(100);
	}

	/**
	 * Starts the application.
	 * @param args An array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			Parameters aParameters = new Parameters();
			frame.setContentPane(aParameters);
			frame.setSize(aParameters.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});

			frame.show();
			java.awt.Insets insets = frame.getInsets();
			// Grows the frame by its decorations so the content area keeps the panel's 400x200.
			frame.setSize(frame.getWidth() + insets.left + insets.right,
					frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Small helper method for Table.
	 * Move all selected rows one row down.
	 * @param rows Array of row-indices.
	 */
	public void moveDown(int[] rows) {
		if (rows.length == 0)
			return;

		int first = rows[0];
		// Down on the last row moves nothing, so the selection stays, as Up on the first row.
		if (first + rows.length >= getmodel().getRowCount())
			return;

		getmodel().moveRows(first, first + 1, rows.length);
		getTable().getSelectionModel().setSelectionInterval(first + 1,
				first + 1 + (rows.length - 1));
	}

	/**
	 * Small helper method for Table.
	 * Move all selected rows one row up.
	 * @param rows Array of row-indices.
	 */
	public void moveUp(int[] rows) {
		if (rows.length == 0)
			return;

		int first = rows[0];
		// Only the first index and the count are passed, which relies on the selection being one
		// contiguous block. For example, rows {2} gives moveRows(2, 1, 1).
		getmodel().moveRows(first, first - 1, rows.length);
		// Reselecting the moved block lets repeated clicks keep moving the same parameter.
		getTable().getSelectionModel().setSelectionInterval(first - 1,
				first - 1 + (rows.length - 1));
	}

	/**
	 * Show type and name of the first selected row in the editing fields.
	 * @param e javax.swing.event.ListSelectionEvent
	 */
	public void valueChanged(javax.swing.event.ListSelectionEvent e) {
		// Intermediate events during a drag are skipped, so the editors only follow the final
		// selection.
		if (e.getValueIsAdjusting())
			return;

		ListSelectionModel lsm = (ListSelectionModel) e.getSource();

		if (!lsm.isSelectionEmpty()) {
			int row = lsm.getMinSelectionIndex();

			String type = (String) getTable().getValueAt(row, 0);
			String name = (String) getTable().getValueAt(row, 1);

			// Copies the selected row into the editing fields so that Add/Update can send back an
			// edited version.
			getType().addClass(type);
			getName3().setText(name);
		}
	}

	/**
	 * Create an empty parameter panel.
	 */
	public Parameters() {
		super();
		initialize();
	}

	/**
	 * Create a parameter panel filled with the given types.
	 */
	public Parameters(Type[] types) {
		// this() must run first so that the model and table exist before rows are added.
		this();
		init(types);
	}

	/**
	 * Create a parameter panel filled with the arguments of the given method.
	 */
	public Parameters(MethodGen mg) {
		this();

		Type[] types = mg.getArgumentTypes();
		LocalVariableGen[] vars = new LocalVariableGen[types.length];
		InstructionList il = mg.getInstructionList();
		// Slot 0 holds the receiver in instance methods.
		int j = (mg.isStatic()) ? 0 : 1; // local variables start one later for non-static methods

		for (int i = 0; i < types.length; j += types[i++].getSize()) {
			// Each argument first gets a default entry named "arg" + i at its local slot j, which
			// grows by two after a long or double, covering the whole instruction list, so every
			// parameter has a name even without debug info.
			// An abstract or native method has no instruction list, so its entries get null handles.
			vars[i] = new LocalVariableGen(j, "arg" + i, types[i], (il != null) ? il.getStart() : null,
					(il != null) ? il.getEnd() : null);
		}

		LocalVariableGen[] av = mg.getLocalVariables();

		for (int i = 0; i < av.length; i++) {
			// Only locals in a parameter's slot replace its default, so slot 0 (this) and body
			// locals are ignored.
			for (int k = 0; k < vars.length; k++)
				if (vars[k].getIndex() == av[i].getIndex())
					vars[k] = av[i];
		}

		for (int i = 0; i < vars.length; i++)
			addParameter(vars[i].getType().toString(), vars[i].getName());
	}
}
