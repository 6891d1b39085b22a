/*
 * Shows a method's InstructionList in an Offset and Instruction table and edits it in place. Add
 * appends a copy of the selected instruction after it and opens Edit on the copy. Edit picks a
 * dialog by instruction kind, fills a wrapper with the current operands and, on Ok, builds a
 * replacement that goes into the same handle. Remove moves every targeter to a neighbour before
 * deleting. Each change ends in refresh, which recomputes offsets and reloads the rows; update
 * also recomputes the method's max stack and locals.
 */
package cck.beans;

import cck.gui.FieldDialog;
import cck.gui.IncDialog;
import cck.gui.IndexDialog;
import cck.gui.InvokeDialog;
import cck.gui.SelectDialog;
import cck.tree.CodeNode;
import cck.tree.TreeNode;
import cck.util.FieldWrapper;
import cck.util.IncWrapper;
import cck.util.IndexWrapper;
import cck.util.InvokeWrapper;
import cck.util.SelectWrapper;
import cck.util.TableModel;

import org.apache.bcel.Constants;
import org.apache.bcel.generic.BranchInstruction;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.FieldInstruction;
import org.apache.bcel.generic.IINC;
import org.apache.bcel.generic.Instruction;
import org.apache.bcel.generic.InstructionFactory;
import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.InstructionList;
import org.apache.bcel.generic.InstructionTargeter;
import org.apache.bcel.generic.InvokeInstruction;
import org.apache.bcel.generic.LocalVariableInstruction;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.RET;
import org.apache.bcel.generic.SWITCH;
import org.apache.bcel.generic.Select;

/**
 * The instructions of a method, each edited through the instruction dialog that fits it.
 */
public class Code extends ListPanel {
  /**
   * Source of cp and il; set only by the two-argument constructor.
   */
  private MethodGen       mg;
  private CodeNode        code_node;
  private ConstantPoolGen cp;
  /**
   * Null for a method without code, in which case the table stays empty.
   */
  private InstructionList il;
  private CodeTableModel  model = new CodeTableModel();

  /**
   * Insert a copy of the selected instruction after it and open its editor.
   */
  public void Add() {
    // -1 when no row is selected.
    int index = getTable().getSelectedRow();

    if(index < 0)
      return;

    InstructionHandle ih   = getmodel().getRow(index);
    // A fresh copy is needed because a handle holds its own instruction object.
    Instruction       copy = copy(ih.getInstruction());

    // The cast selects the BCEL append overload that wraps a branch in a branch handle.
    if(copy instanceof BranchInstruction)
      il.append(ih, (BranchInstruction)copy);
    else
      il.append(ih, copy);

    // The rows are reloaded first so that row index + 1, the new copy, exists before it is
    // selected and edited.
    refresh();
    getTable().getSelectionModel().setSelectionInterval(index + 1, index + 1);
    Edit(index + 1, true);
  }

  /**
   * Open the dialog that fits the instruction; a change of selection alone opens nothing.
   */
  public void Edit(int index, boolean force) {
    InstructionHandle ih = getmodel().getRow(index);

    // An unforced call, a mere change of selection, returns here without opening a dialog.
    if(!force || (ih == null))
      return;

    Instruction        i = ih.getInstruction();
    Instruction    new_i = null;
    // Used by the field and invoke branches to build references in this class's constant pool.
    InstructionFactory f = new InstructionFactory(cp);

    if(i instanceof FieldInstruction) {
      FieldInstruction fi = (FieldInstruction)i;
      FieldWrapper w = new FieldWrapper(i.getOpcode(), fi.getClassName(cp), fi.getFieldName(cp), fi.getFieldType(cp));
      FieldDialog d = new FieldDialog(this, w);

      d.show();
      if(d.isOk())
        new_i = f.createFieldAccess(w.getClassName(), w.getName(), w.getType(), w.getOpcode());
    } else if(i instanceof InvokeInstruction) {
      InvokeInstruction ii = (InvokeInstruction)i;
      InvokeWrapper w = new InvokeWrapper(i.getOpcode(), ii.getClassName(cp), ii.getMethodName(cp),
                                          ii.getReturnType(cp), ii.getArgumentTypes(cp));
      InvokeDialog d = new InvokeDialog(this, w);

      d.show();
      if(d.isOk())
        new_i = f.createInvoke(w.getClassName(), w.getName(), w.getType(), w.getArgs(), w.getOpcode());
    } else if(i instanceof IINC) {
      IINC inc = (IINC)i;
      IncWrapper w = new IncWrapper(inc.getIndex(), inc.getIncrement());
      IncDialog d = new IncDialog(this, w);

      d.show();
      if(d.isOk())
        new_i = new IINC(w.getIndex(), w.getInc());
    } else if((i instanceof LocalVariableInstruction) || (i instanceof RET)) {
      // RET is not a LocalVariableInstruction and so gets the RET opcode explicitly; for the
      // others the canonical tag gives the general opcode, for example ILOAD for iload_2, with
      // index 2, which createIndexed turns back into new ILOAD(2).
      IndexWrapper w = (i instanceof RET) ? new IndexWrapper(Constants.RET, ((RET)i).getIndex()) :
        new IndexWrapper(((LocalVariableInstruction)i).getCanonicalTag(), ((LocalVariableInstruction)i).getIndex());
      IndexDialog d = new IndexDialog(this, w);

      d.show();
      if(d.isOk())
        new_i = createIndexed(w.getOpcode(), w.getIndex());
    } else if(i instanceof Select) {
      Select s = (Select)i;
      SelectWrapper w = new SelectWrapper(i.getOpcode(), s.getMatchs(), s.getTargets(), s.getTarget());
      SelectDialog d = new SelectDialog(this, mg, w);

      d.show();
      if(d.isOk())
        new_i = new SWITCH(w.getMatchs(), w.getTargets(), w.getTarget()).getInstruction();
    } else {
      // Any other kind, including plain branches and constants, has no dialog.
      getTreeNode().getClassTree().getMain().getStatus().setText("Can not edit instruction: " + i.getName());
      cck.util.Factory.TOOLKIT.beep();
    }

    if(new_i != null) {
      // Replacing the instruction inside the existing handle keeps every branch and exception
      // handler that targets it pointing at it.
      ih.setInstruction(new_i);
      refresh();
    }
  }

  /**
   * Only the ten load and store opcodes are mapped; anything else, in practice the Constants.RET
   * that the RET wrapper carries, becomes a RET.
   */
  private static Instruction createIndexed(short opcode, int index) {
    switch(opcode) {
    case Constants.ILOAD:  return new org.apache.bcel.generic.ILOAD(index);
    case Constants.LLOAD:  return new org.apache.bcel.generic.LLOAD(index);
    case Constants.FLOAD:  return new org.apache.bcel.generic.FLOAD(index);
    case Constants.DLOAD:  return new org.apache.bcel.generic.DLOAD(index);
    case Constants.ALOAD:  return new org.apache.bcel.generic.ALOAD(index);
    case Constants.ISTORE: return new org.apache.bcel.generic.ISTORE(index);
    case Constants.LSTORE: return new org.apache.bcel.generic.LSTORE(index);
    case Constants.FSTORE: return new org.apache.bcel.generic.FSTORE(index);
    case Constants.DSTORE: return new org.apache.bcel.generic.DSTORE(index);
    case Constants.ASTORE: return new org.apache.bcel.generic.ASTORE(index);
    default:               return new RET(index);
    }
  }

  private CodeTableModel getmodel() {
    return model;
  }

  public TreeNode getTreeNode() {
    return code_node;
  }

  private void initialize() {
    getTable().setModel(model);

    getTable().getColumn("Offset").setMaxWidth(60);
  }

  /**
   * Recompute the positions and show the instruction list again.
   */
  private void refresh() {
    // Positions are recomputed before the rows are set so that the Offset column shows the current
    // layout.
    il.setPositions();
    model.setRows(il.getInstructionHandles());
  }

  /**
   * Delete the instruction; what targeted it moves to the next one, or the previous one at
   * the end.
   */
  public void Remove(int index) {
    InstructionHandle ih = getmodel().getRow(index);

    // The only instruction is never deleted, so the list is never left empty.
    if((ih == null) || (il.getLength() == 1))
      return;

    // A middle instruction hands its targeters to the one after it; the last one, with no next,
    // hands them back to the one before.
    InstructionHandle new_target = (ih.getNext() != null) ? ih.getNext() : ih.getPrev();
    InstructionTargeter[] targeters = ih.getTargeters();

    if(targeters != null)
      for(int i=0; i < targeters.length; i++)
        targeters[i].updateTarget(ih, new_target);

    try {
      il.delete(ih);
    } catch(org.apache.bcel.generic.TargetLostException e) {
      throw new RuntimeException(e.toString()); // All targeters were moved above
    }

    refresh();
  }

  /**
   * Copy of i; a copied branch is registered with its targets, as a new one would be.
   */
  private static Instruction copy(Instruction i) {
    if(i instanceof Select) { // A clone would share the target arrays
      Select s = (Select)i;
      int[] matchs = (int[])s.getMatchs().clone();
      InstructionHandle[] targets = (InstructionHandle[])s.getTargets().clone();

      // The copy keeps the same switch kind as the original.
      if(i.getOpcode() == Constants.TABLESWITCH)
        return new org.apache.bcel.generic.TABLESWITCH(matchs, targets, s.getTarget());
      else
        return new org.apache.bcel.generic.LOOKUPSWITCH(matchs, targets, s.getTarget());
    }

    Instruction copy = i.copy();

    // Setting the same target again lists the copy among the target handle's targeters, so
    // Remove's retargeting loop later reaches it too.
    if(copy instanceof BranchInstruction)
      ((BranchInstruction)copy).setTarget(((BranchInstruction)copy).getTarget());

    return copy;
  }

  public void update() {
    // A method without code has nothing to recompute.
    if(il == null)
      return;

    il.setPositions();
    // Stack and locals are recomputed from the current instructions, which edits may have changed.
    mg.setMaxStack();
    mg.setMaxLocals();
  }

  public Code() {}

  public Code(MethodGen mg, CodeNode code_node) {
    this.mg        = mg;
    this.code_node = code_node;
    this.cp        = mg.getConstantPool();
    this.il        = mg.getInstructionList();

    initialize();

    if(il != null)
      refresh();
  }

  /**
   * One row an instruction: its offset, and the instruction as BCEL prints it with the
   * class's constant pool.
   */
  private class CodeTableModel extends TableModel {
    /**
     * Fetched again on each setRows, so the text includes constants that edits have added to cp.
     */
    private org.apache.bcel.classfile.ConstantPool pool;

    CodeTableModel() {
      super(new String[]{"Offset", "Instruction"});
    }

    InstructionHandle getRow(int row) {
      return (InstructionHandle)getRowObject(row);
    }

    public Object getValueAt(int row, int column) {
      InstructionHandle ih = (InstructionHandle)data.get(row);

      // Position as of the last setPositions call in refresh.
      if(column == 0)
        return new Integer(ih.getPosition());

      return ih.getInstruction().toString(pool);
    }

    void setRows(InstructionHandle[] ihs) {
      pool = cp.getConstantPool();
      // A fresh list of the current handles replaces the previous rows.
      data = new java.util.ArrayList(java.util.Arrays.asList(ihs));
      fireTableDataChanged();
    }
  }
}
