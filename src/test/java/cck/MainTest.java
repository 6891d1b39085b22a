/*
 * Loads sample and JDK classes into a fresh main window and checks the status message, the tree's
 * Fields and Methods nodes with the sub-nodes of a method, and that selecting a class shows its
 * panel.
 */
package cck;

import static org.junit.Assert.*;

import cck.gui.Main;
import cck.tree.ClassNode;
import cck.tree.TreeNode;

import org.junit.Test;

public class MainTest {
    @Test
    public void loadedClassShowsInTreeWithItsMembers() {
        Main main = Gui.newMain();
        ClassNode cn = Gui.load(main, "cck.samples.Sample");

        assertNotNull(cn);
        assertEquals("Loaded class cck.samples.Sample", main.getStatus().getText());
        assertEquals("count", Gui.child(cn, "Fields").getChildAt(0).toString());
        TreeNode run = Gui.child(cn, "Methods", "run");
        // A method node is expected to hold these four children, in this order.
        String[] subs = { "Code", "Variables", "Exception handlers", "Line numbers" };
        for (int i = 0; i < subs.length; i++)
            assertEquals(subs[i], run.getChildAt(i).toString());
    }

    @Test
    public void jdkClassLoadsThroughTheClassLoaderRepository() {
        Main main = Gui.newMain();
        assertNotNull(Gui.load(main, "java.util.HashMap"));
    }

    @Test
    public void selectingANodeShowsItsPanel() {
        Main main = Gui.newMain();
        ClassNode cn = Gui.load(main, "cck.samples.Sample");
        Gui.select(main, cn);
        // Either condition counts, since the panel may be placed in the window without being on
        // screen yet.
        assertTrue(cn.getValue().isShowing() || cn.getValue().getParent() != null);
    }
}
