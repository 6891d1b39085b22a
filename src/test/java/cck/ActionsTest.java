/*
 * Drives the main window through its named actions, the Open dialog and the tree's context menu.
 * Each test then checks the status line, the class tree and, after saves, the class file read back
 * with BCEL's ClassParser. JUnit makes a new instance for each test method, so each test gets a
 * fresh Main and its own temporary folder, and nothing carries over between tests.
 */
package cck;

import static org.junit.Assert.*;

import cck.beans.KnownClasses;
import cck.beans.TypeAndName;
import cck.gui.Main;
import cck.gui.OpenDialog;
import cck.tree.ClassNode;
import cck.tree.TreeMenu;
import cck.tree.TreeNode;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.apache.bcel.classfile.ClassParser;
import org.apache.bcel.classfile.Field;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.classfile.Method;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ActionsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Main main = Gui.newMain();

    /** The class file copied to a folder of its own, and opened from there with Open... */
    private ClassNode open(String name) throws Exception {
        // The file keeps the whole dotted name, such as cck.samples.Target.class, so the path the
        // tree records can be compared with it exactly.
        File file = new File(folder.getRoot(), name + ".class");
        // The class comes from the test classpath, where cck.samples.Target lives at
        // /cck/samples/Target.class.
        Files.copy(getClass().getResourceAsStream("/" + name.replace('.', '/') + ".class"), file.toPath(),
                   StandardCopyOption.REPLACE_EXISTING);
        openDialog(file, null);
        return Gui.classNode(main, name);
    }

    /** Open...: "Choose file ..." picks file, or else name is typed; then OK. */
    private void openDialog(File file, String name) {
        // The dialog's handling is set up before Open... runs, because that action is what shows
        // the dialog. When file is null, the name is typed into the class field instead.
        Gui.whenShown(OpenDialog.class, d -> {
            if (file != null) {
                Gui.choose(file);
                Gui.click(d, "Choose file ...");
            } else
                ((KnownClasses) Gui.find(d, "clazz")).setClassName(name);
            Gui.click(d, "OK");
        });
        // The action runs on the event thread because it shows a Swing dialog.
        Gui.onEventThread(() -> main.action("Open...", main));
    }

    private void treeMenu(ClassNode cn, String command) {
        // A fresh menu, pointed at cn by hand, fires the command without showing a popup.
        TreeMenu menu = new TreeMenu(main.getClassTree());
        menu.setCurrentNode(cn);
        menu.actionPerformed(new ActionEvent(menu, ActionEvent.ACTION_PERFORMED, command));
    }

    @Test
    public void openPicksAFileOrTakesATypedName() throws Exception {
        ClassNode cn = open("cck.samples.Target");
        assertEquals("Loaded class cck.samples.Target", main.getStatus().getText());
        // The tree records the canonical path of the file it read, so the expected value is
        // canonicalised too.
        assertEquals(new File(folder.getRoot(), "cck.samples.Target.class").getCanonicalPath(),
                     main.getClassTree().getPath("cck.samples.Target"));
        // Loaded classes hang directly under the root.
        assertSame(main.getClassTree().getRoot(), cn.getParent());

        // A name with no class behind it leaves the status message from Main.loadClass and adds no
        // node, so the root keeps one child.
        openDialog(null, "no.such.Clazz");
        assertEquals("Can not find class: no.such.Clazz", main.getStatus().getText());
        assertEquals(1, main.getClassTree().getRoot().getChildCount());
    }

    @Test
    public void renamedClassUnloadsAndReloadsFromWhereItWasSaved() throws Exception {
        ClassNode cn = open("cck.samples.Sample");
        Gui.select(main, cn);
        // The class is renamed to cck.samples.Sample2 before Unload, and Unload must still remove
        // it, leaving an empty tree.
        Gui.enter(((KnownClasses) Gui.find(cn.getValue(), "clazz")).getTypeField(), "cck.samples.Sample2");
        treeMenu(cn, "Unload");
        assertEquals(0, main.getClassTree().getRoot().getChildCount());

        // Reopening the same file gives a node under the original name again.
        cn = open("cck.samples.Sample");
        assertNotNull(cn);
        Gui.select(main, cn);
        Gui.enter(((KnownClasses) Gui.find(cn.getValue(), "clazz")).getTypeField(), "cck.samples.Sample2");
        File file = new File(folder.getRoot(), "Sample2.class");
        // Save as... writes to the file preset for the chooser, which is named after the new
        // class.
        Gui.choose(file);
        Gui.onEventThread(() -> main.action("Save as...", main));
        // Reload reads from where the class was last saved. It comes back as Sample2 and replaces
        // the node rather than adding one.
        treeMenu(cn, "Reload");
        assertNotNull(Gui.classNode(main, "cck.samples.Sample2"));
        assertEquals(1, main.getClassTree().getRoot().getChildCount());
    }

    /**
     * Returns the first method of that name, or null when the class has none.
     */
    private static Method method(JavaClass jc, String name) {
        for (Method m : jc.getMethods())
            if (m.getName().equals(name))
                return m;
        return null;
    }

    @Test
    public void saveWritesTheEditsAndReloadReadsThemBack() throws Exception {
        ClassNode cn = open("cck.samples.Sample");
        TreeNode run = Gui.child(cn, "Methods", "run");
        Gui.select(main, run);
        // Renames run to go in the method's editor.
        Gui.enter(((TypeAndName) Gui.find(run.getValue(), "TypeAndName")).getName2(), "go");

        main.action("Save", main);

        // Save writes to the path the tree holds for the class, and the status names that path.
        String file = main.getClassTree().getPath("cck.samples.Sample");
        assertEquals("Saved cck.samples.Sample to " + file, main.getStatus().getText());
        // Parsing the written file shows the rename reached the bytes on disk, not only the tree.
        JavaClass saved = new ClassParser(file).parse();
        assertNotNull(method(saved, "go"));
        assertNull(method(saved, "run"));

        treeMenu(cn, "Reload");
        ClassNode reloaded = Gui.classNode(main, "cck.samples.Sample");
        // Reload builds a new node instead of reusing the old one.
        assertNotSame(cn, reloaded);
        assertEquals("go", Gui.child(reloaded, "Methods", "go").getName());

        treeMenu(reloaded, "Unload");
        assertNull(Gui.classNode(main, "cck.samples.Sample"));
    }

    @Test
    public void saveNeedsASelectedClassAndReportsWriteErrors() throws Exception {
        // With nothing selected, Save stops at once with a message.
        main.action("Save", main);
        assertEquals("No class selected", main.getStatus().getText());

        ClassNode cn = open("cck.samples.Target");
        // A plain file serves as the parent folder, so writing T.class under it must fail, and the
        // error must reach the status line.
        File notADir = folder.newFile("plain");
        main.getClassTree().addPath("cck.samples.Target", new File(notADir, "T.class").getPath());
        Gui.select(main, cn);
        main.action("Save", main);
        assertTrue(main.getStatus().getText(), main.getStatus().getText().startsWith("Could not write "));
    }

    @Test
    public void newClassMethodAndField() {
        // The first new class is named NewClass. The interface created later gets NewClass1
        // because that name is taken.
        main.action("New Class", main);
        ClassNode cn = Gui.classNode(main, "NewClass");
        Gui.select(main, cn);
        // New Method and New Field act on the class selected just before.
        main.action("New Method", main);
        main.action("New Field", main);

        TreeNode m = Gui.child(cn, "Methods", "newMethod");
        // Index 3 of the new method's children is the line number node.
        assertEquals("Line numbers", m.getChildAt(3).toString());
        Gui.child(cn, "Fields", "newField");
        Method method = cn.getClassGen().containsMethod("newMethod", "()V");
        assertTrue(method.getCode().toString().contains("return"));
        assertEquals("I", cn.getClassGen().containsField("newField").getSignature());

        main.action("New interface", main);
        ClassNode iface = Gui.classNode(main, "NewClass1");
        assertTrue(iface.getClassGen().isInterface());
        Gui.select(main, iface);
        main.action("New Method", main);
        // In an interface, the same commands give an abstract method and a static final field.
        assertTrue(iface.getClassGen().containsMethod("newMethod", "()V").isAbstract());
        main.action("New Field", main);
        Field constant = iface.getClassGen().containsField("newField");
        assertTrue(constant.isStatic() && constant.isFinal());
    }

    @Test
    public void copyPasteMovesConstantReferencesAndCutRemoves() throws Exception {
        // Two classes are open so that members can move between them.
        ClassNode sample = open("cck.samples.Sample");
        ClassNode target = open("cck.samples.Target");

        // The copy buffer starts empty and is filled by Copy.
        assertTrue(main.getActionFactory().bufferEmpty());
        Gui.select(main, Gui.child(sample, "Methods", "run"));
        main.action("Copy", main);
        assertFalse(main.getActionFactory().bufferEmpty());
        Gui.select(main, target);
        main.action("Paste", main);

        TreeNode pasted = Gui.child(target, "Methods", "run");
        // The pasted method node comes with four child nodes.
        assertEquals(4, pasted.getChildCount());
        Gui.select(main, target);
        main.action("Save", main);
        JavaClass saved = new ClassParser(main.getClassTree().getPath("cck.samples.Target")).parse();
        String code = method(saved, "run").getCode().toString();
        // The copied code's references to Sample's count and helper must survive the move into
        // Target's class file.
        assertTrue(code, code.contains("cck.samples.Sample.count"));
        assertTrue(code, code.contains("cck.samples.Sample.helper"));

        Gui.select(main, Gui.child(sample, "Fields", "label"));
        // Cut removes the field from Sample's class and from its Fields group, which keeps two
        // entries.
        main.action("Cut", main);
        assertNull(sample.getClassGen().containsField("label"));
        assertEquals(2, Gui.child(sample, "Fields").getChildCount());
        Gui.select(main, Gui.child(target, "Methods", "run"));
        // Paste with a method node selected still adds the field to that method's class.
        main.action("Paste", main);
        assertNotNull(target.getClassGen().containsField("label"));
    }
}
