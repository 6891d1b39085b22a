/*
 * Edits instructions in the Code table of sample methods through the dialog the table opens for
 * each kind of instruction. Each test checks the table text, the status line and the BCEL
 * instructions that result. Every test starts from a new Main with cck.samples.Sample loaded.
 * code() selects a method's Code node and keeps its panel and MethodGen, which the row, text and
 * handle helpers then read.
 */
package cck;

import static org.junit.Assert.*;

import cck.beans.Code;
import cck.beans.KnownClasses;
import cck.beans.Range;
import cck.beans.TypeAndName;
import cck.gui.FieldDialog;
import cck.gui.IncDialog;
import cck.gui.IndexDialog;
import cck.gui.InvokeDialog;
import cck.gui.Main;
import cck.gui.SelectDialog;
import cck.tree.ClassNode;
import cck.tree.MethodNode;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.bcel.generic.BranchInstruction;
import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.Select;
import org.junit.Test;

public class CodeTest {
    private Main main = Gui.newMain();
    private ClassNode cn = Gui.load(main, "cck.samples.Sample");
    private Code code;
    private MethodGen mg;

    /**
     * The Code node is selected before its value is taken. mg is set at the same time so that
     * handle() reads the same method.
     */
    private Code code(String method) {
        MethodNode mn = (MethodNode) Gui.child(cn, "Methods", method);
        Gui.select(main, Gui.child(mn, "Code"));
        mg = mn.getMethod();
        return code = (Code) Gui.child(mn, "Code").getValue();
    }

    /**
     * Column 1 holds the instruction text. The first row starting with prefix wins, so a prefix
     * that occurs twice finds the earlier instruction.
     */
    private int row(String prefix) {
        JTable table = code.getTable();
        for (int i = 0; i < table.getRowCount(); i++)
            if (((String) table.getValueAt(i, 1)).startsWith(prefix))
                return i;
        throw new AssertionError("no instruction " + prefix);
    }

    private String text(int row) {
        return (String) code.getTable().getValueAt(row, 1);
    }

    /**
     * Row i is taken to be the i-th instruction handle, in the table's order.
     */
    private InstructionHandle handle(int row) {
        return mg.getInstructionList().getInstructionHandles()[row];
    }

    @Test
    public void fieldInstructionEditedThroughFieldDialog() {
        code("run");
        int row = row("getfield");
        // The dialog's handling is registered before Edit runs, because Edit is what shows the
        // dialog.
        Gui.whenShown(FieldDialog.class, d -> {
            ((JComboBox) Gui.find(d, "Opcode")).setSelectedItem("getstatic");
            TypeAndName tan = Gui.find(d, "TaN");
            tan.getType().setClassName("long");
            tan.getName2().setText("total");
            Gui.click(d, "OK");
        });
        // Edit runs on the event thread because it opens a Swing dialog.
        Gui.onEventThread(() -> code.Edit(row, true));
        // The regex strips the bracketed number after the operand. The result reads getstatic
        // cck.samples.Sample.total J, where J is the signature of long.
        assertEquals("getstatic cck.samples.Sample.total J", text(row).replaceAll("\\s+\\(\\d+\\)", ""));
    }

    @Test
    public void invokeEditedThroughInvokeDialog() {
        code("run");
        int row = row("invokestatic");
        Gui.whenShown(InvokeDialog.class, d -> {
            ((KnownClasses) Gui.find(d, "class_name")).setClassName("java.lang.Math");
            TypeAndName tan = Gui.find(d, "TaN");
            tan.getName2().setText("abs");
            Gui.click(d, "OK");
        });
        Gui.onEventThread(() -> code.Edit(row, true));
        assertTrue(text(row), text(row).contains("java/lang/Math/abs(I)I"));
    }

    @Test
    public void illegalTypeThenCancelLeavesTheInstruction() {
        code("run");
        int field = row("getfield"), invoke = row("invokestatic");
        String before = text(field), called = text(invoke);
        // One set of hands serves both dialogs, since each has a TaN panel. int[ is not a legal
        // type, so OK leaves the dialog open, and Cancel must leave the instruction as it was.
        Gui.Hands illegalType = d -> {
            TypeAndName tan = Gui.find(d, "TaN");
            tan.getType().setClassName("int[");
            tan.getName2().setText("other");
            Gui.click(d, "OK");
            assertTrue(d.isShowing());
            Gui.click(d, "Cancel");
        };
        Gui.whenShown(FieldDialog.class, illegalType);
        Gui.onEventThread(() -> code.Edit(field, true));
        assertEquals(before, text(field));
        Gui.whenShown(InvokeDialog.class, illegalType);
        Gui.onEventThread(() -> code.Edit(invoke, true));
        assertEquals(called, text(invoke));
    }

    @Test
    public void iincEditedAndIllegalNumberRejected() {
        code("helper");
        int row = row("iinc");
        Gui.whenShown(IncDialog.class, d -> {
            ((JTextField) Gui.find(d, "Inc")).setText("-");
            Gui.click(d, "OK");
            assertTrue(d.isShowing());
            Gui.click(d, "Cancel");
        });
        Gui.onEventThread(() -> code.Edit(row, true));
        assertEquals("Illegal numbers: 2 -", main.getStatus().getText());
        assertEquals("iinc 2 1", text(row));

        Gui.whenShown(IncDialog.class, d -> {
            ((JTextField) Gui.find(d, "Inc")).setText("-5");
            Gui.click(d, "OK");
        });
        Gui.onEventThread(() -> code.Edit(row, true));
        // A valid negative increment is written back as the new operand.
        assertEquals("iinc 2 -5", text(row));
    }

    @Test
    public void shortLoadShowsCanonicallyAndTakesANewIndex() {
        code("helper");
        int row = row("istore_1");
        final Object[] shown = new Object[2];
        Gui.whenShown(IndexDialog.class, d -> {
            // The short form istore_1 opens as istore with index 1. The new index 7 then shows in
            // the long form.
            shown[0] = ((JComboBox) Gui.find(d, "Opcode")).getSelectedItem();
            shown[1] = ((JTextField) Gui.find(d, "Index")).getText();
            ((JTextField) Gui.find(d, "Index")).setText("7");
            Gui.click(d, "OK");
        });
        Gui.onEventThread(() -> code.Edit(row, true));
        assertEquals("istore", shown[0]);
        assertEquals("1", shown[1]);
        assertEquals("istore 7", text(row));

        Gui.whenShown(IndexDialog.class, d -> {
            ((JTextField) Gui.find(d, "Index")).setText("");
            Gui.click(d, "OK");
            Gui.click(d, "Cancel");
        });
        Gui.onEventThread(() -> code.Edit(row, true));
        assertEquals("Illegal index: ", main.getStatus().getText());
    }

    @Test
    public void switchEditedThroughSelectDialog() {
        code("describe");
        int row = row("tableswitch");
        Gui.whenShown(SelectDialog.class, d -> {
            // Three cases plus the default make four rows, with the default row last.
            JTable table = Gui.find(d, "Table");
            assertEquals(4, table.getRowCount());
            assertEquals("default", table.getValueAt(3, 0));
            ((JTextField) Gui.find(d, "Match")).setText("-");
            Gui.click(d, "Add/Update");
            assertEquals(4, table.getRowCount());
            ((JTextField) Gui.find(d, "Match")).setText("7");
            ((Range) Gui.find(d, "Target")).setSliderValue(1);
            Gui.click(d, "Add/Update");
            assertEquals(5, table.getRowCount());
            Gui.click(d, "OK");
        });
        Gui.onEventThread(() -> code.Edit(row, true));
        // The refused minus leaves its message in the status. The switch now has four matches with
        // the new one last, jumping to the instruction at index 1, the slider's value.
        assertTrue(main.getStatus().getText().startsWith("Illegal number: -"));
        Select s = (Select) handle(row).getInstruction();
        assertEquals(4, s.getMatchs().length);
        assertEquals(7, s.getMatchs()[3]);
        assertSame(handle(1), s.getTargets()[3]);
    }

    @Test
    public void selectDialogOnItsOwnShowsTheDefaultRow() {
        // A dialog with no cases shows only the default row. With no default target yet, its
        // target cell is null.
        JTable table = Gui.find(new SelectDialog(), "Table");
        assertEquals("default", table.getValueAt(0, 0));
        assertNull(table.getValueAt(0, 1));
    }

    @Test
    public void instructionWithoutDialogIsReported() {
        code("helper");
        // No dialog opens for iconst_0, so Edit can run directly on the test thread.
        code.Edit(row("iconst_0"), true);
        assertEquals("Can not edit instruction: iconst_0", main.getStatus().getText());
    }

    @Test
    public void newCopiesAndRemoveMovesTargeters() throws Exception {
        code("helper");
        int rows = code.getTable().getRowCount();
        int iinc = row("iinc");
        // Add copies the selected instruction in just after it. Even when the IncDialog is
        // cancelled, the copy iinc 2 1 stays.
        code.getTable().getSelectionModel().setSelectionInterval(iinc, iinc);
        Gui.whenShown(IncDialog.class, d -> Gui.click(d, "Cancel"));
        Gui.onEventThread(() -> code.Add());
        assertEquals(rows + 1, code.getTable().getRowCount());
        assertEquals("iinc 2 1", text(iinc + 1));

        int jumpRow = row("goto");
        code.getTable().getSelectionModel().setSelectionInterval(jumpRow, jumpRow);
        // A goto has no dialog, so Add reports it the same way Edit does.
        code.Add();
        assertEquals("Can not edit instruction: goto", main.getStatus().getText());

        int target = row("iload_2");  // The loop's start, where both gotos jump
        InstructionHandle next = handle(target + 1);
        // Removing the jump target moves every branch aimed at it onto the following instruction,
        // so both jumps must now point at next.
        code.Remove(target);
        assertEquals(rows + 1, code.getTable().getRowCount());
        BranchInstruction jump = (BranchInstruction) handle(row("goto")).getInstruction();
        assertSame(next, jump.getTarget());
        assertSame(next, ((BranchInstruction) handle(row("goto") + 1).getInstruction()).getTarget());

        // Zeroing max stack first shows that update recomputes the value rather than keeping the
        // old one.
        mg.setMaxStack(0);
        code.update();
        assertEquals(1, mg.getMaxStack()); // iload_0 is all that is left before if_icmpge
        // Column 0 holds byte positions, and the jump now lands on iload_0.
        assertEquals(code.getTable().getValueAt(row("iload_0"), 0), new Integer(jump.getTarget().getPosition()));
        // Rebuilding the class after these edits must still produce a JavaClass.
        cn.update();
        assertNotNull(cn.getClassGen().getJavaClass());
    }

    @Test
    public void abstractMethodShowsNoCode() {
        ClassNode shape = Gui.load(main, "cck.samples.Shape");
        Gui.select(main, Gui.child(shape, "Methods", "area", "Code"));
        // An abstract method has no code, so its table has no rows.
        assertEquals(0, ((Code) Gui.child(shape, "Methods", "area", "Code").getValue()).getTable().getRowCount());
    }
}
