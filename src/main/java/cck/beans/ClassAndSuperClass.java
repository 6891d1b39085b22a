/*
 * Swing panel with two KnownClasses selectors, one for a class name and one for its super-class
 * name. Given a ClassGen, it seeds each selector with the generator's current name and disables
 * the super-class selector for interfaces. From then on, whenever either selector or its text
 * field fires an action, it copies both selected names back into the generator.
 */
package cck.beans;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.apache.bcel.generic.ClassGen;

public class ClassAndSuperClass extends JPanel implements ActionListener {
    private GridLayout ivjClassAndSuperClassGridLayout = null;
    private KnownClasses ivjclazz = null;
    private KnownClasses ivjsuper_class = null;

    private ClassGen cg;

    /**
     * Writes both names on any event from either selector, so editing one also rewrites the other
     * with its current value. Only the ClassGen constructor registers this panel, so cg is set
     * whenever these registered events arrive.
     */
    public void actionPerformed(ActionEvent e) {
      cg.setClassName(getclazz().getClassName());
      cg.setSuperclassName(getsuper_class().getClassName());
    }

    /**
     * Returns a new layout on each call. new GridLayout() starts with one row, so the two
     * selectors sit side by side with a 5-pixel gap.
     */
    private GridLayout getClassAndSuperClassGridLayout() {
      java.awt.GridLayout ivjClassAndSuperClassGridLayout = null;
        try {
            ivjClassAndSuperClassGridLayout = new java.awt.GridLayout();
                ivjClassAndSuperClassGridLayout.setHgap(5);
                ivjClassAndSuperClassGridLayout.setColumns(2);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        return ivjClassAndSuperClassGridLayout;
    }

    /**
     * Created on first use and cached, so getClazz and every later call return the same instance.
     */
    private KnownClasses getclazz() {
        if (ivjclazz == null) {
            try {
                ivjclazz = new cck.beans.KnownClasses();
                ivjclazz.setName("clazz");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjclazz;
    }

    public KnownClasses getClazz() { return getclazz(); }

    private KnownClasses getsuper_class() {
        if (ivjsuper_class == null) {
            try {
                ivjsuper_class = new cck.beans.KnownClasses();
                ivjsuper_class.setName("super_class");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjsuper_class;
    }

    public KnownClasses getSuperClass() { return getsuper_class(); }

    // Exceptions are silently ignored
    private void handleException(java.lang.Throwable exception) {
    }

    /**
     * The sizes set inside the try are replaced afterwards by 400 by 60. The selectors are added
     * class first, super class second, which fixes their left-to-right order.
     */
    private void initialize() {
        try {
            setName("ClassAndSuperClass");
            setBorder(cck.util.Factory.getBorder("Class and super class"));
            setLayout(getClassAndSuperClassGridLayout());
            setMaximumSize(new java.awt.Dimension(32767, 60));
            setPreferredSize(new java.awt.Dimension(350, 60));
            setSize(350, 60);
            setMinimumSize(new java.awt.Dimension(350, 60));
            add(getclazz(), getclazz().getName());
            add(getsuper_class(), getsuper_class().getName());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }

        Dimension d = new Dimension(400, 60);
        setSize(d.width, d.height);
        setPreferredSize(d);
        setMinimumSize(d);
    }

    /**
     * Demo window with a panel that has no generator, so no events are listened to.
     */
    public static void main(java.lang.String[] args) {
        try {
            JFrame frame = new javax.swing.JFrame();
            ClassAndSuperClass aClassAndSuperClass1;
            aClassAndSuperClass1 = new ClassAndSuperClass();
            frame.setContentPane(aClassAndSuperClass1);
            frame.setSize(aClassAndSuperClass1.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                };
            });

            frame.show();
            Insets insets = frame.getInsets();
            frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
            frame.setVisible(true);
        } catch (java.lang.Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }

    public ClassAndSuperClass() { initialize(); }

    /**
     * this() must run first so the selectors exist before they are seeded and listened to.
     */
    public ClassAndSuperClass(ClassGen cg) {
        this();
        this.cg = cg;

        // Each selector starts with the generator's current name added to it.
        getclazz().addClass(cg.getClassName());
        getsuper_class().addClass(cg.getSuperclassName());

        // For interfaces the super-class name cannot be changed here.
        if(cg.isInterface())
          getsuper_class().setEnabled(false);

        // Listens to both the selector and its text field, so both picking and typing reach
        // actionPerformed.
        getclazz().addActionListener(this);
        getclazz().getTypeField().addActionListener(this);
        getsuper_class().addActionListener(this);
        getsuper_class().getTypeField().addActionListener(this);
    }
}
