/*
 * Stand-in for sun.awt.OrientableFlowLayout, a JDK-internal layout that is gone since Java 9.
 * Only what cck calls: a FlowLayout with a no-argument constructor.
 */
package sun.awt;

import java.awt.FlowLayout;

public class OrientableFlowLayout extends FlowLayout {
    public OrientableFlowLayout() {
        super();
    }
}
