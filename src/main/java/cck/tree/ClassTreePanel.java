/*
 * Hosts the class tree in a scroll pane that fills a border-layout panel. The constructor stores
 * the Main before initialize runs, because the first call to getclassTree builds the ClassTree
 * with that Main, and later calls return the same instance. initialize puts the scroll pane at the
 * center and then points its viewport at the tree. setclassTree swaps in another tree, points the
 * viewport at it and notifies property listeners.
 */
package cck.tree;

import cck.gui.Main;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ClassTreePanel extends JPanel {
    private ClassTree ivjclassTree = null;
        private Main main;
    private JScrollPane ivjJScrollPane1 = null;

private void connPtoP1SetTarget() {
	/* Set the target from the source */
	try {
		if (getclassTree() != null)
			getJScrollPane1().setViewportView(getclassTree());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the ClassTree property cck.tree.ClassTree
 */
public ClassTree getclassTree() {
	 // The tree is built lazily on first access, so main must already be set by then.
	 if (ivjclassTree == null) {
	  ivjclassTree = new ClassTree(main);
	}
	return ivjclassTree;
}
public ClassTree getClassTree() {
    	return getclassTree();
}
/**
 * Return the JScrollPane1 property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new javax.swing.JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			ivjJScrollPane1.setPreferredSize(new java.awt.Dimension(160, 350));
			ivjJScrollPane1.setMinimumSize(new java.awt.Dimension(150, 200));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
public Main getMain() { return main; }
private void handleException(java.lang.Throwable exception) {
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	connPtoP1SetTarget();
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("ClassTreePanel");
		setLayout(new java.awt.BorderLayout());
		setSize(164, 207);
		add(getJScrollPane1(), "Center");
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Sets the classTree property cck.tree.ClassTree.
 * @param ivjclassTree The new value of the property.
 * @see #getclassTree
 */
public void setclassTree(ClassTree  ivjclassTree) {
	if (this.ivjclassTree != ivjclassTree) {
		try {
            // old is read before the field is reassigned, so the property change event carries
            // both the previous tree and the new one.
            ClassTree old = getclassTree();
			this.ivjclassTree = ivjclassTree;
			// Until this call the viewport still shows the previous tree.
			connPtoP1SetTarget();
			firePropertyChange("classTree", old, ivjclassTree);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}

public void setMain(Main m) { main =m; }

public ClassTreePanel(Main m) {
	super();
    main = m;
	initialize();
}
}
