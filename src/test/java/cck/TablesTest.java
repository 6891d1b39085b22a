/*
 * Opens a Sample method's Variables, Line numbers or Exception handlers node and edits its table
 * through the matching edit dialog. Each dialog is a shared instance fetched with
 * `getInstance(null)`, and its owner's status line carries input errors. Every change is checked
 * first in the JTable and then, after `cn.update()`, in the method saved to the class. A field
 * initializer loads Sample into a fresh main window for each test.
 */
package cck;

import static org.junit.Assert.*;

import cck.beans.ExceptionHandlers;
import cck.beans.KnownClasses;
import cck.beans.LineNumbers;
import cck.beans.ListPanel;
import cck.beans.Range;
import cck.beans.TypeAndName;
import cck.beans.VariableRange;
import cck.beans.Variables;
import cck.gui.ExceptionHandlerDialog;
import cck.gui.LineNumberDialog;
import cck.gui.Main;
import cck.gui.VariableDialog;
import cck.tree.ClassNode;
import cck.tree.MethodNode;
import cck.tree.TreeNode;

import java.awt.Window;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.bcel.classfile.Method;
import org.apache.bcel.generic.CodeExceptionGen;
import org.apache.bcel.generic.LineNumberGen;
import org.apache.bcel.generic.MethodGen;
import org.junit.Test;

public class TablesTest {
    private Main main = Gui.newMain();
    private ClassNode cn = Gui.load(main, "cck.samples.Sample");
    private MethodGen mg;

    /**
     * Finds the method node and its table child, then selects the child so its panel is built, and
     * returns the child.
     */
    private TreeNode open(String method, String table) {
        MethodNode mn = (MethodNode) Gui.child(cn, "Methods", method);
        mg = mn.getMethod();
        TreeNode node = Gui.child(mn, table);
        Gui.select(main, node);
        return node;
    }

    /**
     * Returns the first row whose cell in the given column equals value; a missing row fails the
     * test at once instead of giving -1 to `getValueAt`.
     */
    private static int row(JTable table, int column, Object value) {
        for (int i = 0; i < table.getRowCount(); i++)
            if (value.equals(table.getValueAt(i, column)))
                return i;
        throw new AssertionError("no row with " + value);
    }

    /** The status line of the main window that owns the shared dialog. */
    private static String status(Window dialog) {
        return ((Main) dialog.getOwner()).getStatus().getText();
    }

    @Test
    public void variableEditedAddedAndRemoved() {
        Variables vars = (Variables) open("helper", "Variables").getValue();
        JTable table = vars.getTable();
        assertEquals(3, table.getRowCount());

        Gui.onEventThread(() -> vars.Edit(row(table, 1, "sum"), true));
        VariableDialog d = VariableDialog.getInstance(null);
        TypeAndName tan = Gui.find(d, "TypeAndName");
        tan.getName2().setText("total");
        tan.getType().setClassName("long");
        ((JTextField) Gui.find(d, "Index")).setText("5");
        VariableRange range = Gui.find(d, "VariableRange");
        final Object[] published = new Object[1];
        // The range is expected to publish each slider change as a property change, so the
        // listener records the latest value.
        range.addPropertyChangeListener("fromSliderValue", e -> published[0] = e.getNewValue());
        range.setFromSliderValue(3);
        assertEquals(3, published[0]);
        range.setFromSliderValue(2);
        Gui.click(d, "Ok");
        int row = row(table, 1, "total");
        assertEquals("long", table.getValueAt(row, 0).toString());
        assertEquals(5, table.getValueAt(row, 2));
        // Trace: the edited sum row now reads long, index 5, and the last slider value, 2.
        assertEquals(2, table.getValueAt(row, 3));

        Gui.onEventThread(() -> vars.Add());
        assertTrue(d.isShowing());
        Gui.click(d, "Cancel");
        // Add puts a new_var row in the table before the dialog opens, and Cancel leaves that row
        // in place, so the count rises from 3 to 4.
        assertEquals(4, table.getRowCount());
        vars.Remove(row(table, 1, "new_var"));
        assertEquals(3, table.getRowCount());

        Gui.onEventThread(() -> vars.Edit(row, true));
        ((JTextField) Gui.find(d, "Index")).setText("");
        Gui.click(d, "Ok");
        // An empty index is refused with a status message and changes nothing, as the table length
        // of 3 saved below shows.
        assertEquals("Illegal index for local variable", status(d));

        cn.update();
        Method m = cn.getClassGen().containsMethod("helper", "(I)I");
        assertEquals("J", m.getLocalVariableTable().getLocalVariable(5).getSignature());
        assertEquals(3, m.getLocalVariableTable().getTableLength());
    }

    @Test
    public void lineNumberEditedAddedAndRemoved() {
        LineNumbers lines = (LineNumbers) open("guarded", "Line numbers").getValue();
        JTable table = lines.getTable();
        assertEquals(3, table.getRowCount());

        Gui.onEventThread(() -> lines.Edit(row(table, 0, 42), true));
        LineNumberDialog d = LineNumberDialog.getInstance(null);
        ((JTextField) Gui.find(d, "SourceLine")).setText("99");
        ((Range) Gui.find(d, "Range")).setSliderValue(1);
        Gui.click(d, "OK");
        assertEquals(1, table.getValueAt(row(table, 0, 99), 1));

        Gui.onEventThread(() -> lines.Add());
        assertTrue(d.isShowing());
        ((JTextField) Gui.find(d, "SourceLine")).setText("");
        Gui.click(d, "OK");
        assertEquals("Illegal line number", status(d));
        assertEquals(4, table.getRowCount());
        lines.Remove(row(table, 0, 1));
        assertEquals(3, table.getRowCount());

        cn.update();
        LineNumberGen[] saved = new MethodGen(cn.getClassGen().containsMethod("guarded", "(Ljava/lang/String;)I"),
                                              "cck.samples.Sample", cn.getClassGen().getConstantPool()).getLineNumbers();
        assertEquals(3, saved.length);
        assertEquals(99, saved[1].getSourceLine());
        assertEquals(1, saved[1].getInstruction().getPosition());
    }

    @Test
    public void exceptionHandlerEditedAddedAndRemoved() {
        ExceptionHandlers handlers = (ExceptionHandlers) open("guarded", "Exception handlers").getValue();
        JTable table = handlers.getTable();
        assertEquals("java.lang.NumberFormatException", table.getValueAt(0, 3));

        Gui.onEventThread(() -> handlers.Edit(0, true));
        ExceptionHandlerDialog d = ExceptionHandlerDialog.getInstance(null);
        ((KnownClasses) Gui.find(d, "KnownClasses2")).setClassName("");
        Gui.click(d, "Ok");
        // An empty class name makes the handler catch any exception.
        assertEquals("<Any exception>", table.getValueAt(0, 3));

        Gui.onEventThread(() -> handlers.Add());
        assertTrue(d.isShowing());
        ((KnownClasses) Gui.find(d, "KnownClasses2")).setClassName("java.lang.RuntimeException");
        Gui.click(d, "Ok");
        assertEquals(2, table.getRowCount());
        assertEquals("java.lang.RuntimeException", table.getValueAt(1, 3));
        // Column 2 holds the handler's end position; the saved handler below ends at the same 7.
        assertEquals(7, table.getValueAt(1, 2));

        // Removing the first handler leaves only the new one, covering positions 0 to 7 and
        // catching RuntimeException.
        handlers.Remove(0);
        cn.update();
        CodeExceptionGen[] saved = new MethodGen(cn.getClassGen().containsMethod("guarded", "(Ljava/lang/String;)I"),
                                                 "cck.samples.Sample", cn.getClassGen().getConstantPool()).getExceptionHandlers();
        assertEquals(1, saved.length);
        assertEquals("java.lang.RuntimeException", saved[0].getCatchType().getClassName());
        assertEquals(0, saved[0].getStartPC().getPosition());
        assertEquals(7, saved[0].getEndPC().getPosition());
    }

    @Test
    public void listPanelBeanInfoDescribesItsMethods() throws Exception {
        java.util.Set<String> names = new java.util.HashSet<String>();
        // The bean introspector is expected to list Add and Edit among ListPanel's methods.
        for (java.beans.MethodDescriptor md : java.beans.Introspector.getBeanInfo(ListPanel.class).getMethodDescriptors())
            names.add(md.getName());
        assertTrue(names.containsAll(java.util.Arrays.asList("Add", "Edit")));
    }
}
