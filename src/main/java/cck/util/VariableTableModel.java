package cck.util;

import org.apache.bcel.generic.LocalVariableGen;

/**
 * Wrapper around TableModel to allow showing BCEL's LocalVariableGen objects.
 */
public class VariableTableModel extends TableModel {

  /**
   * Add a row to the table
   *
   * @param args the variable
   */

  public void addRow(LocalVariableGen args) {
    super.add(args);
  }

  /**
   * Get rows
   *
   * @return current set of variables
   */

  public LocalVariableGen[] getLocalVariables() {
    return (LocalVariableGen[]) data.toArray(new LocalVariableGen[getRowCount()]);
  }

  /**
   * Get row at row position `row'.
   */
  public LocalVariableGen getRow(int row) {
    if ((row >= 0) && (row < getRowCount()))
      return (LocalVariableGen) data.get(row);

    return null;
  }

  /**
   * Get value at row, column, where values in different columns
   * represent expanded LocalVariableGen objects.
   */
  public Object getValueAt(int row, int column) {
    // Unlike getRow, there is no range check here, so an out-of-range row throws from data.get
    // instead of returning null.
    LocalVariableGen var = (LocalVariableGen) data.get(row);
    // Cases must stay in step with the column names passed in the constructor, or values land
    // under the wrong heading.
    switch (column) {
      case 0:
        return var.getType();
      case 1:
        return var.getName();
      case 2:
        return new Integer(var.getIndex());
      case 3:
        // An unset start or end handle shows as the string "<null>", so these columns mix Integer
        // and String values.
        if (var.getStart() != null)
          return new Integer(var.getStart().getPosition());
        else
          return "<null>";
      case 4:
        if (var.getEnd() != null)
          return new Integer(var.getEnd().getPosition());
        else
          return "<null>";
    }

    throw new RuntimeException("Illegal column: " + column);
  }

  /**
   * Constructor calls super constructor with appropriate column names.
   */
  public VariableTableModel() {
    super(new String[]{"Type", "Name", "Index", "From", "To"});
  }

}
