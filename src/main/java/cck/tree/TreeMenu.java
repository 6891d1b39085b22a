/*
 * Builds the right-click popup menu for the class tree and turns its item clicks into tree edits
 * or requests to the main window. The Swing items are created lazily by their getters, and the
 * constructor's initialize call walks the finished menu, including the New submenu, to register
 * this object as each item's listener. Before the popup is used, setCurrentNode records the chosen
 * node and enables only the items that fit its kind, and actionPerformed later acts on that same
 * node. Unload and Reload are carried out here against the ClassTree and BCEL's Repository, while
 * New and clipboard commands are forwarded to the main window's action method.
 */
package cck.tree;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.apache.bcel.Repository;
import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.JavaClass;

public class TreeMenu implements ActionListener, PopupMenuListener
{
    /**
     * Commands handled inside actionPerformed itself; each string must equal the text of its menu
     * item.
     */
    private static String[] CLASS_CMD =  {
        "Unload",
        "Reload"
    };
    /**
     * Clipboard commands; actionPerformed never tests them by name, so they fall through to the
     * main window unchanged.
     */
    private static String[] COPY_CMD =  {
        "Cut",
        "Copy",
        "Paste"
    };
    /**
     * Texts of the New submenu items; actionPerformed prefixes each with "New ", so choosing
     * Method sends "New Method" to the main window.
     */
    private static String[] NEW_CMD =  {
        "Class", "Interface", "Method", "Field"
    };

    private JMenuItem       ivjCopy = null;
    private JMenuItem       ivjCut = null;
    private JMenuItem       ivjPaste = null;
    private JMenuItem       ivjReload = null;
    private JPopupMenu      ivjtreeMenu = null;
    private JMenuItem       ivjUnload = null;
    /**
     * Tree this menu acts on; it stays null when only the no-argument constructor runs, as in
     * main.
     */
    private ClassTree       class_tree;
    /**
     * Node last passed to setCurrentNode and the target of Unload and Reload.
     */
    private TreeNode        current_node;
    private JSeparator      ivjJSeparator1 = null;
    private JSeparator      ivjJSeparator2 = null;
    private JMenuItem       ivjNewMenuItem11 = null;
    private JMenuItem       ivjNewMenuItem12 = null;
    private JMenuItem       ivjNewMenuItem13 = null;
    private JMenuItem       ivjNewMenuItem2 = null;
    private JMenu           ivjNew = null;

    /**
     * TreeMenu constructor comment.
     */
    public TreeMenu()
    {
        super();

        // Builds the whole menu and wires the listeners, so every item exists before
        // setCurrentNode enables any of them.
        initialize();
    }

    /**
     * TreeMenu constructor comment.
     */
    public TreeMenu(ClassTree tree)
    {
        this();

        // Set after this() has built the menu; nothing during construction reads class_tree.
        class_tree = tree;
    }

    public void actionPerformed(ActionEvent e)
    {
        // No item sets an explicit action command, so Swing reports the item's text, which is why
        // the text strings double as command names.
        String command = e.getActionCommand();

        if (isCommand(command, CLASS_CMD))
        {
            // The cast holds because Unload and Reload are enabled only when setCurrentNode
            // received a ClassNode. A class renamed in its panel is known by the name it was
            // loaded under, and was last saved under its new one.
            String name = ((ClassNode)current_node).getLoadedName();
            // getPath may return null for the current name, which the Reload branch handles by
            // trying the loaded name instead.
            String file = class_tree.getPath(((ClassNode)current_node).getClassGen().getClassName());

            // Clearing the edit view, then the tree node, then the class entry leaves nothing
            // displaying the removed class.
            class_tree.getMain().displayEmpty(); // Remove edit window
            class_tree.removeNode(current_node);  // Remove from tree
            class_tree.removeClass(name);

            if (command.equals("Reload")) { // Read from file again
                if (file == null) // Not saved since it was loaded
                    file = class_tree.getPath(name);

                if (file != null) { // May be null
                    try {
                        // ClassParser reads the class file from the path, and the parsed class is
                        // put into BCEL's Repository so a later lookup by name finds this copy.
                        JavaClass jc = new ClassParser(file).parse();

                        if (jc == null) {
                            throw new IOException("Could not find " + file);
                        }

                        Repository.addClass(jc);
                        // The name stored in the file wins over the loaded name, so a class
                        // renamed and saved comes back under its new name.
                        name = jc.getClassName();
                    } catch(IOException ioe) {
                        JOptionPane.showMessageDialog(class_tree.getMain(), ioe, "Load Error",
                                                      JOptionPane.ERROR_MESSAGE);
                        // Returning here skips loadClass, so after a failed read the class stays
                        // unloaded.
                        return;
                    }
                }

                // Also reached when no path was found at all, in which case the main window is
                // asked to load by name alone.
                class_tree.getMain().loadClass(name);
            }
        } else if (isCommand(command, NEW_CMD)) {
            class_tree.getMain().action("New " + command, this);
        } else // Some menu stuff delegated to main for processing
            class_tree.getMain().action(command, this);
    }

    /**
     * Disable all components from menu
     */
    private void disableAll()
    {
        // Only the popup's direct children are visited, so the New submenu is disabled as a whole
        // while its own items keep their state; separators are neither JMenu nor JMenuItem and are
        // left alone.
        Component[] menuComponents = gettreeMenu().getComponents();

        for (int i=0; i < menuComponents.length; i++) {
            Component component = menuComponents[i];

            if ((component instanceof JMenu)  ||
                (component instanceof JMenuItem))
                component.setEnabled(false);
        }
    }

    /**
     * Return the Copy property value.
     * @return JMenuItem
     */
    private JMenuItem getCopy()
    {
        // Created on first call and cached in the field; every item getter below follows the same
        // lazy pattern.
        if (ivjCopy == null) {
            try {
                ivjCopy = new JMenuItem();
                ivjCopy.setName("Copy");
                // The leading slash makes the icon lookup start at the classpath root rather than
                // this class's package.
                ivjCopy.setIcon(new ImageIcon(getClass().getResource("/images/copy.gif")));
                ivjCopy.setText("Copy");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCopy;
    }

    // Return currently selected node
    public TreeNode getCurrentNode() {
        return current_node;
    }

    /**
     * Return the Cut property value.
     * @return JMenuItem
     */
    private JMenuItem getCut()
    {
        if (ivjCut == null) {
            try {
                ivjCut = new JMenuItem();
                ivjCut.setName("Cut");
                ivjCut.setIcon(new ImageIcon(getClass().getResource("/images/cut.gif")));
                ivjCut.setText("Cut");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjCut;
    }

    /**
     * Return the JSeparator1 property value.
     * @return JSeparator
     */
    private JSeparator getJSeparator1()
    {
        if (ivjJSeparator1 == null) {
            try {
                ivjJSeparator1 = new JSeparator();
                ivjJSeparator1.setName("JSeparator1");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJSeparator1;
    }

    /**
     * Return the JSeparator2 property value.
     * @return JSeparator
     */
    private JSeparator getJSeparator2()
    {
        if (ivjJSeparator2 == null) {
            try {
                ivjJSeparator2 = new JSeparator();
                ivjJSeparator2.setName("JSeparator2");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJSeparator2;
    }


    /**
     * Return the New property value.
     * @return JMenu
     */
    private JMenu getNew()
    {
        // Adding the items here means that adding this submenu to the popup also brings the Class,
        // Interface, Method and Field items.
        if (ivjNew == null) {
            try {
                ivjNew = new JMenu();
                ivjNew.setName("New");
                ivjNew.setText("New");
                ivjNew.add(getNewMenuItem2());
                ivjNew.add(getNewMenuItem11());
                ivjNew.add(getNewMenuItem12());
                ivjNew.add(getNewMenuItem13());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjNew;
    }

    /**
     * Return the NewMenuItem11 property value.
     * @return JMenuItem
     */
    private JMenuItem getNewMenuItem11()
    {
        if (ivjNewMenuItem11 == null) {
            try {
                ivjNewMenuItem11 = new JMenuItem();
                ivjNewMenuItem11.setName("NewMenuItem11");
                ivjNewMenuItem11.setIcon(new ImageIcon(getClass().getResource("/images/newinterface.gif")));
                // The text doubles as the action command, so changing it breaks the match against
                // NEW_CMD.
                ivjNewMenuItem11.setText("Interface");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjNewMenuItem11;
    }

    /**
     * Return the NewMenuItem12 property value.
     * @return JMenuItem
     */
    private JMenuItem getNewMenuItem12()
    {
        if (ivjNewMenuItem12 == null) {
            try {
                ivjNewMenuItem12 = new JMenuItem();
                ivjNewMenuItem12.setName("NewMenuItem12");
                ivjNewMenuItem12.setIcon(new ImageIcon(getClass().getResource("/images/newmethod.gif")));
                ivjNewMenuItem12.setText("Method");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjNewMenuItem12;
    }

    /**
     * Return the NewMenuItem13 property value.
     * @return JMenuItem
     */
    private JMenuItem getNewMenuItem13()
    {
        if (ivjNewMenuItem13 == null) {
            try {
                ivjNewMenuItem13 = new JMenuItem();
                ivjNewMenuItem13.setName("NewMenuItem13");
                ivjNewMenuItem13.setIcon(new ImageIcon(getClass().getResource("/images/newfield.gif")));
                ivjNewMenuItem13.setText("Field");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjNewMenuItem13;
    }

    /**
     * Return the NewMenuItem2 property value.
     * @return JMenuItem
     */
    private JMenuItem getNewMenuItem2()
    {
        if (ivjNewMenuItem2 == null) {
            try {
                ivjNewMenuItem2 = new JMenuItem();
                ivjNewMenuItem2.setName("NewMenuItem2");
                ivjNewMenuItem2.setIcon(new ImageIcon(getClass().getResource("/images/newclass.gif")));
                ivjNewMenuItem2.setText("Class");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjNewMenuItem2;
    }

    /**
     * Return the Paste property value.
     * @return JMenuItem
     */
    private JMenuItem getPaste()
    {
        if (ivjPaste == null) {
            try {
                ivjPaste = new JMenuItem();
                ivjPaste.setName("Paste");
                ivjPaste.setIcon(new ImageIcon(getClass().getResource("/images/paste.gif")));
                ivjPaste.setText("Paste");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjPaste;
    }


    /**
     * Return the Reload property value.
     * @return JMenuItem
     */
    private JMenuItem getReload()
    {
        if (ivjReload == null) {
            try {
                ivjReload = new JMenuItem();
                ivjReload.setName("Reload");
                ivjReload.setIcon(new ImageIcon(getClass().getResource("/images/RELOAD.gif")));
                // This text must equal the entry in CLASS_CMD and the literal "Reload" tested in
                // actionPerformed.
                ivjReload.setText("Reload");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjReload;
    }

    /**
     * Return the treeMenu property value.
     * @return JPopupMenu
     */
    public JPopupMenu gettreeMenu()
    {
        // Item order here fixes the popup layout: clipboard group, separator, class group,
        // separator, then the New submenu.
        if (ivjtreeMenu == null) {
            try {
                ivjtreeMenu = new JPopupMenu();
                ivjtreeMenu.setName("treeMenu");
                ivjtreeMenu.add(getCut());
                ivjtreeMenu.add(getCopy());
                ivjtreeMenu.add(getPaste());
                ivjtreeMenu.add(getJSeparator1());
                ivjtreeMenu.add(getUnload());
                ivjtreeMenu.add(getReload());
                ivjtreeMenu.add(getJSeparator2());
                ivjtreeMenu.add(getNew());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
                }
        }
        return ivjtreeMenu;
    }

    /**
     * Return the treeMenu property value.
     * @return JPopupMenu
     */
    public JPopupMenu getTreeMenu()
    {
        // Returns the same single menu as gettreeMenu, under the usual capitalisation.
        return gettreeMenu();
    }


    /**
     * Return the Unload property value.
     * @return JMenuItem
     */
    private JMenuItem getUnload()
    {
        if (ivjUnload == null) {
            try {
                ivjUnload = new JMenuItem();
                ivjUnload.setName("Unload");
                ivjUnload.setIcon(new ImageIcon(getClass().getResource("/images/delete.gif")));
                // This text must equal the Unload entry in CLASS_CMD, or clicks would be forwarded
                // to the main window instead.
                ivjUnload.setText("Unload");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjUnload;
    }

    /**
     * Called whenever the part throws an exception.
     * @param exception java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception)
    {
    }

    /**
     * Initializes connections
     */
    private void initialize() {
        // The first gettreeMenu call builds the menu, so the listeners reach every item; items
        // added to the menu later would get no listener.
        registerListener(gettreeMenu().getComponents());
    }

    // Check if cmd is a command for action()
    private static boolean isCommand(String cmd, String[] commands)
    {
        // Linear scan with equals, so a null cmd matches nothing and the method returns false.
        for(int i=0; i < commands.length; i++)
            if(commands[i].equals(cmd))
                return true;

        return false;
    }

    /**
     * Starts the part when run stand alone.
     * @param args java.lang.String[]
     */
    public static void main(java.lang.String[] args)
    {
        try {
            /* Create part */
            new TreeMenu();
        } catch (java.lang.Throwable ivjExc) {
            System.err.println("Exception occurred in main() of java.lang.Object");
            ivjExc.printStackTrace(System.out);
        }
    }

    public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e) {
        // Do nothing
    }

    public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent e) {
        // Do nothing
    }

    public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent e) {
        // The selection comes from the tree itself, not from current_node.
        TreeNode tn = (TreeNode)class_tree.getLastSelectedPathComponent();

        if (tn == null)
            return; // Nothing actually selected

        if(tn.isLeaf() && tn.hasValue()) {
        }
    }

    // Recursively add action listener to components
    private void registerListener(Component[] components)
    {
        // Recurses into JMenu children so submenu items get the listener, while the JMenu itself,
        // which only opens its submenu, is not registered.
        for (int i=0; i < components.length; i++) {
            Component component = components[i];

            if(component instanceof JMenu)
                registerListener(((JMenu)component).getMenuComponents());
            else if(component instanceof JMenuItem)
                ((JMenuItem)component).addActionListener(this);
        }
    }

    // Set appropia defaults
    public void setCurrentNode(TreeNode node)
    {
        // Stored before the enable rules run, so actionPerformed acts on the same node the item
        // states were chosen for.
        current_node = node;

        // Starting from all disabled keeps the item states of the previous node from carrying
        // over.
        disableAll();

        if(node instanceof ClassNode) {
            getReload().setEnabled(true);
            getUnload().setEnabled(true);
        } else if((node instanceof FieldNode) ||
                  (node instanceof MethodNode)) {
            getCopy().setEnabled(true);
            getCut().setEnabled(true);

            // Paste is offered only when the action factory's buffer is not empty.
            if(!class_tree.getMain().getActionFactory().bufferEmpty())
                getPaste().setEnabled(true);
        }

        // The exact-class test enables New for any subclass, such as ClassNode or VariableNode,
        // but not for a plain TreeNode.
        if(node.getClass() != TreeNode.class)
            getNew().setEnabled(true);
    }
}
