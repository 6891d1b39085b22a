package cck.util;

import org.apache.bcel.generic.InstructionHandle;

/**
 * The cases of a switch instruction: a row for each match and its target, then the default
 * target as the last row, with "default" in the match column. The target column holds the
 * target instruction's position.
 */
public class SelectTableModel extends TableModel {
    private InstructionHandle target; // Default target

    /**
     * Update the row of that match, or append a new one.
     */
    public void addRow(int match, InstructionHandle ih) {
        for (int i = 0; i < data.size(); i++) {
            if (((Object[]) data.get(i))[0].equals(new Integer(match))) {
                update(i, new Object[]{new Integer(match), ih});
                return;
            }
        }

        add(new Object[]{new Integer(match), ih});
    }

    public int[] getMatchs() {
        int[] matchs = new int[data.size()];

        for (int i = 0; i < matchs.length; i++)
            matchs[i] = ((Integer) ((Object[]) data.get(i))[0]).intValue();

        return matchs;
    }

    public int getRowCount() {
        return data.size() + 1;
    }

    public InstructionHandle getTarget() {
        return target;
    }

    public InstructionHandle[] getTargets() {
        InstructionHandle[] targets = new InstructionHandle[data.size()];

        for (int i = 0; i < targets.length; i++)
            targets[i] = (InstructionHandle) ((Object[]) data.get(i))[1];

        return targets;
    }

    public Object getValueAt(int row, int column) {
        if (row == data.size())
            return (column == 0) ? (Object) "default" : (target == null) ? null : new Integer(target.getPosition());

        Object[] pair = (Object[]) data.get(row);

        return (column == 0) ? pair[0] : new Integer(((InstructionHandle) pair[1]).getPosition());
    }

    public void setTarget(InstructionHandle ih) {
        target = ih;
        fireTableRowsUpdated(data.size(), data.size());
    }

    public SelectTableModel() {
        super(new String[]{"Match", "Target"});
    }
}
