/*
 * Modal dialog that lets the user pick a class name from a KnownClasses selector, or load a class
 * file parsed by BCEL, and hands the chosen name to the owning Main window. Each component is
 * built on first request by a getter that caches it in a field, and initialize assembles them into
 * a GridBag layout and wires all three buttons to one IvjEventHandler. Loading a file registers
 * the parsed class with BCEL's Repository and the selector, and records its path in Main's class
 * tree. OK disposes the dialog and asks Main to load the selected name; Cancel only disposes it.
 */
package cck.gui;

import cck.beans.KnownClasses;
import cck.util.MyFileFilter;
import cck.util.MyFileView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.bcel.Repository;
import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.JavaClass;

public class OpenDialog extends JDialog {
    /**
     * Class selector shown in row 0; the loaded-file path and OK both go through it, via getclazz.
     */
    private KnownClasses ivjclazz = null;
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private JButton ivjJButton1 = null;
    private JPanel ivjJDialogContentPane = null;
    private JLabel ivjJLabel1 = null;
    private JPanel ivjJPanel1 = null;
    /**
     * Owning window; it stays null when the no-argument constructor is used, and then loading a
     * file and pressing OK update nothing outside this dialog.
     */
    private Main main;
    private JButton ivjJButton2 = null;
    private JButton ivjJButton3 = null;
    private JTextField ivjpath = null;
    private JFileChooser ivjchooser = null;

    /**
     * Dispatches by comparing the event source by identity with the cached buttons; this works
     * because each getter returns the same instance that initConnections registered the listener
     * on.
     */
    class IvjEventHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == OpenDialog.this.getJButton2())
                connEtoM1(e);
            if (e.getSource() == OpenDialog.this.getJButton1())
                connEtoC1(e);
            if (e.getSource() == OpenDialog.this.getJButton3())
                connEtoM2(e);
        }
    }

    /**
     * Runs OK for the OK button; any Throwable, including one from Main.loadClass, is printed here
     * rather than left to propagate out of the listener.
     */
    private void connEtoC1(java.awt.event.ActionEvent arg1) {
        try {
            OK();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Cancel closes the dialog without passing any selection to Main.
     */
    private void connEtoM1(java.awt.event.ActionEvent arg1) {
        try {
            this.dispose();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Lets the user pick a class file, parses it and adds it to the known classes.
     */
    private int connEtoM2(java.awt.event.ActionEvent arg1) {
        // Stays 0 if the chooser throws before returning, which the catch below then reports.
        int result = 0;

        try {
            result = getchooser().showOpenDialog(this);
            // Only an approved choice loads anything; cancelling the chooser returns its code with
            // no change to the selector or path field.
            if (result == JFileChooser.APPROVE_OPTION) {
                File file = getchooser().getSelectedFile();
                // The canonical path is used for the parser, the path field and the class tree
                // alike, so all three show the same absolute form.
                ClassParser parser = new ClassParser(file.getCanonicalPath());
                JavaClass jc = parser.parse();

                if (jc == null)
                    throw new IOException("Could not find " + file.getCanonicalPath());

                // The class is added to BCEL's Repository first, so later lookups by name find the
                // parsed class; then its fully qualified name goes to the selector.
                Repository.addClass(jc);
                getclazz().addClass(jc.getClassName());
                getpath().setText(file.getCanonicalPath());
                // Main's class tree is told which file the class name came from; this step is
                // skipped when the dialog has no owner.
                if (main != null)
                    main.getClassTree().addPath(jc.getClassName(), file.getCanonicalPath());
            }
        } catch (Throwable ivjExc) {
            // A parse or I/O failure is shown to the user in an error box and also printed; the
            // dialog stays open for another try.
            JOptionPane.showMessageDialog(this, ivjExc, "Load error", JOptionPane.ERROR_MESSAGE);
            handleException(ivjExc);
        }

        return result;
    }

    public void editor1_Action() {
    }

    /**
     * One chooser is created and reused, so each later open starts in the directory the previous
     * one left it in.
     */
    private JFileChooser getchooser() {
        if (ivjchooser == null) {
            try {
                ivjchooser = new JFileChooser();
                ivjchooser.setName("chooser");
                ivjchooser.setFileFilter(new MyFileFilter());
                ivjchooser.setBounds(226, 274, 500, 300);
                ivjchooser.setFileView(new MyFileView());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            };
        }

        return ivjchooser;
    }

    /**
     * Return the clazz property value.
     * @return cck.beans.KnownClasses
     */
    private KnownClasses getclazz() {
        if (ivjclazz == null) {
            try {
                ivjclazz = new cck.beans.KnownClasses();
                ivjclazz.setName("clazz");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjclazz;
    }

    /**
     * Exposes the same lazily built chooser that the Choose file button uses.
     */
    public JFileChooser getFileChooser() {
        return getchooser();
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

    private JButton getJButton3() {
        if (ivjJButton3 == null) {
            try {
                ivjJButton3 = new javax.swing.JButton();
                ivjJButton3.setName("JButton3");
                ivjJButton3.setText("Choose file ...");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            };
        }

        return ivjJButton3;
    }

    /**
     * Builds a three-row grid: row 0 holds the label and the class selector, row 1 the Choose file
     * button and the path field, row 2 the OK/Cancel panel spanning both columns.
     */
    private JPanel getJDialogContentPane() {
        if (ivjJDialogContentPane == null) {
            try {
                ivjJDialogContentPane = new javax.swing.JPanel();
                ivjJDialogContentPane.setName("JDialogContentPane");
                ivjJDialogContentPane.setPreferredSize(new java.awt.Dimension(300, 150));
                ivjJDialogContentPane.setLayout(new java.awt.GridBagLayout());
                ivjJDialogContentPane.setMaximumSize(new java.awt.Dimension(0, 0));
                ivjJDialogContentPane.setMinimumSize(new java.awt.Dimension(300, 150));

                java.awt.GridBagConstraints constraintsJLabel1 = new java.awt.GridBagConstraints();
                constraintsJLabel1.gridx = 0; constraintsJLabel1.gridy = 0;
                constraintsJLabel1.weighty = 1.0;
                constraintsJLabel1.insets = new java.awt.Insets(4, 4, 4, 4);
                // The nested getJDialogContentPane calls return the field assigned just above,
                // because it is no longer null, so they do not recurse further.
                getJDialogContentPane().add(getJLabel1(), constraintsJLabel1);

                java.awt.GridBagConstraints constraintsclazz = new java.awt.GridBagConstraints();
                constraintsclazz.gridx = 1; constraintsclazz.gridy = 0;
                constraintsclazz.fill = java.awt.GridBagConstraints.HORIZONTAL;
                // Only column 1 gets horizontal weight, so the selector and path field take the
                // extra width while the label and button keep their preferred size.
                constraintsclazz.weightx = 1.0;
                constraintsclazz.insets = new java.awt.Insets(4, 4, 4, 4);
                getJDialogContentPane().add(getclazz(), constraintsclazz);

                java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
                constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 2;
                constraintsJPanel1.gridwidth = 2;
                constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
                constraintsJPanel1.insets = new java.awt.Insets(4, 4, 4, 4);
                // Added before the row 1 components; GridBag places by gridx and gridy, so the
                // order of add calls does not change the layout.
                getJDialogContentPane().add(getJPanel1(), constraintsJPanel1);

                java.awt.GridBagConstraints constraintsJButton3 = new java.awt.GridBagConstraints();
                constraintsJButton3.gridx = 0; constraintsJButton3.gridy = 1;
                constraintsJButton3.insets = new java.awt.Insets(4, 4, 4, 4);
                getJDialogContentPane().add(getJButton3(), constraintsJButton3);

                java.awt.GridBagConstraints constraintspath = new java.awt.GridBagConstraints();
                constraintspath.gridx = 1; constraintspath.gridy = 1;
                constraintspath.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintspath.weightx = 1.0;
                constraintspath.insets = new java.awt.Insets(4, 4, 4, 4);
                getJDialogContentPane().add(getpath(), constraintspath);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            };
        }

        return ivjJDialogContentPane;
    }

    private JLabel getJLabel1() {
        if (ivjJLabel1 == null) {
            try {
                ivjJLabel1 = new javax.swing.JLabel();
                ivjJLabel1.setName("JLabel1");
                ivjJLabel1.setText("Please select class");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            };
        }

        return ivjJLabel1;
    }

    private JPanel getJPanel1() {
        if (ivjJPanel1 == null) {
            try {
                ivjJPanel1 = new javax.swing.JPanel();
                ivjJPanel1.setName("JPanel1");
                ivjJPanel1.setPreferredSize(new java.awt.Dimension(300, 35));
                ivjJPanel1.setLayout(new java.awt.FlowLayout());
                ivjJPanel1.setMinimumSize(new java.awt.Dimension(300, 35));
                ivjJPanel1.setMaximumSize(new java.awt.Dimension(0, 0));
                // FlowLayout ignores the name constraint, so the buttons appear in add order: OK,
                // then Cancel.
                getJPanel1().add(getJButton1(), getJButton1().getName());
                getJPanel1().add(getJButton2(), getJButton2().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            };
        }

        return ivjJPanel1;
    }

    /**
     * Return the path property value.
     * @return javax.swing.JTextField
     */
    private JTextField getpath() {
        if (ivjpath == null) {
            try {
                ivjpath = new javax.swing.JTextField();
                ivjpath.setName("path");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            };
        }
        return ivjpath;
    }

    /**
     * Every failure caught in this class ends here and is only printed to standard output; no
     * caller sees it.
     */
    private void handleException(java.lang.Throwable exception) {
        System.out.println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }

    /**
     * All three buttons share the one handler, which tells them apart by source.
     */
    private void initConnections() throws java.lang.Exception {
        getJButton2().addActionListener(ivjEventHandler);
        getJButton1().addActionListener(ivjEventHandler);
        getJButton3().addActionListener(ivjEventHandler);
    }

    /**
     * Initializes the dialog and its components.
     */
    private void initialize() {
        // The content pane is set before initConnections, so the buttons that receive listeners
        // are the same cached instances already placed in the layout.
        try {
            setName("OpenDialog");
            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            setTitle("Open class");
            setVisible(false);
            setModal(true);
            setSize(300, 150);
            setResizable(true);
            setContentPane(getJDialogContentPane());
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        };
        // Runs outside the try, so java.util.HashMap is registered with the selector even if the
        // setup above failed.
        getclazz().addClass("java.util.HashMap");
    }

    /**
     * Starts the application.
     * @param args an array of command-line arguments
     */
    public static void main(java.lang.String[] args) {
        // Standalone entry point: without a Main owner, choosing a file only updates the selector
        // and path field, and closing the window exits the JVM.
        try {
            OpenDialog aOpenDialog;
            aOpenDialog = new OpenDialog();
            aOpenDialog.setModal(true);
            aOpenDialog.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                };
            });
            aOpenDialog.addNotify();
            // The window decorations are added to the content size so the content keeps its
            // intended area. They are known once the window has a peer; the modal dialog then
            // shows once, until OK or Cancel.
            java.awt.Insets insets = aOpenDialog.getInsets();
            aOpenDialog.setSize(aOpenDialog.getWidth() + insets.left + insets.right, aOpenDialog.getHeight() + insets.top + insets.bottom);
            aOpenDialog.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JDialog");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Disposes first, then asks Main to load whatever name the selector reports; with no owner, it
     * only closes the dialog.
     */
    public void OK() {
        dispose();

        if (main != null)
            main.loadClass(getclazz().getClassName());
    }

    /**
     * Leaves main null, for standalone use through the main method.
     */
    public OpenDialog() {
        super();
        initialize();
    }

    /**
     * The reference is stored before initialize, and the Main frame also becomes the dialog's
     * owner.
     */
    public OpenDialog(Main m) {
        super(m);
        main = m;
        initialize();
    }
}
