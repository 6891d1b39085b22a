/*
 * Swing panel that edits one ClassGen by placing an access-flags panel, a class and super-class
 * name panel and an interface list in a flow layout. The sub-panels write to the generator
 * themselves. This panel listens to the class-name selector and its text field so that the tree
 * node is renamed to the typed text, and update copies both selected names into the generator when
 * it is called.
 */
package cck.beans;

import cck.tree.ClassNode;
import cck.tree.TreeNode;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import org.apache.bcel.Constants;
import org.apache.bcel.generic.ClassGen;

public class Class extends Panel implements ActionListener {
  private AccessFlags flags;
  private ClassNode class_node;
  private ClassAndSuperClass names;
  private Interfaces interfaces;
  private ClassGen cg;

  /**
   * Reads the text field rather than the selected class, so the node follows the name as it is
   * typed.
   */
  public void actionPerformed(ActionEvent e) { class_node.setName(names.getClazz().getTypeField().getText()); }

  public TreeNode getTreeNode() { return class_node; }

  private void handleException(Throwable exception) {
    System.out.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.out);
  }

  /**
   * The first block sets 350 by 330 and prints any exception. The size set after it, 400 by 330,
   * replaces that before the three sub-panels are added in order.
   */
  private void initialize() {
    try {
      setPreferredSize(new Dimension(350, 330));
      setMinimumSize(new Dimension(350, 330));
      setName("Class");
      setLayout(new java.awt.FlowLayout());
      setSize(350, 330);
    } catch (Throwable exception) {
      handleException(exception);
    }

    Dimension d = new Dimension(400, 330);
    setSize(d.width, d.height);
    setPreferredSize(d);
    setMinimumSize(d);

    add(flags);
    add(names);
    add(interfaces);
  }

  /**
   * Demo that edits the default new class in its own window and exits when the window closes.
   */
  public static void main(java.lang.String[] args) {
    try {
      JFrame frame = new JFrame();
      Class aClass1 = new Class();
      frame.setContentPane(aClass1);
      frame.setSize(aClass1.getSize());
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          System.exit(0);
        }
      });

      frame.show();
      Insets insets = frame.getInsets();
      frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
      frame.setVisible(true);
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }

  public void update() {
    cg.setClassName(names.getClazz().getClassName());
    cg.setSuperclassName(names.getSuperClass().getClassName());
  }

  /**
   * Edits an empty public class of its own.
   */
  public Class() {
    this(new ClassGen("NewClass", "java.lang.Object", "NewClass.java",
                      Constants.ACC_PUBLIC | Constants.ACC_SUPER, new String[0]), null);
  }

  public Class(ClassGen cg, ClassNode class_node) {
    this.class_node = class_node;
    this.cg = cg;

    // All three sub-panels edit the same generator, and Interfaces also receives this panel.
    flags = new AccessFlags(cg);
    names = new ClassAndSuperClass(cg);
    interfaces = new Interfaces(cg, this);

    // Registered on both the text field and the selector, so typing and picking both rename the
    // node.
    names.getClazz().getTypeField().addActionListener(this);
    names.getClazz().addActionListener(this);

    initialize();
  }
}
