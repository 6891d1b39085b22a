/*
 * Selects tree nodes to open their editor panels, drives the fields, buttons and tables inside
 * them, and checks that the edits reach the class's BCEL `ClassGen`. Most tests call `cn.update()`
 * before reading the `ClassGen`; the interface and class-flag tests read it straight after the
 * click. One test exercises `ParametersTableModel` directly, without a window.
 */
package cck;

import static org.junit.Assert.*;

import cck.beans.AccessFlags;
import cck.beans.ClassList;
import cck.beans.KnownClasses;
import cck.beans.Parameters;
import cck.beans.Panel;
import cck.beans.TypeAndName;
import cck.gui.Main;
import cck.tree.ClassNode;
import cck.tree.TreeNode;
import cck.util.ParametersTableModel;

import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.bcel.generic.ClassGen;
import org.apache.bcel.classfile.Method;
import org.junit.Test;

public class PanelsTest {
    private Main main = Gui.newMain();

    /**
     * Selecting the node, as a click does, is what builds its panel; the panel is then taken from
     * the node's value.
     */
    private Panel open(TreeNode node) {
        Gui.select(main, node);
        return node.getValue();
    }

    @Test
    public void methodRenameAndNewParameterReachTheClass() {
        ClassNode cn = Gui.load(main, "cck.samples.Sample");
        TreeNode run = Gui.child(cn, "Methods", "run");
        Panel panel = open(run);

        Parameters params = Gui.find(panel, "Parameters");
        ((KnownClasses) Gui.find(params, "Type")).setClassName("int");
        ((JTextField) Gui.find(params, "Name3")).setText("times");
        // The new int parameter named times is added before the rename, so the saved method should
        // have both a new name and a new signature.
        Gui.click(params.getAdd());
        TypeAndName tan = Gui.find(panel, "TypeAndName");
        Gui.enter(tan.getName2(), "go");

        assertEquals("go", run.getName());
        cn.update();
        assertNotNull(cn.getClassGen().containsMethod("go", "(I)V"));
        // The new int argument needs a local slot, so the code's maximum local count is expected
        // to grow to 2.
        assertEquals(2, cn.getClassGen().containsMethod("go", "(I)V").getCode().getMaxLocals());
        assertNull(cn.getClassGen().containsMethod("run", "()V"));
    }

    @Test
    public void fieldRenameAndRetype() {
        ClassNode cn = Gui.load(main, "cck.samples.Sample");
        TreeNode count = Gui.child(cn, "Fields", "count");
        TypeAndName tan = Gui.find(open(count), "TypeAndName");

        tan.getType().setClassName("long");
        Gui.enter(tan.getName2(), "amount");

        assertEquals("amount", count.getName());
        cn.update();
        assertEquals("J", cn.getClassGen().containsField("amount").getSignature());
        assertNull(cn.getClassGen().containsField("count"));
    }

    @Test
    public void interfacesAreCheckedAddedAndRemoved() {
        ClassNode cn = Gui.load(main, "cck.samples.Target");
        ClassGen cg = cn.getClassGen();
        ClassList list = Gui.find(open(cn), "ClassList");

        list.getKnownClasses().setClassName("java.lang.Object");
        Gui.click(list, "Add");
        // Adding is checked first: a class that is not an interface and a name that cannot be
        // found each leave only a status message and add nothing to the class.
        assertEquals("java.lang.Object is not an interface", main.getStatus().getText());
        list.getKnownClasses().setClassName("no.such.Iface");
        Gui.click(list, "Add");
        assertEquals("Can not find class: no.such.Iface", main.getStatus().getText());
        assertEquals(0, cg.getInterfaceNames().length);

        list.getKnownClasses().setClassName("java.lang.Runnable");
        Gui.click(list, "Add");
        assertEquals(Arrays.asList("java.lang.Runnable"), Arrays.asList(cg.getInterfaceNames()));
        assertEquals(1, list.getmodel().size());

        ((javax.swing.JList) ((javax.swing.JScrollPane) list.getComponent(1)).getViewport().getView()).setSelectedIndex(0);
        Gui.click(list, "Remove");
        assertEquals(0, cg.getInterfaceNames().length);
        assertEquals(0, list.getmodel().size());
    }

    @Test
    public void thrownExceptionsAreCheckedAndSaved() {
        ClassNode cn = Gui.load(main, "cck.samples.Sample");
        TreeNode run = Gui.child(cn, "Methods", "run");
        ClassList list = Gui.find(open(run), "ClassList");

        list.getKnownClasses().setClassName("no.such.Failure");
        Gui.click(list, "Add");
        assertEquals("Can not find class: no.such.Failure", main.getStatus().getText());
        list.getKnownClasses().setClassName("java.io.IOException");
        Gui.click(list, "Add");

        cn.update();
        Method m = cn.getClassGen().containsMethod("run", "()V");
        // The failed add left nothing behind, so IOException is the first name in the exception
        // table.
        assertEquals("java.io.IOException", m.getExceptionTable().getExceptionNames()[0]);
    }

    @Test
    public void abstractMethodWithParametersOpens() {
        ClassNode cn = Gui.load(main, "cck.samples.Shape");
        Panel panel = open(Gui.child(cn, "Methods", "scale"));
        JTable table = (JTable) ((javax.swing.JScrollPane) Gui.find(panel, "JScrollPane1")).getViewport().getView();

        // The abstract method scale has parameters but no code, and its parameter name falls back
        // to arg0.
        assertEquals("double", table.getValueAt(0, 0));
        assertEquals("arg0", table.getValueAt(0, 1));
    }

    @Test
    public void parameterAfterADoubleHasItsOwnName() {
        ClassNode cn = Gui.load(main, "cck.samples.Sample");
        JTable table = Gui.find(open(Gui.child(cn, "Methods", "area")), "Table");
        // A double fills two local variable slots, so the second parameter starts two slots after
        // the first; the test expects it to show its own name, times, and not repeat scale.
        assertEquals("scale", table.getValueAt(0, 1));
        assertEquals("times", table.getValueAt(1, 1));
    }

    @Test
    public void downOnTheLastParameterKeepsItSelected() {
        ClassNode cn = Gui.load(main, "cck.samples.Sample");
        Parameters params = Gui.find(open(Gui.child(cn, "Methods", "area")), "Parameters");
        JTable table = Gui.find(params, "Table");
        // The selection is set on the event thread, like the clicks that follow it.
        Gui.onEventThread(() -> table.setRowSelectionInterval(1, 1));
        Gui.click(Gui.find(params, "Down"));
        Gui.click(params.getRemove());
        // Down on the last row keeps it selected, so Remove takes times and leaves scale.
        assertEquals(1, table.getRowCount());
        assertEquals("scale", table.getValueAt(0, 1));
    }

    @Test
    public void parametersMoveWithinTheTableOnly() {
        ParametersTableModel model = new ParametersTableModel();
        model.addRow("int", "a");
        model.addRow("long", "b");
        model.addRow("char", "c");

        // Both moves point outside rows 0 to 2 and are ignored, which the two assertions below
        // confirm.
        model.moveRows(0, -1, 1); // Up on the first row
        model.moveRows(2, 3, 1);  // Down on the last
        assertEquals("a", model.getData()[0][1]);
        assertEquals("c", model.getData()[2][1]);
        // Trace: a,b,c becomes b,a,c after moving row 0 to 1, then b,c,a after moving row 2 to 1.
        model.moveRows(0, 1, 1);
        model.moveRows(2, 1, 1);
        assertEquals(Arrays.asList("b", "c", "a"), Arrays.asList(model.getData()[0][1], model.getData()[1][1], model.getData()[2][1]));
        // A name already in the table updates that row's type instead of adding a row, so the
        // count stays 3 and row 2, the a row, becomes boolean.
        model.addRow("boolean", "a"); // Add/Update
        assertEquals(3, model.getRowCount());
        assertEquals("boolean", model.getData()[2][0]);
    }

    @Test
    public void interfaceStaysOneWhenAFlagIsClicked() {
        ClassNode cn = Gui.load(main, "cck.samples.Shape");
        AccessFlags flags = Gui.find(open(cn), "AccessFlags");
        // Shape is an interface: choosing default access clears public but must keep the interface
        // flag.
        Gui.click(flags.getAccessButtons()[AccessFlags.DEFAULT]);
        assertTrue(cn.getClassGen().isInterface());
        assertFalse(cn.getClassGen().isPublic());
    }

    @Test
    public void varargsMethodOpensAndStaysVarargs() {
        ClassNode cn = Gui.load(main, "cck.samples.Sample");
        AccessFlags flags = Gui.find(open(Gui.child(cn, "Methods", "sum")), "AccessFlags");
        Gui.click(flags.getOtherButtons()[AccessFlags.FINAL]);
        cn.update();
        Method m = cn.getClassGen().containsMethod("sum", "([I)I");
        assertTrue(m.isFinal());
        // Setting final must not clear the varargs bit of sum's access flags.
        assertEquals(0x0080, m.getAccessFlags() & 0x0080); // ACC_VARARGS
    }

    @Test
    public void methodPanelOnItsOwnHoldsItsParts() {
        // A Method panel built with no node still holds its Parameters and ClassList parts.
        cck.beans.Method panel = new cck.beans.Method();
        assertNotNull(Gui.find(panel, "Parameters"));
        assertNotNull(Gui.find(panel, "ClassList"));
    }

    @Test
    public void exclusiveFlagsDisableEachOther() {
        ClassNode cn = Gui.load(main, "cck.samples.Sample");
        TreeNode helper = Gui.child(cn, "Methods", "helper");
        AccessFlags flags = Gui.find(open(helper), "AccessFlags");

        Gui.click(flags.getOtherButtons()[AccessFlags.ABSTRACT]);
        // Choosing abstract both disables and clears static, and the saved method below carries
        // the same pair of flags.
        assertFalse(flags.getOtherButtons()[AccessFlags.STATIC].isEnabled());
        assertFalse(flags.getOtherButtons()[AccessFlags.STATIC].isSelected());
        cn.update();
        Method m = cn.getClassGen().containsMethod("helper", "(I)I");
        assertTrue(m.isAbstract());
        assertFalse(m.isStatic());
    }
}
