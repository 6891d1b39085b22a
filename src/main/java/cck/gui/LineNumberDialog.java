/*
 * Provides a dialog for editing one entry of a method's line-number table: the source line number
 * as text and, through a Range component, the instruction the entry is attached to. The
 * application gets a shared instance from getInstance, calls display to load a LineNumberGen with
 * its MethodGen and LineNumbers container, and then shows the dialog. OK, reached through
 * IvjEventHandler, closes the dialog, parses the text into the source line, rebinds the entry to
 * the instruction handle at the slider's index and asks the LineNumbers container to update.
 * Cancel and the window close button only dispose the dialog.
 */
package cck.gui;

import cck.beans.LineNumbers;
import cck.beans.Range;
import cck.util.Factory;
import cck.util.NumberDocument;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.bcel.generic.LineNumberGen;
import org.apache.bcel.generic.MethodGen;

public class LineNumberDialog extends JDialog {

    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    /**
     * Created by getInstance on the first call and never cleared. After dispose, the same object
     * with its components is handed out again, and display refreshes its values.
     */
    private static LineNumberDialog instance = null;

    private JButton ivjJButton1 = null;

    private JButton ivjJButton2 = null;

    private JPanel ivjJDialogContentPane = null;

    private JPanel ivjJPanel2 = null;

    /**
     * Set only by the private constructor. OK uses it to reach the status bar when the line number
     * cannot be parsed.
     */
    private Main main;

    /**
     * current_number, numbers and mg are set only by display and are read by OK, so display must
     * run before OK is pressed.
     */
    private LineNumberGen current_number;

    private LineNumbers numbers;

    private Range range;

    private MethodGen mg;

    private JPanel ivjDisplay = null;

    private JLabel ivjJLabel1 = null;

    private Range ivjRange = null;

    private JTextField ivjSourceLine = null;

    class IvjEventHandler implements java.awt.event.ActionListener {

        public void actionPerformed(java.awt.event.ActionEvent e) {
            // Cancel is tested first, but each button matches only its own branch.
            if(e.getSource() == LineNumberDialog.this.getJButton2())
                connEtoM1(e);
            if(e.getSource() == LineNumberDialog.this.getJButton1())
                connEtoC1(e);
        }
    }

    /** Connection OK() */

    private void connEtoC1(java.awt.event.ActionEvent arg1) {
        try {
            // Anything thrown by OK, such as an index the handle array does not have, goes to
            // handleException, which drops it.
            OK();
        } catch(Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /** Close dialog */

    private void connEtoM1(java.awt.event.ActionEvent arg1) {
        try {
            dispose();
        } catch(Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /** Display the current line number */

    public void display(LineNumbers ln, MethodGen mg, LineNumberGen lng) {
        // Concatenating with an empty string turns the int into its decimal text.
        getSourceLine().setText("" + lng.getSourceLine());
        // Range receives the method and the bytecode offset of the entry's current instruction,
        // and OK reads the chosen position back through getSliderValue.
        getRange().init(mg, lng.getInstruction().getPosition(), "Code line");
        current_number = lng;
        numbers = ln;
        this.mg = mg;
    }

    /** Get display panel */

    private JPanel getDisplay() {
        if(ivjDisplay == null) {
            try {
                ivjDisplay = new JPanel();
                ivjDisplay.setName("Display");
                ivjDisplay.setLayout(new java.awt.GridBagLayout());
                java.awt.GridBagConstraints constraintsJLabel1 = new java.awt.GridBagConstraints();
                // The label goes in column 0, the text field in column 1 and the Range in column
                // 2. weightx on the last two gives them the extra width.
                constraintsJLabel1.gridx = 0;
                constraintsJLabel1.gridy = 0;
                constraintsJLabel1.insets = new java.awt.Insets(6, 4, 4, 4);
                getDisplay().add(getJLabel1(), constraintsJLabel1);

                java.awt.GridBagConstraints constraintsSourceLine = new java.awt.GridBagConstraints();
                constraintsSourceLine.gridx = 1;
                constraintsSourceLine.gridy = 0;
                constraintsSourceLine.weightx = 1.0;
                constraintsSourceLine.insets = new java.awt.Insets(6, 4, 4, 4);
                getDisplay().add(getSourceLine(), constraintsSourceLine);

                java.awt.GridBagConstraints constraintsRange = new java.awt.GridBagConstraints();
                constraintsRange.gridx = 2;
                constraintsRange.gridy = 0;
                // The Range spans two rows and fills its cell in both directions, so it takes any
                // extra height.
                constraintsRange.gridheight = 2;
                constraintsRange.fill = java.awt.GridBagConstraints.BOTH;
                constraintsRange.weightx = 1.0;
                constraintsRange.weighty = 1.0;
                constraintsRange.insets = new java.awt.Insets(4, 4, 4, 4);
                getDisplay().add(getRange(), constraintsRange);
            } catch(java.lang.Throwable e) {
                handleException(e);
            }
        }
        return ivjDisplay;
    }

    /** Only one dialog is allowed at one time */

    public static LineNumberDialog getInstance(Main main) {
        // The main argument is used only on the first call. Later calls return the existing dialog
        // whatever frame is passed.
        if(instance == null)
            instance = new LineNumberDialog(main);
        return instance;
    }

    /** OK button */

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

    /** Cancel button */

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

    /** Get content panel */

    private JPanel getJDialogContentPane() {
        if(ivjJDialogContentPane == null) {
            try {
                ivjJDialogContentPane = new JPanel();
                ivjJDialogContentPane.setName("JDialogContentPane");
                ivjJDialogContentPane.setLayout(new BorderLayout());
                getJDialogContentPane().add(getDisplay(), "North");
                getJDialogContentPane().add(getJPanel2(), "South");
            } catch(Throwable e) {
                handleException(e);
            }
        }
        return ivjJDialogContentPane;
    }

    /** Get label */

    private JLabel getJLabel1() {
        if(ivjJLabel1 == null) {
            try {
                ivjJLabel1 = new JLabel();
                ivjJLabel1.setName("JLabel1");
                ivjJLabel1.setText("Source line");
            } catch(Throwable e) {
                handleException(e);
            }
        }
        return ivjJLabel1;
    }

    /** Get panel */

    private JPanel getJPanel2() {
        if(ivjJPanel2 == null) {
            try {
                ivjJPanel2 = new JPanel();
                ivjJPanel2.setName("JPanel2");
                ivjJPanel2.setLayout(new FlowLayout());
                getJPanel2().add(getJButton1(), getJButton1().getName());
                getJPanel2().add(getJButton2(), getJButton2().getName());
            } catch(Throwable e) {
                handleException(e);
            }
        }
        return ivjJPanel2;
    }

    /** Get range slider */

    private Range getRange() {
        if(ivjRange == null) {
            try {
                ivjRange = new Range();
                ivjRange.setName("Range");
            } catch(Throwable e) {
                handleException(e);
            }
        }
        return ivjRange;
    }

    /** Get number text field */

    private JTextField getSourceLine() {
        if(ivjSourceLine == null) {
            try {
                ivjSourceLine = new JTextField();
                ivjSourceLine.setName("SourceLine");
                ivjSourceLine.setPreferredSize(new java.awt.Dimension(50, 20));
                // The NumberDocument replaces the field's default document, so the typed text is
                // stored in it.
                ivjSourceLine.setDocument(new NumberDocument());
                ivjSourceLine.setMinimumSize(new java.awt.Dimension(50, 20));
            } catch(Throwable e) {
                handleException(e);
            }
        }
        return ivjSourceLine;
    }

    /**
     * Every exception passed here is discarded with no output, so a getter that failed returns
     * null and a failed OK leaves no message.
     */
    private void handleException(Throwable e) {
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
            setName("LineNumberDialog");
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            // A fixed 350x115 size, big enough for one row of fields above the button row.
            setSize(350, 115);
            setTitle("Edit line number");
            setContentPane(getJDialogContentPane());
            initConnections();
        } catch(Throwable e) {
            handleException(e);
        }
    }

    public static void main(java.lang.String[] args) {
        try {
            /* Create part */
            LineNumberDialog aLineNumberDialog;
            // The public no-argument constructor leaves main and the display state null, so this
            // demo only shows the layout.
            aLineNumberDialog = new LineNumberDialog();
            aLineNumberDialog.setModal(true);
            aLineNumberDialog.addWindowListener(new java.awt.event.WindowAdapter() {

                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                };
            });
            aLineNumberDialog.show();
            java.awt.Insets insets = aLineNumberDialog.getInsets();
            aLineNumberDialog.setSize(aLineNumberDialog.getWidth() + insets.left + insets.right, aLineNumberDialog
                    .getHeight()
                    + insets.top + insets.bottom);
            aLineNumberDialog.setVisible(true);
        } catch(Throwable e) {
            System.err.println("Exception occurred in main() of javax.swing.JDialog");
            e.printStackTrace(System.out);
        }
    }

    /** OK button was hit */

    private void OK() {
        // Disposing first closes the dialog even if a later step throws.
        dispose();
        try {
            // Empty text or a value outside the int range throws NumberFormatException. The entry
            // then keeps its previous source line, and the status bar shows a message with a beep.
            // The instruction is still rebound below.
            current_number.setSourceLine(Integer.parseInt(getSourceLine().getText()));
        } catch(NumberFormatException e) {
            main.getStatus().setText("Illegal line number");
            Factory.TOOLKIT.beep();
        }
        org.apache.bcel.generic.InstructionHandle[] ihs = mg.getInstructionList().getInstructionHandles();
        // The slider value is used as an index into the handles in list order, so 0 selects the
        // first instruction and 3 the fourth. An index past the end throws, and connEtoC1 drops
        // the exception.
        current_number.setInstruction(ihs[getRange().getSliderValue()]);
        // numbers.update receives the entry after both of its changes have been made.
        numbers.update(current_number);
    }

    public LineNumberDialog() {

        // This path does not register with a class tree and leaves main null.
        initialize();
    }

    private LineNumberDialog(Main main) {
        super(main);
        this.main = main;
        // Registers the dialog with main's class tree, and only this constructor does so.
        main.getClassTree().addDialog(this);
        initialize();
        // Centered once at creation, so later reuse through getInstance keeps whatever position
        // the dialog has.
        Factory.centerDialog(main, this);
    }

    public LineNumberDialog(java.awt.Dialog owner) {
        // These inherited-style constructors skip initialize, so they yield an empty dialog with
        // no content pane, buttons or listeners.
        super(owner);
    }

    public LineNumberDialog(java.awt.Dialog owner, String title) {
        super(owner, title);
    }

    public LineNumberDialog(java.awt.Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public LineNumberDialog(java.awt.Dialog owner, boolean modal) {
        super(owner, modal);
    }

    public LineNumberDialog(Frame owner) {
        super(owner);
    }

    public LineNumberDialog(Frame owner, String title) {
        super(owner, title);
    }

    public LineNumberDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public LineNumberDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }
}
