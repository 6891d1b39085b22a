/*
 * Drives three windows through the Gui helpers and checks what the user would see: the find dialog
 * walking the class tree, the options dialog saving settings that are read back and applied, and
 * the help frame's page history. JUnit builds a new instance for each test, so the `main` field
 * gives every test its own main window with an empty tree. The options test changes static
 * properties, and the `@After` method puts them back before the next test runs. The help test
 * reads page text only after the load animation has stopped.
 */
package cck;

import static org.junit.Assert.*;

import cck.beans.KnownClasses;
import cck.gui.FindDialog;
import cck.gui.HelpFrame;
import cck.gui.Main;
import cck.gui.OptionsDialog;
import cck.tree.ClassNode;
import cck.tree.TreeNode;
import cck.util.Factory;
import cck.util.Properties;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FindOptionsHelpTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Main main = Gui.newMain();

    /**
     * Sets the search text, direction and the two check boxes, then clicks Find and judges the
     * result from the status line: a status ending in "not found" means no match and gives null,
     * otherwise the tree's current node is the hit.
     */
    private TreeNode find(FindDialog d, String what, boolean up, boolean matchCase, boolean whole) {
        d.getWhat().setSelectedItem(what);
        ((JRadioButton) Gui.find(d, up ? "Up" : "Down")).setSelected(true);
        ((JCheckBox) Gui.find(d, "Case")).setSelected(matchCase);
        ((JCheckBox) Gui.find(d, "Whole")).setSelected(whole);
        // Cleared first so that a "not found" left by an earlier call cannot make a later
        // successful search look like a miss.
        main.getStatus().setText("");
        Gui.click(d, "Find");
        return main.getStatus().getText().endsWith("not found") ? null : main.getClassTree().getCurrentNode();
    }

    @Test
    public void findDownUpCaseAndWholeWords() {
        ClassNode sample = Gui.load(main, "cck.samples.Sample");
        Gui.load(main, "cck.samples.Target");
        FindDialog d = new FindDialog(main);

        assertSame(sample, find(d, "cck.samples.Sample", false, false, false));
        // The match sits under a collapsed node, so the assertion below can only pass if the
        // search expanded its path: `getRowForPath` gives -1 for a hidden row, and row -1 is never
        // selected.
        TreeNode label = find(d, "label", false, false, false); // Under the collapsed "Fields"
        assertSame(Gui.child(sample, "Fields", "label"), label);
        assertTrue(main.getClassTree().isRowSelected(main.getClassTree().getRowForPath(
            new javax.swing.tree.TreePath(label.getPath()))));
        // Searching up with match case on from "label" fails, because "LABEL" differs in case, and
        // the status names the text that was searched for.
        assertNull(find(d, "LABEL", true, true, false));
        assertEquals("LABEL: not found", main.getStatus().getText());
        // Without match case, "RUN" goes down from the label field and finds the run method.
        assertSame(Gui.child(sample, "Methods", "run"), find(d, "RUN", false, false, false));
        assertSame(label, find(d, "LAB", true, false, false));
        // Whole word rejects "lab" even though it is the start of "label", which the search just
        // before matched as a substring.
        assertNull(find(d, "lab", true, false, true));
        assertSame(sample, find(d, "sample", true, false, false));
        assertNull(find(d, "nothing", false, false, false));
    }

    @Test
    public void findUpWithNothingSelectedStartsAtTheLastEntry() {
        Gui.load(main, "cck.samples.Sample");
        ClassNode target = Gui.load(main, "cck.samples.Target");
        // Nothing is selected, so an upward search is expected to reach Target, loaded last,
        // before Sample, though both names contain the text.
        assertSame(target, find(new FindDialog(main), "cck.samples", true, false, false));
    }

    @Test
    public void findDialogOnItsOwnBuilds() {
        assertNotNull(new FindDialog().getWhat());
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<String> classList() throws Exception {
        // The class list lives in a private static field, so reflection reads it with a null
        // target, and the copy keeps a snapshot for later comparison.
        java.lang.reflect.Field f = KnownClasses.class.getDeclaredField("known_classes");
        f.setAccessible(true);
        return new ArrayList<String>((Collection<String>) f.get(null));
    }

    @After
    public void defaults() {
        // Properties are static and outlive the test, so the size of 3 and the stripping set
        // through the dialog would otherwise carry into later tests; `update()` applies the
        // restored values.
        Properties.setProperty("cck.classlist_size", "30");
        Properties.setProperty("cck.sort_by", "frequency");
        Properties.setProperty("cck.strip_attributes", "false");
        Properties.update();
    }

    @Test
    public void optionsAreSavedReadBackAndApplied() throws Exception {
        new File(System.getProperty("user.home")).mkdirs();
        // One more known class makes sure the list holds more than three entries, so the cut to
        // three below is visible.
        new KnownClasses().addClass("java.lang.Runnable");
        Properties.setProperty("cck.sort_by", "name");
        Properties.update();
        assertTrue(classList().size() > 3);
        Gui.whenShown(OptionsDialog.class, d -> { // Only the size changes
            assertTrue(((JRadioButton) Gui.find(d, "name")).isSelected());
            ((JTextField) Gui.find(d, "size")).setText("3");
            ((JCheckBox) Gui.find(d, "Strip")).setSelected(true);
            Gui.click(d, "OK");
        });
        // The action runs on the event thread so that the hands started just above wait for the
        // dialog's modal loop, as `whenShown` requires.
        Gui.onEventThread(() -> main.action("Options...", main));

        ArrayList<String> list = classList();
        assertEquals(3, list.size());
        ArrayList<String> sorted = new ArrayList<String>(list);
        java.util.Collections.sort(sorted);
        // After OK the list is cut to the new size of 3 and kept in name order, the sort chosen
        // before the dialog opened.
        assertEquals(sorted, list);

        java.lang.reflect.Field cache = Properties.class.getDeclaredField("properties");
        cache.setAccessible(true);
        cache.set(null, null); // As at a restart
        // Each value comes back with its own type, an Integer for the size and a Boolean for
        // stripping, read again from storage after the cache was dropped.
        assertEquals(new Integer(3), Properties.getProperty("cck.classlist_size"));
        assertEquals("name", Properties.getProperty("cck.sort_by"));
        assertEquals(Boolean.TRUE, Properties.getProperty("cck.strip_attributes"));

        ClassNode cn = Gui.load(main, "cck.samples.Sample");
        Gui.select(main, Gui.child(cn, "Methods", "run"));
        cn.update();
        // With stripping on, the method that was selected and updated loses its line number table,
        // while helper, never opened, keeps its own.
        assertNull(cn.getClassGen().containsMethod("run", "()V").getLineNumberTable());
        assertNotNull(cn.getClassGen().containsMethod("helper", "(I)I").getLineNumberTable());
    }

    /** Waits until the page's load has ended (the animation stops), and checks that it holds text. */
    private static URL page(HelpFrame help, String text) throws InterruptedException {
        JEditorPane display = Gui.find(help.getContentPane(), "Display");
        JLabel animation = Gui.find(help.getContentPane(), "Animation");
        // Polls at most 100 times, 50 ms apart, which gives the load about five seconds before the
        // assertion below fails.
        for (int i = 0; i < 100 && animation.getIcon() == Factory.ANIMATION_ICON; i++)
            Thread.sleep(50);
        assertNotSame(Factory.ANIMATION_ICON, animation.getIcon()); // Reading the text before would race with the load
        assertTrue(display.getText(), display.getText().contains(text));
        return display.getPage();
    }

    @Test
    public void helpPageLinksBackForwardAndReload() throws Exception {
        HelpFrame help = new HelpFrame();
        JLabel status = Gui.find(help.getContentPane(), "Status");
        URL start = page(help, "Find");
        assertTrue(start.toString().endsWith("/docs/cck.html"));

        File other = folder.newFile("other.html");
        Files.write(other.toPath(), "<html><body>Another page</body></html>".getBytes());
        JComboBox url = Gui.find(help.getContentPane(), "Url");
        // The Url combo box is editable; typing into its editor and pressing Enter loads the typed
        // address.
        Gui.enter((JTextField) url.getEditor().getEditorComponent(), other.toURI().toURL().toString());
        assertEquals(other.toURI().toURL(), page(help, "Another page"));

        Gui.click(Gui.find(help.getContentPane(), "Back"));
        assertEquals(start, page(help, "Find"));
        Gui.click(Gui.find(help.getContentPane(), "Forward"));
        assertEquals(other.toURI().toURL(), page(help, "Another page"));
        Files.write(other.toPath(), "<html><body>Changed page</body></html>".getBytes());
        // The file was rewritten on disk, so finding the new text proves Reload fetched the page
        // again instead of keeping the shown content.
        Gui.click(Gui.find(help.getContentPane(), "JButton1")); // Reload
        page(help, "Changed page");

        URL missing = new File(folder.getRoot(), "missing.html").toURI().toURL();
        Gui.enter((JTextField) url.getEditor().getEditorComponent(), missing.toString());
        assertEquals("Could not read URL: " + missing, status.getText());
        javax.swing.JButton back = Gui.find(help.getContentPane(), "Back"), forward = Gui.find(help.getContentPane(), "Forward");
        // The failed address still takes a place in the history: one Back returns to the changed
        // page rather than the start, and Forward becomes available.
        Gui.click(back);
        page(help, "Changed page");
        assertTrue(forward.isEnabled());
        Gui.click(back);
        assertEquals(start, page(help, "Find"));
        // Back is disabled at the first page of the history.
        assertFalse(back.isEnabled());

        Gui.enter((JTextField) url.getEditor().getEditorComponent(), "nosuch://x");
        assertEquals("Invalid URL: nosuch://x", status.getText());
        help.dispose();
    }
}
