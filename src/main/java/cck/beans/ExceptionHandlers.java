package cck.beans;

import cck.gui.ExceptionHandlerDialog;
import cck.tree.ExceptionNode;
import cck.tree.TreeNode;
import cck.util.TableModel;

import org.apache.bcel.generic.CodeExceptionGen;
import org.apache.bcel.generic.InstructionList;
import org.apache.bcel.generic.MethodGen;

/** Container for the exception handler table and the buttons.
 */
public class ExceptionHandlers extends ListPanel {
  private MethodGen             mg;
  private ExceptionTableModel   model = new ExceptionTableModel();
  private ExceptionNode         exception_node;

  public void Add() {
    InstructionList il = mg.getInstructionList();

    // Abstract and native methods have no code to guard.
    if(mg.isAbstract() || mg.isNative() || (il == null))
      return;

    // The new handler guards the whole code, catches any exception and starts at the last
    // instruction.
    CodeExceptionGen c = mg.addExceptionHandler(il.getStart(), il.getEnd(), il.getEnd(), null);

    getmodel().add(c);

    int index = getmodel().getRowCount()-1;

    getTable().getSelectionModel().setSelectionInterval(index, index);

    Edit(index, true);
  }

  public void Edit(int index, boolean force) {
    // As in Variables: unforced calls only refresh a dialog that is already open, and the dialog
    // edits a clone.
    if(ExceptionHandlerDialog.getInstance(null).isShowing() || force) {
      CodeExceptionGen c = getmodel().getRow(index);

      if(c != null) {
        current_index = index;

        ExceptionHandlerDialog.getInstance(null).display(this, mg, (CodeExceptionGen)c.clone());
        ExceptionHandlerDialog.getInstance(null).show();
      }
    }
  }

  private ExceptionTableModel getmodel() {
    return model;
  }

  public TreeNode getTreeNode() {
    return exception_node;
  }

  private void initialize() {
    getTable().setModel(model);

    getTable().getColumn("Catch type").setMinWidth(150);
  }

  public void Remove(int index) {
    CodeExceptionGen c = getmodel().getRow(index);

    if(c != null) {
      mg.removeExceptionHandler(c);
      detach(c);
      getmodel().removeRow(index);

      current_index = -1;

      ExceptionHandlerDialog.getInstance(null).dispose();
    }
  }

  /**
   * Clear the handles, so the instructions no longer list c as a targeter.
   */
  private static void detach(CodeExceptionGen c) {
    c.setStartPC(null);
    c.setEndPC(null);
    c.setHandlerPC(null);
  }

  public void update() {
    CodeExceptionGen[] cs = getmodel().getHandlers();

    // Rebuilds the method's handlers from the model rows, in row order.
    mg.removeExceptionHandlers();

    for(int i = 0; i < cs.length; i++)
      mg.addExceptionHandler(cs[i].getStartPC(), cs[i].getEndPC(),
                             cs[i].getHandlerPC(), cs[i].getCatchType());
  }

  /**
   * Copy the edited clone into the handler that the method holds, so the method stays complete
   * until update() rebuilds it.
   */
  public void update(CodeExceptionGen c) {
    if(current_index >= 0) {
      CodeExceptionGen old = getmodel().getRow(current_index);

      old.setStartPC(c.getStartPC());
      old.setEndPC(c.getEndPC());
      old.setHandlerPC(c.getHandlerPC());
      old.setCatchType(c.getCatchType());
      detach(c);
      getmodel().update(current_index, old);
    }
  }

  public ExceptionHandlers() {}

  /** Create exception handler table for method.
   */
  public ExceptionHandlers(MethodGen mg, ExceptionNode exception_node) {
    this.exception_node = exception_node;
    this.mg = mg;

    initialize();

    exception_node.getClassTree().addDialog(ExceptionHandlerDialog.getInstance(exception_node.getClassTree().getMain()));

    CodeExceptionGen[] cs = mg.getExceptionHandlers();

    for(int i = 0; i < cs.length; i++)
      model.add(cs[i]);
  }

  /**
   * One row a handler: start, end and handler positions and the catch type.
   */
  private static class ExceptionTableModel extends TableModel {
    ExceptionTableModel() {
      super(new String[]{"Start", "End", "Handler", "Catch type"});
    }

    CodeExceptionGen[] getHandlers() {
      return (CodeExceptionGen[])data.toArray(new CodeExceptionGen[getRowCount()]);
    }

    CodeExceptionGen getRow(int row) {
      return (CodeExceptionGen)getRowObject(row);
    }

    public Object getValueAt(int row, int column) {
      CodeExceptionGen c = (CodeExceptionGen)data.get(row);

      switch(column) {
      case 0:  return new Integer(c.getStartPC().getPosition());
      case 1:  return new Integer(c.getEndPC().getPosition());
      case 2:  return new Integer(c.getHandlerPC().getPosition());
      default: return (c.getCatchType() == null) ? "<Any exception>" : c.getCatchType().getClassName();
      }
    }
  }
}
