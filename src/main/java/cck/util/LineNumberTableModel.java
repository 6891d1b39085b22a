/*
 * Lists LineNumberGen entries in the order they were added and returns them in that order as an
 * array. Each entry shows as two columns: its source line and its instruction's position.
 */
package cck.util;

import org.apache.bcel.generic.LineNumberGen;

/**
 * Shows BCEL's LineNumberGen objects: the source line and the instruction's position.
 */
public class LineNumberTableModel extends TableModel {
    public void addRow(LineNumberGen l) {
        super.add(l);
    }

    public LineNumberGen[] getLineNumbers() {
        return (LineNumberGen[]) data.toArray(new LineNumberGen[getRowCount()]);
    }

    public LineNumberGen getRow(int row) {
        return (LineNumberGen) getRowObject(row);
    }

    /**
     * Column 0 is the source line. Any other column gives the instruction's byte position, or the
     * text <null> when the entry has no instruction.
     */
    public Object getValueAt(int row, int column) {
        LineNumberGen l = (LineNumberGen) data.get(row);

        if (column == 0)
            return new Integer(l.getSourceLine());
        else if (l.getInstruction() != null)
            return new Integer(l.getInstruction().getPosition());
        else
            return "<null>";
    }

    public LineNumberTableModel() {
        super(new String[]{"Source index", "Code index"});
    }
}
