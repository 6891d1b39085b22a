/*
 * Keeps an editable list of class names in a JList backed by a DefaultListModel. Add takes the
 * name from the KnownClasses chooser, skips an empty or already listed name and asks the
 * subclass's checkName; a null answer lists the name, otherwise the message goes to the main
 * window's status line with a beep. Remove passes the selected name to the subclass's remove
 * before dropping the row. Both constructors end in initialize, which lays out the chooser, list
 * and buttons and routes both buttons to actionPerformed.
 */
package cck.beans;

import cck.gui.Main;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A titled list of class names with a class chooser and Add and Remove buttons. Subclasses
 * check a name before it is listed and take it out of their BCEL object on Remove.
 */
public abstract class ClassList extends JPanel implements ActionListener {
    /**
     * Backs the JList; subclasses fill and read it through getmodel.
     */
    private DefaultListModel model = new DefaultListModel();
    private JList list = new JList(model);
    private KnownClasses known_classes = new KnownClasses();
    private JButton add = new JButton("Add");
    private JButton remove = new JButton("Remove");
    private Panel base;

    /** @return null if ok, otherwise error message
     */
    protected abstract String checkName(String name);

    protected abstract void remove(String name);

    public void actionPerformed(ActionEvent e) {
        if(e.getSource() == add) {
            String name = getKnownClasses().getClassName();

            // An empty string means the chooser holds no name, and a duplicate is skipped, so
            // checkName never runs for a name already listed.
            if(name.equals("") || getmodel().contains(name))
                return;

            String error = checkName(name);

            if(error == null)
                getmodel().addElement(name);
            else {
                // The error is reported through base, the panel given to the two-argument
                // constructor.
                Main main = base.getTreeNode().getClassTree().getMain();
                main.getStatus().setText(error);
                cck.util.Factory.TOOLKIT.beep();
            }
        } else if(e.getSource() == remove) {
            // -1 when no row is selected, in which case nothing happens.
            int index = list.getSelectedIndex();

            if(index >= 0) {
                // The subclass is told first, while the row still holds the name.
                remove((String)getmodel().get(index));
                getmodel().remove(index);
            }
        }
    }

    public KnownClasses getKnownClasses() { return known_classes; }

    public DefaultListModel getmodel() { return model; }

    /**
     * Buttons stack in a two-row grid east of the scrolled list, with the chooser above.
     */
    private void initialize(String title) {
        setName("ClassList");
        setBorder(cck.util.Factory.getBorder(title));
        setLayout(new BorderLayout(4, 4));

        Dimension d = new Dimension(400, 130);
        setPreferredSize(d);
        setMinimumSize(d);

        JPanel buttons = new JPanel(new GridLayout(2, 1, 4, 4));
        buttons.add(add);
        buttons.add(remove);

        add(known_classes, BorderLayout.NORTH);
        add(new JScrollPane(list), BorderLayout.CENTER);
        add(buttons, BorderLayout.EAST);

        add.addActionListener(this);
        remove.addActionListener(this);
    }

    public ClassList() {
        initialize("");
    }

    public ClassList(String title, Panel base) {
        this.base = base;
        initialize(title);
    }
}
