/*
 * Loads the settings once, on first use. The bundled defaults go into the defaults table of a
 * java.util.Properties, and the user's .cck.properties is loaded over them. setProperty changes
 * only memory. update writes the file and then tells each registered observer, in the order they
 * were added.
 */
package cck.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The program's settings: the defaults shipped in /cck.properties, overlaid by the
 * settings saved in the user's home directory.
 */
public class Properties {
    private static final String FILE = ".cck.properties";

    private static java.util.Properties properties;
    private static ArrayList observers = new ArrayList();

    public static void addObserver(PropertyChangeObserver o) {
        observers.add(o);
    }

    private static File getFile() {
        return new File(System.getProperty("user.home"), FILE);
    }

    /**
     * Keys missing from the user's file fall through to the defaults table. store writes only the
     * overlay's own entries, so the saved file never copies the bundled defaults.
     */
    private static java.util.Properties getProperties() {
        if(properties == null) {
            java.util.Properties defaults = new java.util.Properties();
            properties = new java.util.Properties(defaults);

            try {
                InputStream in = Properties.class.getResourceAsStream("/cck.properties");
                defaults.load(in);
                in.close();

                if(getFile().exists()) {
                    in = new FileInputStream(getFile());
                    properties.load(in);
                    in.close();
                }
            } catch(IOException e) {
                // A read failure is only printed. Whatever was loaded before it stays in use, and
                // because properties is already set, the files are not read again.
                System.err.println("Could not read settings: " + e);
            }
        }

        return properties;
    }

    /**
     * cck.classlist_size is an Integer, cck.strip_attributes a Boolean, the others Strings.
     */
    public static Object getProperty(String key) {
        String value = getProperties().getProperty(key);

        // A value such as 20 becomes the Integer 20. Boolean.valueOf gives true only for the text
        // true in any letter case; any other value gives false.
        if(key.equals("cck.classlist_size"))
            return Integer.valueOf(value);
        else if(key.equals("cck.strip_attributes"))
            return Boolean.valueOf(value);
        else
            return value;
    }

    public static void setProperty(String key, String value) {
        getProperties().setProperty(key, value);
    }

    /**
     * Save the settings and tell every observer.
     */
    public static void update() {
        try {
            OutputStream out = new FileOutputStream(getFile());
            getProperties().store(out, "cck settings");
            out.close();
        } catch(IOException e) {
            System.err.println("Could not save settings: " + e);
        }

        // Observers are told even when saving failed, so they always see the in-memory settings.
        for(Iterator i = observers.iterator(); i.hasNext(); )
            ((PropertyChangeObserver)i.next()).notifyPropertyChange();
    }
}
