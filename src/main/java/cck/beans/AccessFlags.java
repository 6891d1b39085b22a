/*
 * Swing panel that shows one BCEL access-flag set as radio buttons for the visibility level beside
 * check boxes for the other modifiers. Which boxes appear depends on whether a field, method,
 * class or interface is being edited. A constructor fixes the kind, builds both sub-panels and
 * then loads the flags into the buttons. Each click goes through actionPerformed, which clears and
 * disables modifiers the click makes conflicting, rebuilds the bit mask from the buttons and
 * writes it into the flags object it was given. Last, it passes the event on to the registered
 * listeners.
 */
package cck.beans;

import cck.util.Factory;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.apache.bcel.generic.ClassGen;
import org.apache.bcel.generic.FieldGen;
import org.apache.bcel.generic.MethodGen;

public class AccessFlags extends JPanel implements ActionListener {
  /**
   * The kind selects the row used in every table below, so these values must stay in the order
   * FIELD, METHOD, CLASS, INTERFACE.
   */
  private static final int
    FIELD      = 0,
    METHOD     = 1,
    CLASS      = 2,
    INTERFACE  = 3;

  /**
   * These index access_buttons and ACCESS_NAMES. Classes and interfaces get only the first two
   * buttons, so their PROTECTED and PRIVATE slots stay null.
   */
  public static final int
    PUBLIC      = 0,
    DEFAULT     = 1,
    PROTECTED   = 2,
    PRIVATE     = 3;

  // Number of access buttons shown for each kind
  private static int[] ACCESS_FLAGS        = { 4, 4, 2, 2 };
  private static String[] ACCESS_NAMES     = { "public", "(default)", "protected", "private" };
  /**
   * Width and height for each kind. getAccess passes them to GridLayout as rows then columns and
   * scales them by 80 by 20 pixels for the minimum size, so a field gets two rows of two in 160 by
   * 40.
   */
  private static Dimension[] ACCESS_DIMENSIONS = { new Dimension(2, 2), new Dimension(2, 2), new Dimension(2, 1), new Dimension(2, 1) };

  /**
   * These index other_buttons and OTHER_NAMES and are not JVM bit values; getFlags maps each one
   * to its bit through the matching BCEL setter.
   */
  public static final int
    STATIC       = 0,
    FINAL        = 1,
    ABSTRACT     = 2,
    NATIVE       = 3,
    SYNCHRONIZED = 4,
    VOLATILE     = 5,
    TRANSIENT    = 6;

  /**
   * The modifier boxes shown for each kind, in display order. A box is stored in other_buttons at
   * its own constant, so slots not listed for a kind stay null.
   */
  private static int[][] OTHER_FLAGS = {
    { STATIC, FINAL, VOLATILE, TRANSIENT },
    { STATIC, FINAL, ABSTRACT, NATIVE, SYNCHRONIZED },
    { FINAL, ABSTRACT },
    { FINAL, ABSTRACT } };

  private static String[] OTHER_NAMES      = { "static", "final", "abstract", "native", "synchronized", "volatile", "transient" };
  /**
   * Width and height for each kind. getOther uses them as columns and rows and scales them by 90
   * by 40 pixels, so a method's five boxes fill three rows of two in 180 by 120.
   */
  private static Dimension[] OTHER_DIMENSIONS = { new Dimension(2, 2), new Dimension(2, 3), new Dimension(2, 1), new Dimension(2, 1) };

  private int kind;
  /**
   * This object is shared with the caller. For the ClassGen, FieldGen and MethodGen constructors
   * it is the generator object itself, so each click edits that generator directly.
   */
  private org.apache.bcel.classfile.AccessFlags flags;
  private JRadioButton[] access_buttons = new JRadioButton[4];
  private JCheckBox[] other_buttons     = new JCheckBox[7];
  private JPanel Access = null, Other   = null;
  /**
   * Raw list of ActionListener objects; each one gets every event this panel handles, after the
   * flags have been written.
   */
  private ArrayList listeners           = new ArrayList();

  public void actionPerformed(ActionEvent e) {
    // Conflicts are settled before the buttons are read, so a box that XOR has just cleared is not
    // written back as set.
    checkButton((AbstractButton)e.getSource());
    flags.setAccessFlags(getFlags());

    // Listeners run after the write, so they see the updated flags.
    for(Iterator i = listeners.iterator(); i.hasNext(); )
      ((ActionListener)i.next()).actionPerformed(e);
  }

  public void addActionListener(ActionListener l) { listeners.add(l); }

  /**
   * Enforces the pairs this panel treats as exclusive: for methods, abstract against static and
   * abstract against final; for fields, final against volatile and static against transient; for
   * classes, final against abstract. Interfaces have none, and only pairs that contain b react.
   */
  private void checkButton(AbstractButton b) {
    switch(kind) {
    case METHOD:
      XOR(b, other_buttons[ABSTRACT],     other_buttons[STATIC]);
      XOR(b, other_buttons[ABSTRACT],     other_buttons[FINAL]);
      break;
    case FIELD:
      XOR(b, other_buttons[FINAL],        other_buttons[VOLATILE]);
      XOR(b, other_buttons[STATIC],       other_buttons[TRANSIENT]);
      break;

    case CLASS:
      XOR(b, other_buttons[FINAL],        other_buttons[ABSTRACT]);
      break;
    }
  }

  /**
   * Built once and cached, and kind must already be set. All radio buttons share one ButtonGroup,
   * so selecting one deselects whichever was selected before.
   */
  private JPanel getAccess() {
    if(Access == null) {
      Access = new JPanel();
      Access.setName("Access");
      int width = ACCESS_DIMENSIONS[kind].width,
          height = ACCESS_DIMENSIONS[kind].height;
      Dimension d = new Dimension(width * 80, height * 20);
      Access.setMinimumSize(d);
      Access.setBorder(Factory.getBorder("Access modifiers"));

      // Rows come from width and columns from height, the reverse of getOther.
      GridLayout layout = new GridLayout(width, height);
      Access.setLayout(layout);
      layout.setVgap(5);
      ButtonGroup group = new ButtonGroup();

      // Creates the first ACCESS_FLAGS[kind] buttons, in the order public, (default), protected,
      // private.
      for(int i=0; i < ACCESS_FLAGS[kind]; i++) {
        JRadioButton button = new JRadioButton(ACCESS_NAMES[i]);
        access_buttons[i] = button;
        group.add(button);
        button.setMinimumSize(new Dimension(80, 20));
        button.setPreferredSize(new Dimension(80, 20));
        button.addActionListener(this);
        Access.add(button);
      }
    }
      return Access;
  }

  public JRadioButton[] getAccessButtons() { return access_buttons; }

  /**
   * Starts from the flags the panel was given, so a bit with no button for this kind (interface,
   * super) stays as it was. "(default)" sets no bit; it is the absence of public, protected and
   * private. The null checks skip buttons this kind never created.
   */
  private int getFlags() {
    // Example: a class loaded as 0x0021 (public, super) where the user picks (default). The public
    // button is unselected, so 0x0001 clears. Protected, private and synchronized are null and
    // skipped, and final and abstract are unchecked and stay clear. The result is 0x0020, with
    // super kept.
    org.apache.bcel.classfile.AccessFlags flags = new AccHelper(this.flags.getAccessFlags());

    if(access_buttons[PUBLIC] != null)    flags.isPublic(access_buttons[PUBLIC].isSelected());
    if(access_buttons[PROTECTED] != null) flags.isProtected(access_buttons[PROTECTED].isSelected());
    if(access_buttons[PRIVATE] != null)   flags.isPrivate(access_buttons[PRIVATE].isSelected());
    if(other_buttons[FINAL] != null)      flags.isFinal(other_buttons[FINAL].isSelected());
    if(other_buttons[SYNCHRONIZED] != null) flags.isSynchronized(other_buttons[SYNCHRONIZED].isSelected());
    if(other_buttons[TRANSIENT] != null)  flags.isTransient(other_buttons[TRANSIENT].isSelected());
    if(other_buttons[VOLATILE] != null)   flags.isVolatile(other_buttons[VOLATILE].isSelected());
    if(other_buttons[STATIC] != null)     flags.isStatic(other_buttons[STATIC].isSelected());
    if(other_buttons[NATIVE] != null)     flags.isNative(other_buttons[NATIVE].isSelected());
    if(other_buttons[ABSTRACT] != null)   flags.isAbstract(other_buttons[ABSTRACT].isSelected());
    return flags.getAccessFlags();
  }

  /**
   * Built once and cached like getAccess. The boxes are not grouped, so any number may be checked,
   * apart from the pairs that checkButton enforces.
   */
  private JPanel getOther() {
    if(Other == null) {
      Other = new JPanel();
      Other.setName("Other");
      Other.setBorder(Factory.getBorder("Other modifiers"));
      int width = OTHER_DIMENSIONS[kind].width,
          height = OTHER_DIMENSIONS[kind].height;
      Dimension d = new Dimension(width * 90, height * 40);
      Other.setPreferredSize(d);
      Other.setMinimumSize(d);
      GridLayout layout = new GridLayout(height, width);
      layout.setVgap(5);

      Other.setLayout(layout);

      int[] flags = OTHER_FLAGS[kind];
      for(int i=0; i < flags.length; i++) {
        int flag = flags[i];
        JCheckBox box = new JCheckBox(OTHER_NAMES[flag]);
        other_buttons[flag] = box;
        box.addActionListener(this);
        Other.add(box);
      }
    }
      return Other;
  }

  public JCheckBox[] getOtherButtons() { return other_buttons; }

  /**
   * Demo that shows a private-field panel in its own window and ends the process when the window
   * closes.
   */
  public static void main(String[] args) {
    try {
      JFrame frame = new JFrame();
      AccessFlags aFlags1 = new AccessFlags();
      frame.setContentPane(aFlags1);
      frame.setSize(aFlags1.getSize());
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          System.exit(0);
        }
      });

      frame.pack();
      frame.show();
      Insets insets = frame.getInsets();
      // Grows the frame by its borders so the content area keeps the packed size.
      frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
      frame.setVisible(true);
    } catch (Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }

  /**
   * Loads the flags into the freshly built panel and keeps the object for later writes. It only
   * ever selects buttons, relying on new buttons starting unselected.
   */
  private void setFlags(org.apache.bcel.classfile.AccessFlags flags) {
    this.flags = flags;

    // Only one visibility can show, taken in the order public, protected, private, and otherwise
    // (default).
    if(flags.isPublic())
      access_buttons[PUBLIC].setSelected(true);
    else if(flags.isProtected())
      access_buttons[PROTECTED].setSelected(true);
    else if(flags.isPrivate())
      access_buttons[PRIVATE].setSelected(true);
    else
      access_buttons[DEFAULT].setSelected(true);

    if(flags.isFinal())
      other_buttons[FINAL].setSelected(true);

    // Bit 0x0020 is also the class super flag, so it is read as synchronized only for methods; for
    // other kinds that box does not exist.
    if(flags.isSynchronized() && kind == METHOD)
      other_buttons[SYNCHRONIZED].setSelected(true);

    // Bits 0x0080 and 0x0040 also mean varargs and bridge in methods, so they are shown as
    // transient and volatile only for fields.
    if(flags.isTransient() && kind == FIELD)
      other_buttons[TRANSIENT].setSelected(true);

    if(flags.isVolatile() && kind == FIELD)
      other_buttons[VOLATILE].setSelected(true);

    if(flags.isStatic())
      other_buttons[STATIC].setSelected(true);

    if(flags.isNative())
      other_buttons[NATIVE].setSelected(true);

    if(flags.isAbstract())
      other_buttons[ABSTRACT].setSelected(true);

    // Replays the conflict rules for the loaded state so that the partners of checked boxes start
    // disabled. Example: a method loaded with both static and abstract visits static first, which
    // clears abstract on screen, while the flags object keeps both bits until the next click.
    for(int i=STATIC; i <= TRANSIENT; i++)
      if(other_buttons[i] != null) checkButton(other_buttons[i]);
  }

  /**
   * When the source is one of the pair and is checked, the other button is cleared and disabled.
   * When the source is unchecked, the other is enabled again, and a source outside the pair
   * changes nothing.
   */
  private void XOR(AbstractButton source, AbstractButton target1, AbstractButton target2) {
    if(source.isSelected()) {
      if(source == target1) {
        target2.setSelected(false);
        target2.setEnabled(false);
      } else if(source == target2) {
        target1.setSelected(false);
        target1.setEnabled(false);
      }
    } else {
      if(source == target1)
        target2.setEnabled(true);
      else if(source == target2)
        target1.setEnabled(true);
    }
  }

  /**
   * Shows a private field.
   */
  public AccessFlags() { this(org.apache.bcel.Constants.ACC_PRIVATE, FIELD); }
  /**
   * Wraps a raw bit mask in a flags object that only this panel holds.
   */
  public AccessFlags(int flags, int kind) { this(new AccHelper(flags), kind); }

  /**
   * Both panels must exist before setFlags runs. Kinds outside FIELD to INTERFACE would index past
   * the tables.
   */
  public AccessFlags(org.apache.bcel.classfile.AccessFlags flags, int kind) {
    this.kind = kind;
    if(kind < FIELD || kind > INTERFACE)
      throw new RuntimeException("Illegal kind: " + kind);

    setName("AccessFlags");
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    add(getAccess());
    add(getOther());
    Dimension d = new Dimension(400, 100);
    setPreferredSize(d);
    setMinimumSize(d);
    setFlags(flags);
  }

  /**
   * Interfaces get the INTERFACE kind. Their final box is hidden and disabled, and the abstract
   * box is disabled, so it keeps whatever state the loaded flags gave it.
   */
  public AccessFlags(ClassGen cg) {
    this(cg, cg.isInterface() ? INTERFACE : CLASS);
    if(cg.isInterface()) {
      other_buttons[FINAL].setVisible(false);
      other_buttons[FINAL].setEnabled(false);
      other_buttons[ABSTRACT].setEnabled(false);
    }
  }

  public AccessFlags(FieldGen fg) { this(fg, FIELD); }
  public AccessFlags(MethodGen mg) { this(mg, METHOD); }

  /**
   * The BCEL base class is abstract, so this empty subclass lets a bare mask be wrapped and edited
   * with its setters.
   */
  private static class AccHelper extends org.apache.bcel.classfile.AccessFlags { AccHelper(int flags) { super(flags); } }
}
