package cck.gui;

import cck.tree.ClassNode;
import cck.tree.ClassTree;
import cck.tree.FieldNode;
import cck.tree.MethodNode;
import cck.tree.TreeNode;
import cck.util.Factory;
import cck.util.MyFileFilter;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;

import org.apache.bcel.Constants;
import org.apache.bcel.Repository;
import org.apache.bcel.classfile.Field;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.classfile.Method;
import org.apache.bcel.generic.ClassGen;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.FieldGen;
import org.apache.bcel.generic.InstructionConstants;
import org.apache.bcel.generic.InstructionList;
import org.apache.bcel.generic.MethodGen;
import org.apache.bcel.generic.Type;

/**
 * The actions of the main window's menus and of the tree's popup menu, and the buffer that
 * Cut and Copy fill and Paste reads.
 */
public class ActionFactory {
  private static String[] COMMANDS = {
    "Open...", "New class", "New interface", "Save", "Save as...", "Exit",
    "Find...", "Options...", "Help",
    "Cut", "Copy", "Paste", "New Method", "New Field"
  };

  private Main       main;
  private HashMap    actions = new HashMap();
  private FieldGen   field_buffer;  // Cut or copied field ...
  private MethodGen  method_buffer; // ... or method, with its class's constant pool
  private FindDialog find_dialog;

  class CommandAction extends AbstractAction {
    CommandAction(String name) { super(name); }

    public void actionPerformed(ActionEvent e) {
      perform((String)getValue(NAME));
    }
  }

  public boolean bufferEmpty() {
    return (field_buffer == null) && (method_buffer == null);
  }

  /**
   * Put the selected field or method into the buffer; cut also takes it out of its class.
   */
  private void copy(boolean cut) {
    TreeNode node = getClassTree().getCurrentNode();

    if(!(node instanceof FieldNode) && !(node instanceof MethodNode) || !node.isValid()) {
      setStatus("No field or method selected");
      return;
    }

    ClassGen cg = node.getClassNode().getClassGen();

    node.update(); // As saved

    if(node instanceof FieldNode) {
      Field f = ((FieldNode)node).getOldField();

      field_buffer  = new FieldGen(f, cg.getConstantPool());
      method_buffer = null;

      if(cut)
        cg.removeField(f);
    } else {
      Method m = ((MethodNode)node).getOldMethod();

      method_buffer = new MethodGen(m, cg.getClassName(), cg.getConstantPool());
      field_buffer  = null;

      if(cut)
        cg.removeMethod(m);
    }

    if(cut) {
      main.displayEmpty();
      getClassTree().removeNode(node);
    }

    main.getStatus().setText((cut ? "Cut " : "Copied ") + node.getName());
  }

  public Action getAction(String name) {
    return (Action)actions.get(name);
  }

  private ClassTree getClassTree() {
    return main.getClassTree();
  }

  /**
   * The class of the selected node, or null, said on the status line, when there is none.
   */
  private ClassNode getClassNode() {
    TreeNode node = getClassTree().getCurrentNode();

    if((node != null) && node.isValid() && (node != getClassTree().getRoot())) {
      ClassNode cn = node.getClassNode();

      if(cn.getParent() != null) // Still in the tree
        return cn;
    }

    setStatus("No class selected");
    return null;
  }

  /**
   * Insertion point in group (0 fields, 1 methods): after the selected node when it is in that
   * group, else at the end.
   */
  private int getPosition(ClassNode cn, int group) {
    TreeNode nodes = (TreeNode)cn.getChildAt(group);
    TreeNode node  = getClassTree().getCurrentNode();

    if((node != null) && (node.getParent() == nodes))
      return nodes.getIndex(node) + 1;

    return nodes.getChildCount();
  }

  private void newClass(boolean is_interface) {
    String name = "NewClass";

    for(int i=1; Repository.lookupClass(name) != null; i++)
      name = "NewClass" + i;

    int flags = Constants.ACC_PUBLIC |
      (is_interface ? (Constants.ACC_INTERFACE | Constants.ACC_ABSTRACT) : Constants.ACC_SUPER);
    ClassGen cg = new ClassGen(name, "java.lang.Object", name + ".java", flags, new String[0]);

    Repository.addClass(cg.getJavaClass());
    getClassTree().addClass(cg);
    main.getStatus().setText("New " + (is_interface ? "interface " : "class ") + name);
  }

  private void newField() {
    ClassNode cn = getClassNode();

    if(cn == null)
      return;

    ClassGen cg   = cn.getClassGen();
    String   name = "newField";

    for(int i=1; cg.containsField(name) != null; i++)
      name = "newField" + i;

    int   flags = Constants.ACC_PUBLIC;

    if(cg.isInterface()) // Fields of an interface are constants
      flags |= Constants.ACC_STATIC | Constants.ACC_FINAL;

    Field f = new FieldGen(flags, Type.INT, name, cg.getConstantPool()).getField();

    cg.addField(f);
    getClassTree().addFieldAt(cn, f, getPosition(cn, 0));
    main.getStatus().setText("New field " + name);
  }

  private void newMethod() {
    ClassNode cn = getClassNode();

    if(cn == null)
      return;

    ClassGen        cg    = cn.getClassGen();
    String          name  = "newMethod";
    int             flags = Constants.ACC_PUBLIC;
    InstructionList il    = null;

    for(int i=1; cg.containsMethod(name, "()V") != null; i++)
      name = "newMethod" + i;

    if(cg.isInterface())
      flags |= Constants.ACC_ABSTRACT;
    else {
      il = new InstructionList();
      il.append(InstructionConstants.RETURN);
    }

    MethodGen mg = new MethodGen(flags, Type.VOID, Type.NO_ARGS, new String[0], name,
                                 cg.getClassName(), il, cg.getConstantPool());
    mg.setMaxStack();
    mg.setMaxLocals();

    Method m = mg.getMethod();

    cg.addMethod(m);
    getClassTree().addMethodAt(cn, m, getPosition(cn, 1));
    main.getStatus().setText("New method " + name);
  }

  /**
   * Add a copy of the buffered field or method to the selected node's class.
   */
  private void paste() {
    ClassNode cn = getClassNode();

    if((cn == null) || bufferEmpty())
      return;

    ClassGen        cg = cn.getClassGen();
    ConstantPoolGen cp = cg.getConstantPool();

    if(field_buffer != null) {
      FieldGen fg = field_buffer.copy(cp);

      fg.removeAttributes(); // They point into the other constant pool
      Field f = fg.getField();

      cg.addField(f);
      getClassTree().addFieldAt(cn, f, getPosition(cn, 0));
      main.getStatus().setText("Pasted field " + f.getName());
    } else {
      // Without code there are no instructions to move to the new constant pool
      MethodGen mg = (method_buffer.getInstructionList() == null) ?
        new MethodGen(method_buffer.getMethod(), cg.getClassName(), cp) :
        method_buffer.copy(cg.getClassName(), cp);

      mg.removeAttributes(); // They point into the other constant pool
      mg.removeCodeAttributes();
      Method m = mg.getMethod();

      cg.addMethod(m);
      getClassTree().addMethodAt(cn, m, getPosition(cn, 1));
      main.getStatus().setText("Pasted method " + m.getName());
    }
  }

  private void perform(String name) {
    if(name.equals("Open...")) {
      OpenDialog dialog = new OpenDialog(main);
      Factory.centerDialog(main, dialog);
      dialog.show();
    } else if(name.equals("New class"))
      newClass(false);
    else if(name.equals("New interface"))
      newClass(true);
    else if(name.equals("Save"))
      save(false);
    else if(name.equals("Save as..."))
      save(true);
    else if(name.equals("Exit"))
      System.exit(0);
    else if(name.equals("Find...")) {
      if(find_dialog == null) {
        find_dialog = new FindDialog(main);
        Factory.centerDialog(main, find_dialog);
      }
      find_dialog.show();
    } else if(name.equals("Options...")) {
      OptionsDialog dialog = new OptionsDialog(main);
      dialog.setSize(420, 190); // Today's fonts need more width than the dialog asks for
      Factory.centerDialog(main, dialog);
      dialog.show();
    } else if(name.equals("Help"))
      new HelpFrame().show();
    else if(name.equals("Cut"))
      copy(true);
    else if(name.equals("Copy"))
      copy(false);
    else if(name.equals("Paste"))
      paste();
    else if(name.equals("New Method"))
      newMethod();
    else if(name.equals("New Field"))
      newField();
  }

  /**
   * Flush the panels of the selected class and write it to its file, or to one the user picks.
   */
  private void save(boolean as) {
    ClassNode cn = getClassNode();

    if(cn == null)
      return;

    cn.update();

    String name = cn.getClassGen().getClassName();
    String file = getClassTree().getPath(name);

    if(as || (file == null)) {
      JFileChooser chooser = new JFileChooser();
      chooser.setFileFilter(new MyFileFilter());
      chooser.setSelectedFile(new File((file != null) ? file : name.substring(name.lastIndexOf('.') + 1) + ".class"));

      if(chooser.showSaveDialog(main) != JFileChooser.APPROVE_OPTION)
        return;

      file = chooser.getSelectedFile().getPath();
    }

    if(write(cn.getClassGen(), file))
      getClassTree().addPath(name, file);
  }

  private void setStatus(String text) {
    main.getStatus().setText(text);
    Factory.TOOLKIT.beep();
  }

  /**
   * Write the class to file and store it in BCEL's repository under its current name.
   */
  private boolean write(ClassGen cg, String file) {
    try {
      JavaClass jc = cg.getJavaClass();

      jc.dump(file);
      Repository.addClass(jc);
      main.getStatus().setText("Saved " + cg.getClassName() + " to " + file);
      return true;
    } catch(IOException e) {
      setStatus("Could not write " + file + ": " + e.getMessage());
      return false;
    }
  }

  public ActionFactory(Main main) {
    this.main = main;

    for(int i=0; i < COMMANDS.length; i++)
      actions.put(COMMANDS[i], new CommandAction(COMMANDS[i]));

    // The tree menu's names for the same actions
    actions.put("New Class", getAction("New class"));
    actions.put("New Interface", getAction("New interface"));
  }
}
