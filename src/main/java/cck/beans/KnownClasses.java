/*
 * Offers a text field for a class name plus a button that pops up a menu of previously used names,
 * all drawn from one static collection shared by every instance. The collection starts from the
 * cck.classlist property and becomes a TreeSet capped at cck.classlist_size, ordered by name or
 * otherwise by how often each name was added; it is rebuilt whenever those properties change.
 * Picking a menu item copies it into the field and forwards the event to registered listeners,
 * while pressing Enter in the field or calling getClassName adds the field's text to the
 * collection.
 */
package cck.beans;

import cck.util.Properties;
import cck.util.PropertyChangeObserver;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.apache.bcel.classfile.Utility;
import org.apache.bcel.generic.Type;

public class KnownClasses
  extends javax.swing.JPanel implements java.awt.event.ActionListener {

  /**
   * Shared by all instances; it is a plain ArrayList only while cck.classlist is being read,
   * before defineClassesManager pours it into a bounded TreeSet.
   */
  private static Collection known_classes;
  /**
   * Sort key and size limit the current set was built with, compared against the properties to
   * decide whether a rebuild is needed.
   */
  private static String     property;
  private static int        size;

  static {
    // Re-evaluates the ordering whenever properties change; the set is only rebuilt if cck.sort_by
    // or cck.classlist_size changed.
    Properties.addObserver(new PropertyChangeObserver() {
      public void notifyPropertyChange() {
        defineClassesManager();
      }
    });

    defineClassesManager();
  }

  /**
   * Menu items set the field's text before the event is forwarded, so listeners reading the field
   * see the chosen name; Enter in the field forwards without touching the text.
   */
  public void actionPerformed(ActionEvent e) {
    if(e.getSource() != gettype())
      gettype().setText(((JMenuItem)e.getSource()).getText());

    Iterator iter = listeners.iterator();

    while(iter.hasNext())
      ((ActionListener)iter.next()).actionPerformed(e);
  }

  public void addActionListener(ActionListener a) {
    listeners.add(a);
  }

  /**
   * Ignores null and empty names; adding shows the name in the field and, in usage mode, raises
   * its count.
   */
  public void addClass(String s) {
    if((s == null) || s.equals(""))
      return;

    if(known_classes == null)
      defineClassesManager();

    known_classes.add(s);

    setClassName(s);
  }

  private void connEtoC1(java.awt.event.MouseEvent arg1) {
    try {
      this.mouseButtonPressed(arg1);
    } catch (Throwable e) {
      handleException(e);
    }
  }

  private void connEtoC2() {
    try {
      this.addClass(gettype().getText());
    } catch (Throwable e) {
      handleException(e);
    }
  }

  /**
   * Reads cck.classlist only once, splitting on commas, spaces and tabs, so "java.lang.String,
   * java.util.Vector" gives two names; later calls keep the current names and pour them into a new
   * set whose add method enforces the size cap.
   */
  private static void defineClassesManager() {
    if(known_classes == null) {
      String s = (String)Properties.getProperty("cck.classlist");
      StringTokenizer t = new StringTokenizer(s, ", \t");
      known_classes = new ArrayList();

      while(t.hasMoreTokens())
        known_classes.add(t.nextToken());
    }

    // Recreate the TreeSet with appropriate comparator
    TreeSet     set;
    final int   max_items = ((Integer)Properties.getProperty("cck.classlist_size")).intValue();
    final String prop    = (String)Properties.getProperty("cck.sort_by");

    // Unchanged sort key and size limit keep the current set.
    if(prop.equals(property) && (max_items == size))
      return;

    property = prop;
    size     = max_items;

    // Sorting by name: when full, a new name evicts the alphabetically last one, e.g. with a cap
    // of 2, {Alpha, Beta} plus Gamma becomes {Alpha, Gamma}.
    if(property.equals("name"))
      set = new TreeSet(new Comparator() {
        public int compare(Object o1, Object o2) {
          return ((String)o1).compareTo((String)o2);
        }
      }) {
        public boolean add(Object s) {
          if((size() >= max_items) && !contains(s))
            remove(last());

          return super.add(s);
        }
      };
    else {
      // Usage counts keyed by name; each rebuild makes a fresh map, so switching into this mode
      // restarts every count at zero.
      final HashMap map = new HashMap();

      set = new TreeSet(new Comparator() {
        // Creates a zero count for an unseen name, so comparisons always find an entry.
        final Int getInt(Object o) {
          Int i = (Int)map.get(o);

          if(i == null)
            map.put(o, i = new Int());

          return i;
        }

        public int compare(Object o1, Object o2) {
          Int i1 = getInt(o1);
          Int i2 = getInt(o2);

          if((o1 == null) || (o2 == null) || (i1 == null) || (i2 == null))
            throw new RuntimeException("Error unknown class: " + o1 + ":" + o2 + ":" + i1 + ":" + i2);
          
          // Higher counts sort first and equal counts fall back to name order, so last() is the
          // least used name, alphabetically greatest among ties.
          int diff = i2.val - i1.val;

          return (diff == 0)?((String)o1).compareTo((String)o2):diff;
        }
      }) {
        public boolean add(Object o) {
          if((o == null) || o.equals(""))
            return false;

          // A newly seen name starts at 0; each repeated add raises its count by one.
          Int i = (Int)map.get(o);

          if(i == null)
            map.put(o, i = new Int());
          else
            i.val++;

          // When full, drop the least used name together with its count, unless o is listed
          // already. The ordering is stale now that a count changed, so a HashSet looks o up.
          if((size() >= max_items) && !new HashSet(this).contains(o)) {
            // E.g. with a cap of 3 holding A(2), B(0), C(0), adding the new name D evicts C and
            // leaves A, B, D; adding B instead raises it to 1 with no eviction.
            map.remove(last());
            remove(last());
          }

          // Usage counts changed, so re-insert everything to restore the ordering
          HashSet set = new HashSet(this);

          set.add(o);

          clear();

          Iterator iter = set.iterator();

          // super.add bypasses this override, so the rebuild neither bumps counts nor evicts.
          while(iter.hasNext())
            super.add(iter.next());

          // Returns true even when o was already present, unlike TreeSet.add.
          return true;
        }
      };
    }

    // Every existing name goes through the new add, so the cap applies at once, and in usage mode
    // each name starts at count 0.
    set.addAll(known_classes);
    known_classes = set;
  }

  /**
   * Built fresh on each press, so the menu shows the current order.
   */
  private JPopupMenu getClasses() {
    JPopupMenu menu = new JPopupMenu();
    menu.setName("Classes");

    Iterator iterator = known_classes.iterator();

    while(iterator.hasNext()) {
      JMenuItem mi = new JMenuItem(iterator.next().toString());
      mi.addActionListener(this);
      menu.add(mi);
    }

    menu.setMaximumSize(new Dimension(300,300));
    menu.setMinimumSize(new Dimension(147,5));
    return menu;
  }

  /**
   * Records the typed name before returning it, so reading the name counts as a use; an empty
   * field is returned but not recorded.
   */
  public String getClassName() {
    addClass(gettype().getText());
    return gettype().getText();
  }

  private javax.swing.JButton getselect() {
    if (ivjselect == null) {
      try {
        ivjselect = new javax.swing.JButton();
        ivjselect.setName("select");
        ivjselect.setText("");
        ivjselect.setMaximumSize(new Dimension(22,22));
        ivjselect.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/SELECT.gif")));
        ivjselect.setPreferredSize(new Dimension(22,22));
        ivjselect.setMinimumSize(new Dimension(22,22));
        ivjselect.setMargin(new java.awt.Insets(2, 14, 2, 14));
      } catch (Throwable e) {
        handleException(e);
      }
    }

    return ivjselect;
  }

  public javax.swing.JTextField gettype() {
    if (ivjtype == null) {
      try {
        ivjtype = new javax.swing.JTextField();
        ivjtype.setName("type");
        ivjtype.setPreferredSize(new Dimension(170,22));
        ivjtype.setMinimumSize(new Dimension(170,22));
        ivjtype.setMaximumSize(new Dimension(21647,22));
      } catch (Throwable e) {
        handleException(e);
      }
    }

    return ivjtype;
  }

  /**
   * Converts the dotted class name to a BCEL Type through its signature, e.g. java.lang.String
   * gives Ljava/lang/String;.
   */
  public Type getType() {
    return Type.getType(Utility.getSignature(getClassName()));
  }

  public JTextField getTypeField() {
    return gettype();
  }

  private void handleException(Throwable exception) {
  }

  private void initConnections() throws Exception {
    getselect().addMouseListener(ivjEventHandler);
    gettype().addActionListener(ivjEventHandler);
  }

  private void initialize() {
    try {
      setName("KnownClasses2");
      setPreferredSize(new Dimension(200,25));
      setLayout(new java.awt.GridBagLayout());
      setSize(200, 25);
      setMaximumSize(new Dimension(2147,25));
      setMinimumSize(new Dimension(150,25));

      java.awt.GridBagConstraints constraintstype = new java.awt.GridBagConstraints();
      constraintstype.gridx = 0;
      constraintstype.gridy = 0;
      constraintstype.fill = java.awt.GridBagConstraints.HORIZONTAL;
      constraintstype.anchor = java.awt.GridBagConstraints.WEST;
      constraintstype.weightx = 1.0;
      add(gettype(), constraintstype);

      java.awt.GridBagConstraints constraintsselected = new java.awt.GridBagConstraints();
      constraintsselected.gridx = 1;
      constraintsselected.gridy = 0;
      constraintsselected.gridwidth = 0;
      constraintsselected.gridheight = 0;
      constraintsselected.anchor = java.awt.GridBagConstraints.EAST;
      add(getselect(), constraintsselected);

      initConnections();
    } catch (Throwable e) {
      handleException(e);
    }

    // Registered after initConnections, so the panel itself also hears Enter in the field and
    // forwards it to its listeners.
    gettype().addActionListener(this);
  }

  public static void main(String[] args) {
    try {
      JFrame frame = new javax.swing.JFrame();
      KnownClasses aKnownClasses;
      aKnownClasses = new KnownClasses();
      frame.setContentPane(aKnownClasses);
      frame.setSize(aKnownClasses.getSize());
      frame.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        }
      });

      frame.show();
      java.awt.Insets insets = frame.getInsets();
      frame.setSize(frame.getWidth() + insets.left + insets.right,
                    frame.getHeight() + insets.top + insets.bottom);
      frame.setVisible(true);
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }

  /**
   * Does nothing while disabled; otherwise opens the menu just below the field, overlapping its
   * bottom edge by 2 pixels.
   */
  public void mouseButtonPressed(java.awt.event.MouseEvent event) {
    if(!isEnabled())
      return;

    getClasses().show(gettype(), 0, gettype().getHeight()-2);
  }

  public void setClassName(String name) {
    gettype().setText(name);
  }

  public void setEnabled(boolean flag) {
    super.setEnabled(flag);

    gettype().setEnabled(flag);
    getselect().setEnabled(flag);
  }

  /**
   * Routes Enter in the field to addClass, and a press rather than a click on the select button to
   * the popup.
   */
  class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.MouseListener {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      if (e.getSource() == KnownClasses.this.gettype())
        connEtoC2();
    }

    public void mouseClicked(java.awt.event.MouseEvent e) { }
    public void mouseEntered(java.awt.event.MouseEvent e) { }
    public void mouseExited(java.awt.event.MouseEvent e) { }

    public void mousePressed(java.awt.event.MouseEvent e) {
      if (e.getSource() == KnownClasses.this.getselect())
        connEtoC1(e);
    }

    public void mouseReleased(java.awt.event.MouseEvent e) { }
  }

  public KnownClasses() {
    super();
    // The handler must exist before initialize, which registers it on both components.
    ivjEventHandler = new IvjEventHandler();
    ivjselect = null;
    ivjtype = null;

    initialize();
  }

  /**
   * Mutable counter, so a usage count can be raised in place inside the map.
   */
  static class Int {
    int val = 0;
  }

  IvjEventHandler ivjEventHandler;
  private javax.swing.JButton ivjselect = null;
  private javax.swing.JTextField ivjtype = null;
  /**
   * A set, so registering the same listener twice has no effect and notification order is
   * unspecified; as a field initializer it exists before the constructor body runs initialize.
   */
  private HashSet listeners = new HashSet();
}
