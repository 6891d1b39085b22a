package cck.util;

import java.io.File;

import javax.swing.filechooser.FileView;

/**
 * Names the type of class files in the file chooser; all else is left to the look and feel.
 */
public class MyFileView extends FileView {
    public String getTypeDescription(File f) {
        if(f.getName().endsWith(".class"))
            return "Java class file";

        return null;
    }
}
