package cck.util;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.border.Border;

/**
 * Shared borders, icons and helpers of the editor's panels and dialogs.
 */
public class Factory {
    public static final Toolkit   TOOLKIT        = Toolkit.getDefaultToolkit();
    public static final ImageIcon HELP_ICON      = getIcon("/images/help.gif");
    public static final ImageIcon ANIMATION_ICON = getIcon("/images/animation.gif");
    public static final ImageIcon STOPPED_ICON   = getIcon("/images/stopped.gif");

    /**
     * Titled border around a group of controls.
     */
    public static Border getBorder(String title) {
        return BorderFactory.createTitledBorder(title);
    }

    /**
     * Place dialog in the middle of its owner, or of the screen when there is none.
     */
    public static void centerDialog(Component owner, Window dialog) {
        dialog.setLocationRelativeTo(owner);
    }

    private static ImageIcon getIcon(String name) {
        return new ImageIcon(Factory.class.getResource(name));
    }
}
