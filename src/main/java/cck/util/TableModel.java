package cck.util;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Base of the editor's table models: a list of row objects under the given column names.
 * Subclasses tell how a row object shows in each column.
 */
public abstract class TableModel extends AbstractTableModel {
    protected ArrayList data = new ArrayList();
    private   String[]  columns;

    public TableModel(String[] columns) {
        this.columns = columns;
    }

    public void add(Object row) {
        data.add(row);
        fireTableRowsInserted(data.size() - 1, data.size() - 1);
    }

    public int getColumnCount() {
        return columns.length;
    }

    public String getColumnName(int column) {
        return columns[column];
    }

    /**
     * The row object at row, or null when there is no such row.
     */
    protected Object getRowObject(int row) {
        if ((row >= 0) && (row < data.size()))
            return data.get(row);

        return null;
    }

    public int getRowCount() {
        return data.size();
    }

    public void removeRow(int row) {
        data.remove(row);
        fireTableRowsDeleted(row, row);
    }

    /**
     * Replace the row object at row.
     */
    public void update(int row, Object value) {
        data.set(row, value);
        fireTableRowsUpdated(row, row);
    }
}
