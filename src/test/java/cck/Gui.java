package cck;

import cck.gui.Main;
import cck.tree.ClassNode;
import cck.tree.ClassTree;
import cck.tree.TreeNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.MutableTreeNode;

/** Test support: a fresh main window, tree look-ups, and hands for modal dialogs. */
public class Gui {
    public interface Hands {
        void use(Window dialog) throws Exception;
    }

    /** A main window whose tree (a static model) holds no classes. */
    public static Main newMain() {
        Main main = new Main();
        ClassTree tree = main.getClassTree();
        TreeNode root = tree.getRoot();
        while (root.getChildCount() > 0)
            tree.getmodel().removeNodeFromParent((MutableTreeNode) root.getChildAt(0));
        return main;
    }

    public static ClassNode load(Main main, String name) {
        main.loadClass(name);
        return classNode(main, name);
    }

    public static ClassNode classNode(Main main, String name) {
        TreeNode root = main.getClassTree().getRoot();
        for (int i = 0; i < root.getChildCount(); i++)
            if (((TreeNode) root.getChildAt(i)).getName().equals(name))
                return (ClassNode) root.getChildAt(i);
        return null;
    }

    /** Child of node by label, e.g. child(cn, "Methods", "run", "Code"). */
    public static TreeNode child(TreeNode node, String... names) {
        for (String name : names) {
            TreeNode found = null;
            for (int i = 0; i < node.getChildCount(); i++)
                if (((TreeNode) node.getChildAt(i)).getName().equals(name))
                    found = (TreeNode) node.getChildAt(i);
            if (found == null)
                throw new AssertionError("no node " + name + " under " + node.getName());
            node = found;
        }
        return node;
    }

    /** Select node in the tree, as a click does. */
    public static void select(Main main, TreeNode node) {
        main.getClassTree().setSelectedNode(node);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(Container c, String name) {
        for (Component child : c.getComponents()) {
            if (name.equals(child.getName()))
                return (T) child;
            if (child instanceof Container) {
                Component found = find((Container) child, name);
                if (found != null)
                    return (T) found;
            }
        }
        return null;
    }

    public static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                return (AbstractButton) child;
            if (child instanceof Container) {
                AbstractButton found = button((Container) child, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Type text into a field and press Enter. */
    public static void enter(final JTextField field, final String text) {
        onEventThread(() -> {
            field.setText(text);
            field.postActionEvent();
        });
    }

    /** Press the button labelled text in c. */
    public static void click(Container c, String text) {
        click(button(c, text));
    }

    public static void click(AbstractButton button) {
        onEventThread(button::doClick);
    }

    /**
     * Runs r on the event thread, as Swing runs what a user does: a button that paints itself
     * from the test thread races with the event thread's painting of the same window.
     */
    public static void onEventThread(Runnable r) {
        if (SwingUtilities.isEventDispatchThread())
            r.run();
        else try {
            SwingUtilities.invokeAndWait(r);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        Throwable t = failure;
        if (t != null) {
            failure = null;
            throw (t instanceof AssertionError) ? (AssertionError) t : new AssertionError(t);
        }
    }

    /** A failure in the hands of whenShown, thrown again by the onEventThread call that showed the dialog. */
    private static volatile Throwable failure;

    /**
     * Once a showing window of type cls appears, hands runs on the event thread. Start this
     * before the call that shows a modal dialog, and make that call on the event thread: only
     * there do the hands wait until the dialog's modal loop runs, which a dialog closed earlier
     * would never leave.
     */
    public static Thread whenShown(final Class<?> cls, final Hands hands) {
        return whenShown(w -> cls.isInstance(w), hands);
    }

    public static Thread whenShown(final Predicate<Window> which, final Hands hands) {
        Thread t = new Thread() {
            public void run() {
                for (int tries = 0; tries < 200; tries++) {
                    for (final Window w : Window.getWindows()) {
                        if (w.isShowing() && which.test(w)) {
                            SwingUtilities.invokeLater(() -> {
                                try {
                                    hands.use(w);
                                } catch (Throwable e) { // Closes the dialog, and its test fails
                                    failure = e;
                                    w.dispose();
                                }
                            });
                            return;
                        }
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        t.start();
        return t;
    }

    private static JFileChooser chooser(Window w) {
        Component[] c = (w instanceof JDialog) ? ((JDialog) w).getContentPane().getComponents() : new Component[0];
        return (c.length > 0 && c[0] instanceof JFileChooser) ? (JFileChooser) c[0] : null;
    }

    /** Once a file chooser's dialog shows, picks file in it and approves. */
    public static void choose(final File file) {
        whenShown(w -> chooser(w) != null, d -> {
            chooser(d).setSelectedFile(file);
            chooser(d).approveSelection();
        });
    }
}
