package cck.tree;

import cck.gui.Main;
import cck.util.MyRenderer;
import cck.util.MyTreeUI;

import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.bcel.Repository;
import org.apache.bcel.classfile.Field;
import org.apache.bcel.classfile.Method;
import org.apache.bcel.generic.ClassGen;

/**
 * Tree of the loaded classes with their fields and methods.
 */
public class ClassTree extends javax.swing.JTree
implements javax.swing.event.TreeSelectionListener {
  private TreeNode current_node;

  private static final TreeNode root; // Root node ('No classes loaded').
  private static final DefaultTreeModel model;

  private HashMap save_path = new HashMap(); // Contains old 'save as' paths.
  private HashSet loaded = new HashSet(); // Contains already loaded classes.
  private HashSet dialogs = new HashSet();

  private Main main;

  private TreeMenu tree_menu;

 static {
    root = new TreeNode("No classes loaded", null);

    model = new DefaultTreeModel(root);
  }

  class IvjEventHandler implements java.awt.event.MouseListener {
    public void mouseClicked(java.awt.event.MouseEvent e) {};
    public void mouseEntered(java.awt.event.MouseEvent e) {};
    public void mouseExited(java.awt.event.MouseEvent e) {};
    public void mousePressed(java.awt.event.MouseEvent e) {
      if (e.getSource() == ClassTree.this) connEtoC1(e);
    };
    public void mouseReleased(java.awt.event.MouseEvent e) {};
  };

  IvjEventHandler ivjEventHandler;

  /**
   * Add class (JavaClass object) to tree.
   */
  public void addClass(org.apache.bcel.classfile.JavaClass jc) {
    addClass(new ClassGen(jc));
  }

  /**
   * Add class (ClassGen object) to tree, unless it is already loaded.
   */
  public void addClass(ClassGen cg) {
    // Already loaded ?
    if(!loaded.add(cg.getClassName())) return;

    DefaultMutableTreeNode node = new ClassNode(cg, this);

    model.insertNodeInto(node, root, root.getChildCount());
    setRootVisible(false);

    // Scroll the view to (maybe) show the new node
    TreePath path = new TreePath(node.getPath());

    // Display fields
    Field[] fields = cg.getFields(); // Fetch all fields

    // Create "Fields" node and insert into tree
    DefaultMutableTreeNode fieldg;
    node.add(fieldg = new TreeNode("Fields", this));
    // Add all field nodes to "Fields" node
    for(int i=0; i < fields.length; i++)
      fieldg.add(new FieldNode(fields[i], cg, this));

    // Add methods
    DefaultMutableTreeNode methodg;
    Method[] methods = cg.getMethods();
    // Create "Methods" node and insert into tree
    node.add(methodg = new TreeNode("Methods", this));

    DefaultMutableTreeNode sub;
    for(int i=0; i < methods.length; i++) {
      // Add method node ...
      MethodNode mn;
      methodg.add(mn = new MethodNode(methods[i], cg, this));
      // ... with accreted sub nodes
      mn.add(new CodeNode(mn, this));
      mn.add(sub = new VariableNode(mn, this));
      path = new TreePath(sub.getPath()); // Show local var table
      mn.add(new ExceptionNode(mn, this));
      mn.add(new LineNumberNode(mn, this));
    }

    model.nodeStructureChanged(node);

    scrollPathToVisible(path); // Show new node

    main.displayEmpty(); // Throw out the old stuff
  }

  /**
   * Add a dialog to set of open dialogs. These will be closed on leaving a node.
   */
  public void addDialog(JDialog dialog) {
    dialogs.add(dialog);
  }

  /**
   * Add field to class at some position
   */
  public void addFieldAt(ClassNode cn, Field f, int pos) {
    ClassGen cg = cn.getClassGen();

    TreeNode fields = (TreeNode) cn.getChildAt(0);
    FieldNode fn = new FieldNode(f, cg, this);
    model.insertNodeInto(fn, fields,  pos);
  }

  /**
   * Add method to class at some position
   */
  public void addMethodAt(ClassNode cn, Method m, int pos) {
    ClassGen cg = cn.getClassGen();

    TreeNode methods = (TreeNode) cn.getChildAt(1);
    MethodNode mn = new MethodNode(m, cg, this);
    mn.add(new CodeNode(mn, this));
    mn.add(new VariableNode(mn, this));
    mn.add(new ExceptionNode(mn, this));
    mn.add(new LineNumberNode(mn, this));
    model.insertNodeInto(mn, methods,  pos);
  }

  /**
   * Add object to currently selected node. Following are identical:
   *  myTree.addObject(parent, child);
   *  myTree.addObject(child);
   */
  public DefaultMutableTreeNode addObject(Object child) {
    DefaultMutableTreeNode parent = null;
    TreePath parentPath = getSelectionPath();

    if (parentPath == null) {
      parent = root;
    } else {
      parent = (DefaultMutableTreeNode)
	parentPath.getLastPathComponent();
    }

    return addObject(parent, child, true);
  }

  /** Add object to given node. */
  public DefaultMutableTreeNode addObject(DefaultMutableTreeNode parent,
					  Object child) {
    return addObject(parent, child, false);
  }

  public DefaultMutableTreeNode addObject(DefaultMutableTreeNode parent,
					  Object child,
					  boolean shouldBeVisible) {
    DefaultMutableTreeNode childNode =
      new DefaultMutableTreeNode(child);

    if(parent == null)
        parent = root; // Add to toplevel (= root)

	model.insertNodeInto(childNode, parent, parent.getChildCount());

    if (shouldBeVisible) {
      scrollPathToVisible(new TreePath(childNode.getPath()));
    }
    return childNode;
  }

  /**
   * Save path of last modification
   */
  public void addPath(String key, String value) {
    save_path.put(key, value);
  }

  /**
   * Show the context menu for the node under a single right-click.
   */
  public void classTree_MousePressed(java.awt.event.MouseEvent event) {
      int selRow =
        this.getRowForLocation(event.getX(), event.getY());

	if(selRow != -1 && event.getClickCount() == 1) {

 	  if ((event.getModifiers() & event.BUTTON3_MASK) != 0) {
	  this.setSelectionRow(selRow);
	  TreeNode node = (TreeNode)this.getSelectionPath().getLastPathComponent();
        tree_menu.setCurrentNode(node);
		tree_menu.getTreeMenu().show
		(event.getComponent(), event.getX(), event.getY());
        current_node = node;
      }
    }
  }

  private void connEtoC1(java.awt.event.MouseEvent event) {
    try {
      this.classTree_MousePressed(event);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  public TreeNode getCurrentNode()  { return current_node; }

  public Main getMain() { return main; }

  public DefaultTreeModel getmodel() { return model; }

  /**
   * Get saved path
   */
  public String getPath(String key) {
    return ((String)save_path.get(key));
  }

  public TreeNode getRoot() { return root; }

  /**
   * Get description for node to show as tooltip
   */
  public String getToolTipText(MouseEvent e) {
    if(e != null) {
    int selRow =
      this.getRowForLocation(e.getX(), e.getY());

	TreePath selPath = this.getPathForLocation(e.getX(), e.getY());

    if(selRow != -1 && selPath != null) {
        return (((TreeNode)selPath.getLastPathComponent()).getToolTipText());
      }
    }

    return null;
  }

  private void handleException(Throwable exception) {
  }

  private void initConnections() throws Exception {
    this.addMouseListener(ivjEventHandler);
  }

  private void initialize() {
    try {
	  this.setName("ClassTree");
      this.setSize(112, 20);
    this.initConnections();
    } catch (java.lang.Throwable ivjExc) {
	  handleException(ivjExc);
    }

    ToolTipManager.sharedInstance().registerComponent(this);
    putClientProperty("JTree.lineStyle", "Angled");
  }

  public static void main(java.lang.String[] args) {

	try {

	      javax.swing.JFrame frame = new javax.swing.JFrame();
          ClassTree aClassTree = new ClassTree(null);
	    frame.setContentPane(aClassTree);
	    frame.setSize(aClassTree.getSize());
	  frame.addWindowListener(new java.awt.event.WindowAdapter()
	  {
		  public void windowClosing(java.awt.event.WindowEvent e)
{
System.exit(0);
}
}
);
	    frame.show();
	java.awt.Insets insets = frame.getInsets();
	frame.setSize(frame.getWidth() + insets.left + insets.right,
	frame.getHeight() + insets.top + insets.bottom);
	frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
	System.err.println("Exception occurred in main() of cck.tree.ClassTree");
	exception.printStackTrace(System.out);
	}
}

  /**
   * Remove class (defined via class name as string)
   * from tree and from repository
   */
  public void removeClass(String classname) {
    loaded.remove(classname);

    Repository.removeClass(classname);
  }

  public void removeNode(TreeNode node) {
    // Properly remove node from parent
    model.removeNodeFromParent(node);

    if(root.getChildCount() == 0)
      setRootVisible(true);

    if(node instanceof ClassNode)
      loaded.remove(((ClassNode)node).getName()); // Get available again

    node.isValid(false);
  }

  /**
   * Remove saved path
   */
  public void removePath(String key) {
    save_path.remove(key);
  }

  public void setMain(Main m) { main =m; }

  /**
   * Set selected node.
   */
  public void setSelectedNode(TreeNode n) {
    TreePath selPath = new TreePath(n.getPath());

    makeVisible(selPath); // A path under a collapsed node has no row

    int i = getRowForPath(selPath);

    if(i >= 0) {
      setSelectionRow(i);
      current_node = n;
    }
  }

  /**
   * Display corresponding visitor for selected node.
   */
  public void valueChanged(TreeSelectionEvent e) {
    current_node = (TreeNode)getLastSelectedPathComponent();

    if(current_node == null) return;

    if(current_node.hasValue()) {
      main.display(current_node);
    }

    // Close all open dialogs
    for(Iterator i = dialogs.iterator(); i.hasNext();) {
      JDialog dialog = (JDialog)i.next();
      if(dialog.isShowing())
        dialog.dispose();
    }
  }

  public ClassTree() {
    super();
    ivjEventHandler = new IvjEventHandler();
    tree_menu = new TreeMenu(this);
    initialize();
  }

  public ClassTree(Main m) {
    super(model);
    ivjEventHandler = new IvjEventHandler();
    tree_menu = new TreeMenu(this);

    main = m;

    initialize();

    addTreeSelectionListener(this);
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    setCellRenderer(new MyRenderer());
    setShowsRootHandles(false);
    setUI(new MyTreeUI());
  }

}
