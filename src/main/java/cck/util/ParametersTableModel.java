package cck.util;

/**
 * The parameters of a method, each row a type and a name.
 */
public class ParametersTableModel extends TableModel {
    /**
     * Update the row of that name, or append a new one.
     */
    public void addRow(String type, String name) {
        for (int i = 0; i < getRowCount(); i++) {
            String[] row = (String[]) data.get(i);

            if (row[1].equals(name)) {
                update(i, new String[]{type, name});
                return;
            }
        }

        add(new String[]{type, name});
    }

    public String[][] getData() {
        return (String[][]) data.toArray(new String[getRowCount()][]);
    }

    public Object getValueAt(int row, int column) {
        return ((String[]) data.get(row))[column];
    }

    /**
     * Move count rows from from to to; nothing happens when the block would leave the table.
     */
    public void moveRows(int from, int to, int count) {
        if ((from < 0) || (to < 0) || (from + count > getRowCount()) || (to + count > getRowCount()))
            return;

        java.util.List block = new java.util.ArrayList(data.subList(from, from + count));

        data.subList(from, from + count).clear();
        data.addAll(to, block);
        fireTableDataChanged();
    }

    public ParametersTableModel() {
        super(new String[]{"Type", "Name"});
    }
}
