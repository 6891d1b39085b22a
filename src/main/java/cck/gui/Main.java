package cck.gui;

import cck.tree.ClassTree;
import cck.tree.ClassTreePanel;
import cck.tree.TreeNode;
import cck.util.Factory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import org.apache.bcel.Repository;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.util.ClassLoaderRepository;

/**
 * The main window: the class tree on the left, the editor of the selected node on the right,
 * a status line below, and the menus.
 */
public class Main extends JFrame {
  private ClassTreePanel tree_panel;
  private JScrollPane    editor;
  private JLabel         status;
  private ActionFactory  action_factory;

  private static String[][] MENUS = {
    { "File", "Open...", "New class", "New interface", "Save", "Save as...", "Exit" },
    { "Edit", "Find..." },
    { "Options", "Options..." },
    { "Help", "Help" }
  };

  /**
   * Run the action of that name, as if source had fired it.
   */
  public void action(String command, Object source) {
    Action a = getActionFactory().getAction(command);

    if(a != null)
      a.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, command));
  }

  /**
   * Show the editor panel of node.
   */
  public void display(TreeNode node) {
    editor.setViewportView(node.getValue());
  }

  /**
   * Show no editor.
   */
  public void displayEmpty() {
    editor.setViewportView(new JPanel());
  }

  public ActionFactory getActionFactory() { return action_factory; }

  public ClassTree getClassTree() { return tree_panel.getClassTree(); }

  public JLabel getStatus() { return status; }

  private JMenuBar getMenus() {
    JMenuBar bar = new JMenuBar();

    for(int i=0; i < MENUS.length; i++) {
      JMenu menu = new JMenu(MENUS[i][0]);

      for(int j=1; j < MENUS[i].length; j++)
        menu.add(getActionFactory().getAction(MENUS[i][j]));

      bar.add(menu);
    }

    return bar;
  }

  private void initialize() {
    setName("Main");
    setTitle("CCK class file editor");
    setIconImage(Factory.HELP_ICON.getImage());

    status = new JLabel("Ready");
    editor = new JScrollPane();
    editor.setPreferredSize(new Dimension(520, 450));
    displayEmpty();
    tree_panel = new ClassTreePanel(this);

    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tree_panel, editor);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(split, BorderLayout.CENTER);
    getContentPane().add(status, BorderLayout.SOUTH);
    setJMenuBar(getMenus());

    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent e) {
        action("Exit", Main.this);
      }
    });

    pack();
  }

  /**
   * Load a class through BCEL's repository and add it to the tree.
   */
  public void loadClass(String name) {
    JavaClass jc = Repository.lookupClass(name);

    if(jc == null) {
      status.setText("Can not find class: " + name);
      Factory.TOOLKIT.beep();
      return;
    }

    getClassTree().addClass(jc);
    status.setText("Loaded class " + name);
  }

  public static void main(String[] args) {
    Main main = new Main();
    main.setLocationRelativeTo(null);
    main.setVisible(true);
  }

  public Main() {
    super();
    // BCEL 5.1's default repository searches sun.boot.class.path, which Java 9 and later lack
    Repository.setRepository(new ClassLoaderRepository(Main.class.getClassLoader()));
    action_factory = new ActionFactory(this);
    initialize();
  }
}
