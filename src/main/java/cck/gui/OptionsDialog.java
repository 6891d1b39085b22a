/*
 * Modal dialog that edits three settings kept in Properties: how many items the class list shows,
 * whether it is sorted by frequency or by name, and whether debug info is stripped from edited
 * methods. The overridden show fills the controls from the current property values each time the
 * dialog opens, so edits dropped by Cancel are replaced on the next opening. OK writes the
 * controls back with Properties.setProperty and then calls Properties.update. Components are built
 * lazily by caching getters, arranged as a vertical stack of two bordered panels above a row
 * holding OK and Cancel.
 */
package cck.gui;

import cck.util.Factory;
import cck.util.NumberDocument;
import cck.util.Properties;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import sun.awt.OrientableFlowLayout;

public class OptionsDialog extends JDialog {
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private JButton ivjJButton1 = null;
    private JButton ivjJButton2 = null;
    private JPanel ivjJDialogContentPane = null;
    private JPanel ivjJPanel1 = null;
    private JPanel ivjJPanel2 = null;
    private JLabel ivjJLabel1 = null;
    private JLabel ivjJLabel2 = null;
    private JPanel ivjJPanel3 = null;
    private JPanel ivjJPanel4 = null;
    /**
     * Check box whose state is saved as cck.strip_attributes.
     */
    private JCheckBox ivjStrip = null;
    private OrientableFlowLayout ivjJPanel3OrientableFlowLayout = null;
    private OrientableFlowLayout ivjJPanel4OrientableFlowLayout = null;
    /**
     * The name and frequency radio buttons are joined in one ButtonGroup in initialize, so at most
     * one of them is selected.
     */
    private JRadioButton ivjname = null;
    private JRadioButton ivjfrequency = null;
    /**
     * Text field for the maximum number of class list items, saved as cck.classlist_size.
     */
    private JTextField ivjsize = null;

    /**
     * Compares the event source by identity with the cached buttons; only OK and Cancel are wired,
     * so any other source is ignored.
     */
    class IvjEventHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == OptionsDialog.this.getJButton2())
                connEtoM1(e);
            if (e.getSource() == OptionsDialog.this.getJButton1())
                connEtoC1(e);
        }
    }

    /**
     * Runs OK for the OK button; any Throwable from saving the properties is printed here instead
     * of leaving the listener.
     */
    private void connEtoC1(java.awt.event.ActionEvent arg1) {
        try {
            OK();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Cancel discards the edits by only disposing; nothing is written to Properties.
     */
    private void connEtoM1(java.awt.event.ActionEvent arg1) {
        try {
            this.dispose();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Return the frequency property value.
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getfrequency() {
        if (ivjfrequency == null) {
            try {
                ivjfrequency = new javax.swing.JRadioButton();
                ivjfrequency.setName("frequency");
                ivjfrequency.setText("frequency");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            };
        }

        return ivjfrequency;
    }

    private JButton getJButton1() {
        if (ivjJButton1 == null) {
            try {
                ivjJButton1 = new javax.swing.JButton();
                ivjJButton1.setName("JButton1");
                ivjJButton1.setText("OK");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            };
        }

        return ivjJButton1;
    }

    private JButton getJButton2() {
        if (ivjJButton2 == null) {
            try {
                ivjJButton2 = new javax.swing.JButton();
                ivjJButton2.setName("JButton2");
                ivjJButton2.setText("Cancel");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            };
        }

        return ivjJButton2;
    }

    /**
     * BorderLayout puts the two stacked option panels in the center and the OK/Cancel row along
     * the bottom edge.
     */
    private JPanel getJDialogContentPane() {
        if (ivjJDialogContentPane == null) {
            try {
                ivjJDialogContentPane = new javax.swing.JPanel();
                ivjJDialogContentPane.setName("JDialogContentPane");
                ivjJDialogContentPane.setLayout(new java.awt.BorderLayout());
                getJDialogContentPane().add(getJPanel1(), "Center");
                getJDialogContentPane().add(getJPanel2(), "South");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            };
        }

        return ivjJDialogContentPane;
    }

    /**
     * Return the JLabel1 property value.
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel1() {
        if (ivjJLabel1 == null) {
            try {
                ivjJLabel1 = new javax.swing.JLabel();
                ivjJLabel1.setName("JLabel1");
                ivjJLabel1.setText("Sort by:");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel1;
    }

    private JLabel getJLabel2() {
        if (ivjJLabel2 == null) {
            try {
                ivjJLabel2 = new javax.swing.JLabel();
                ivjJLabel2.setName("JLabel2");
                ivjJLabel2.setText("Max. items");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            };
        }

        return ivjJLabel2;
    }

    private JPanel getJPanel1() {
        if (ivjJPanel1 == null) {
            try {
                ivjJPanel1 = new javax.swing.JPanel();
                ivjJPanel1.setName("JPanel1");
                // Stacks the class selector panel above the code options panel, in add order.
                ivjJPanel1.setLayout(new sun.awt.VerticalBagLayout());
                getJPanel1().add(getJPanel3(), getJPanel3().getName());
                getJPanel1().add(getJPanel4(), getJPanel4().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            };
        }

        return ivjJPanel1;
    }

    private JPanel getJPanel2() {
        if (ivjJPanel2 == null) {
            try {
                ivjJPanel2 = new javax.swing.JPanel();
                ivjJPanel2.setName("JPanel2");
                ivjJPanel2.setLayout(new java.awt.FlowLayout());
                // FlowLayout ignores the name constraint; the buttons appear in add order, OK then
                // Cancel.
                getJPanel2().add(getJButton1(), getJButton1().getName());
                getJPanel2().add(getJButton2(), getJButton2().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjJPanel2;
    }

    /**
     * Bordered panel holding, left to right: the max items label and field, then the sort label
     * and the frequency and name radio buttons.
     */
    private JPanel getJPanel3() {
        if (ivjJPanel3 == null) {
            try {
                ivjJPanel3 = new javax.swing.JPanel();
                ivjJPanel3.setName("JPanel3");
                ivjJPanel3.setPreferredSize(new java.awt.Dimension(300, 40));
                ivjJPanel3.setBorder(Factory.getBorder("Class selector"));
                // Each call to the layout getter builds a fresh left-aligned layout, and this
                // panel is its only user.
                ivjJPanel3.setLayout(getJPanel3OrientableFlowLayout());
                ivjJPanel3.setMinimumSize(new java.awt.Dimension(300, 40));
                getJPanel3().add(getJLabel2(), getJLabel2().getName());
                getJPanel3().add(getsize(), getsize().getName());
                getJPanel3().add(getJLabel1(), getJLabel1().getName());
                getJPanel3().add(getfrequency(), getfrequency().getName());
                getJPanel3().add(getname(), getname().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            };
        }

        return ivjJPanel3;
    }

    /**
     * The local variable has the same name as the field, so the field is not assigned here; the
     * new layout is only returned.
     */
    private OrientableFlowLayout getJPanel3OrientableFlowLayout() {
        OrientableFlowLayout ivjJPanel3OrientableFlowLayout = null;
        try {
            ivjJPanel3OrientableFlowLayout = new OrientableFlowLayout();
            ivjJPanel3OrientableFlowLayout.setAlignment(OrientableFlowLayout.LEFT);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        return ivjJPanel3OrientableFlowLayout;
    }

    private JPanel getJPanel4() {
        if (ivjJPanel4 == null) {
            try {
                ivjJPanel4 = new javax.swing.JPanel();
                ivjJPanel4.setName("JPanel4");
                ivjJPanel4.setPreferredSize(new java.awt.Dimension(300, 40));
                // Second bordered panel, holding only the strip check box.
                ivjJPanel4.setBorder(Factory.getBorder("Code options"));
                ivjJPanel4.setLayout(getJPanel4OrientableFlowLayout());
                ivjJPanel4.setMinimumSize(new java.awt.Dimension(300, 40));
                getJPanel4().add(getStrip(), getStrip().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            };
        }

        return ivjJPanel4;
    }

    /**
     * Same pattern as the JPanel3 layout: a new left-aligned layout is returned on each call, and
     * the field is not set.
     */
    private OrientableFlowLayout getJPanel4OrientableFlowLayout() {
        OrientableFlowLayout ivjJPanel4OrientableFlowLayout = null;
        try {
            ivjJPanel4OrientableFlowLayout = new OrientableFlowLayout();
            ivjJPanel4OrientableFlowLayout.setAlignment(OrientableFlowLayout.LEFT);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        return ivjJPanel4OrientableFlowLayout;
    }

    /**
     * Return the name property value.
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getname() {
        if (ivjname == null) {
            try {
                ivjname = new javax.swing.JRadioButton();
                ivjname.setName("name");
                ivjname.setText("name");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            };
        }

        return ivjname;
    }

    /**
     * Return the size property value.
     * @return javax.swing.JTextField
     */
    private JTextField getsize() {
        // Preferred, minimum and maximum sizes are all 40 by 20, so layouts keep the field at that
        // size; its content model is a NumberDocument.
        if (ivjsize == null) {
            try {
                ivjsize = new javax.swing.JTextField();
                ivjsize.setName("size");
                ivjsize.setPreferredSize(new java.awt.Dimension(40, 20));
                ivjsize.setDocument(new NumberDocument());
                ivjsize.setMaximumSize(new java.awt.Dimension(40, 20));
                ivjsize.setMinimumSize(new java.awt.Dimension(40, 20));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            };
        }

        return ivjsize;
    }

    private JCheckBox getStrip() {
        if (ivjStrip == null) {
            try {
                ivjStrip = new javax.swing.JCheckBox();
                ivjStrip.setName("Strip");
                ivjStrip.setToolTipText("Strips local variables, etc. from methods when saving them");
                ivjStrip.setText("Strip debug info from edited methods");
                // The action command matches the component name; no listener in this class reads
                // it.
                ivjStrip.setActionCommand("Strip");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return ivjStrip;
    }

    /**
     * Exceptions are printed, as OpenDialog does.
     */
    private void handleException(java.lang.Throwable exception) {
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }

    /**
     * Initializes connections
     */
    private void initConnections() throws java.lang.Exception {
        // Only OK and Cancel get the handler; the radio buttons and check box are read only when
        // OK runs.
        getJButton2().addActionListener(ivjEventHandler);
        getJButton1().addActionListener(ivjEventHandler);
    }

    /**
     * Initializes the dialog and its components.
     */
    private void initialize() {
        // Width and height are given directly here, and the content pane is set before
        // initConnections so the buttons wired are those already in the layout.
        try {
            setName("OptionsDialog");
            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            setSize(330, 190);
            setModal(true);
            setTitle("CCK options");
            setContentPane(getJDialogContentPane());
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        };
        // Grouping runs outside the try, so the radio buttons stay mutually exclusive even if the
        // setup above failed.
        javax.swing.ButtonGroup bg = new javax.swing.ButtonGroup();
        bg.add(getfrequency());
        bg.add(getname());
    }

    /**
     * Starts the application.
     * @param args an array of command-line arguments
     */
    public static void main(java.lang.String[] args) {
        // Standalone entry point; closing the window exits the JVM.
        try {
            OptionsDialog aOptionsDialog;
            aOptionsDialog = new OptionsDialog();
            aOptionsDialog.setModal(true);
            aOptionsDialog.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                };
            });
            // Goes through the show override below, so the controls are filled from Properties
            // before the dialog appears.
            aOptionsDialog.show();
            java.awt.Insets insets = aOptionsDialog.getInsets();
            aOptionsDialog.setSize(aOptionsDialog.getWidth() + insets.left + insets.right, aOptionsDialog.getHeight() + insets.top + insets.bottom);
            aOptionsDialog.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JDialog");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Disposes first, then saves. Exceptions thrown here go to handleException, which prints them.
     */
    private void OK() {
        dispose();

        // An empty field leaves cck.classlist_size unchanged; for example, clearing the field and
        // pressing OK keeps the earlier list size, while typing 25 stores the string "25".
        String size = getsize().getText();
        if (! "".equals(size))
            Properties.setProperty("cck.classlist_size", size);

        // Any state other than frequency selected, including neither button selected, stores name.
        if (getfrequency().isSelected())
            Properties.setProperty("cck.sort_by", "frequency");
        else
            Properties.setProperty("cck.sort_by", "name");

        // Stores the boolean as the string "true" or "false", built by concatenation with an empty
        // string.
        Properties.setProperty("cck.strip_attributes", "" + getStrip().isSelected());

        // Called once, after all three settings are set, so they are applied together.
        Properties.update();
    }

    public void show() {
        // The three properties must be present with these types: Integer for the list size, String
        // for the sort order, Boolean for the strip flag; otherwise a cast or call here throws
        // before the dialog appears.
        Integer size = (Integer)Properties.getProperty("cck.classlist_size");
        getsize().setText(size.toString());

        // Any stored value other than frequency selects name, so one radio button is always
        // selected when the dialog opens.
        if (((String)Properties.getProperty("cck.sort_by")).equals("frequency"))
            getfrequency().setSelected(true);
        else
            getname().setSelected(true);

        Boolean st = (Boolean)Properties.getProperty("cck.strip_attributes");
        getStrip().setSelected(st.booleanValue());

        // The controls are filled before the dialog is displayed; because the dialog is modal,
        // this call does not return until it closes.
        super.show();
    }

    public OptionsDialog() {
        super();
        initialize();
    }

    /**
     * Unlike OpenDialog, no reference to Main is kept; the frame is only the dialog's owner.
     */
    public OptionsDialog(Main m) {
        super(m);
        initialize();
    }
}
