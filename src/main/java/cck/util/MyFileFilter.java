/*
 * File chooser filter that passes every directory, so the user can browse, and any name ending in
 * .class.
 */
package cck.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and Java class files.
 */
public class MyFileFilter extends FileFilter {
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().endsWith(".class");
    }

    public String getDescription() {
        return "Java class files (*.class)";
    }
}
