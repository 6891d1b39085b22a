package cck.beans;

import cck.gui.LineNumberDialog;
import cck.tree.LineNumberNode;
import cck.tree.TreeNode;
import cck.util.LineNumberTableModel;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.LineNumberGen;
import org.apache.bcel.generic.MethodGen;

/** Container for the line number table and the buttons.
 */
public class LineNumbers extends ListPanel {
  private MethodGen mg;
  private LineNumberTableModel model = new LineNumberTableModel();
  private LineNumberNode       number_node;

  public void Add() {
    // Abstract and native methods have no code, so no entry is added; a method without an
    // instruction list gets a null start.
    if(mg.isAbstract() || mg.isNative())
      return;

    InstructionHandle start = null;

    if(mg.getInstructionList() != null)
      start = mg.getInstructionList().getStart();

    LineNumberGen l = mg.addLineNumber(start, 1);

    getmodel().addRow(l);

    int index = getmodel().getRowCount()-1;

    getTable().getSelectionModel().setSelectionInterval(index, index);
    
    Edit(index, true);
  }

  public void Edit(int index, boolean force) {
    // Unforced calls, which come from selection changes, only retarget a dialog that is already
    // visible.
    if(LineNumberDialog.getInstance(null).isShowing() || force) {
      LineNumberGen l = getmodel().getRow(index);

      if(l != null) {
        current_index = index;

        // Passes a clone, so dialog edits reach the row only through update(LineNumberGen).
        LineNumberDialog.getInstance(null).display(this, mg, (LineNumberGen)l.clone());
        LineNumberDialog.getInstance(null).show();
      }
    }
  }

  private LineNumberTableModel getmodel() {
    return model;
  }

  public TreeNode getTreeNode() {
    return number_node;
  }

  private void initialize() {
    getTable().setModel(model);

    getTable().getColumn("Source index").setMinWidth(120);

    getTable().getColumn("Code index").setMinWidth(120);
  }

  public void Remove(int index) {
    if(index >= 0) {
      LineNumberGen l = getmodel().getRow(index);

      l.setInstruction(null);
      mg.removeLineNumber(l);
      getmodel().removeRow(index);

      current_index = -1;

      LineNumberDialog.getInstance(null).dispose();
    }
  }

  public void update() {
    LineNumberGen[] lg = getmodel().getLineNumbers();

    // Clears the method's entries, then re-adds one per row in table order.
    mg.removeLineNumbers();

    for(int i = 0; i < lg.length; i++)
      mg.addLineNumber(lg[i].getInstruction(),
                       lg[i].getSourceLine());
  }

  public void update(LineNumberGen l) {
    if(current_index>=0) {
      // Detaches the old entry from its instruction before the edited one takes its place.
      getmodel().getRow(current_index).setInstruction(null);
      getmodel().update(current_index, l);
    }
  }

  public LineNumbers(){}

  /** Create line number table for method.
   */
  public LineNumbers(MethodGen mg, LineNumberNode number_node) {
    this.number_node = number_node;
    this.mg = mg;

    initialize();

    number_node.getClassTree().addDialog(LineNumberDialog.getInstance(number_node.getClassTree().getMain()));

    LineNumberGen[] lgs = mg.getLineNumbers();

    for(int i = 0; i < lgs.length; i++)
      model.addRow(lgs[i]);
  }
}
