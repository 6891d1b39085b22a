package cck.beans;

import cck.gui.VariableDialog;
import cck.tree.TreeNode;
import cck.tree.VariableNode;
import cck.util.VariableTableModel;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.LocalVariableGen;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.Type;

/**
 * 
 * Local Variable View
 * 
 */
public class Variables extends ListPanel {
    private VariableNode var_node;
    private MethodGen mg;
    private VariableTableModel model = new VariableTableModel();
    /*
     * Adds a new int variable spanning the whole method and opens it for editing.
     */
    public void Add() {
        
        // Abstract and native methods have no code to scope a variable over, so nothing is added.
        if(mg.isAbstract() || mg.isNative()) return;
        
        // With no instruction list, the variable gets null start and end handles.
        InstructionHandle start = (mg.getInstructionList() != null)? mg.getInstructionList().getStart() : null;
        InstructionHandle end = (mg.getInstructionList() != null)? mg.getInstructionList().getEnd() : null;
        
        // MethodGen chooses the slot index.
        LocalVariableGen new_var = mg.addLocalVariable("new_var", Type.INT, start, end);
        
        getmodel().addRow(new_var);
        
        // The new row is taken to be the last one, so this relies on addRow appending.
        int new_row = getmodel().getRowCount() - 1;
        
        getTable().getSelectionModel().setSelectionInterval(new_row, new_row);
        
        // force opens the dialog even if it is hidden.
        Edit(new_row, true);
    }
    /*
     * Shows the selected variable in the dialog if it is already open or if forced.
     */
    public void Edit(int selected_index, boolean force) {
        
        // While the dialog is hidden, selection changes do not open it unless forced.
        if(!VariableDialog.getInstance(null).isShowing() && !force) return;
        
        LocalVariableGen local_var = getmodel().getRow(selected_index);
        
        if(local_var != null) {
            this.current_index = selected_index;
            
            // The dialog edits a copy, so the table row stays unchanged until
            // update(LocalVariableGen) replaces it.
            VariableDialog.getInstance(null).display(this, mg, (LocalVariableGen)local_var.clone());
            VariableDialog.getInstance(null).show();
        }
    }
    private VariableTableModel getmodel() {
        return model;
    }
    /**
     * The getTreeNode() method was generated to support the treeNode property.
     * @return cck.tree.TreeNode
     */
    public TreeNode getTreeNode() {
        return var_node;
    }
    /*
     * Initialize method
     */
    private void initialize() {
        
        // The model must be set first. JTable.getColumn throws IllegalArgumentException for a
        // header name the model lacks.
        getTable().setModel(model);
        
        // Set Widths to Defaults : minimum width for Type and Name columns, maximum width for Index, To and From columns
        
        getTable().getColumn("Type").setMinWidth(120);
        getTable().getColumn("Name").setMinWidth(100);
        getTable().getColumn("Index").setMaxWidth(60);
        getTable().getColumn("To").setMaxWidth(60);
        getTable().getColumn("From").setMaxWidth(60);
    }
    
    /*
     * Removes the variable in the given row from the method and the table.
     */
    public void Remove(int selected_index) {
        
        // A negative index means no selection, so nothing is removed.
        if(selected_index < 0) return;
        
        LocalVariableGen local_var = getmodel().getRow(selected_index);
        
        // Clearing the handles detaches the variable from the instructions that hold it as a
        // targeter.
        local_var.setStart(null);
        local_var.setEnd(null); // These mark invalid addresses
        
        mg.removeLocalVariable(local_var);
        getmodel().removeRow(selected_index);
        
        // Prevents a later update(LocalVariableGen) from overwriting whichever row now sits at the
        // old index.
        current_index = -1;
        
        // Closes the dialog, which may still show the removed variable.
        VariableDialog.getInstance(null).dispose();
    }
    public void update() {
        
        LocalVariableGen[] vars = getmodel().getLocalVariables();
        
        // Clears first so the table's variables are not added a second time. Each variable keeps
        // its original slot index.
        mg.removeLocalVariables();
        
        for(int i=0; i < vars.length; i++) {
            mg.addLocalVariable(vars[i].getName(), vars[i].getType(), vars[i].getIndex(),
            vars[i].getStart(), vars[i].getEnd());
        }
    }
    public void update(LocalVariableGen new_var) {
        
        // With no row being edited, for example after Remove, the new variable is dropped.
        if(current_index >= 0) {
            LocalVariableGen old_var = getmodel().getRow(current_index);
            
            // Detaches the replaced variable from its instruction handles, as in Remove.
            old_var.setStart(null);
            old_var.setEnd(null); // These mark invalid addresses
            
            getmodel().update(current_index, new_var);
        }
    }
    /**
     * Variables constructor comment.
     */
    public Variables() {
        super();
        
    }
    /**
     * Variables constructor comment.
     */
    public Variables(MethodGen m, VariableNode node) {
        super();
        
        var_node = node;
        mg = m;
        
        initialize();
        
        var_node.getClassTree().addDialog(VariableDialog.getInstance(var_node.getClassTree().getMain()));
        
        // Rows are loaded after initialize() has installed the model on the table.
        LocalVariableGen[] vars = m.getLocalVariables();
        
        for(int i=0; i < vars.length; i++) {
            model.addRow(vars[i]);
        }
    } 
}
