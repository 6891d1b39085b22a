/*
 * Lists the exceptions a method declares. The constructor fills the list and the chooser from mg.
 * checkName accepts only a name that BCEL's Repository can look up and adds it to mg at once, so
 * Add and Remove change the MethodGen directly.
 */
package cck.beans;

import org.apache.bcel.Repository;
import org.apache.bcel.generic.MethodGen;

/**
 * The exceptions a method declares to throw.
 */
public class Exceptions extends ClassList {
  private MethodGen mg;

  /** @return null if ok, otherwise error message
   */
  protected String checkName(String name) {
    if(Repository.lookupClass(name) == null)
      return "Can not find class: " + name;

    // This side effect runs only for new names, since ClassList skips duplicates before calling
    // checkName.
    mg.addException(name);
    return null;
  }

  /**
   * The listed names, in list order.
   */
  public String[] getTypes() {
    String[] types = new String[getmodel().size()];

    getmodel().copyInto(types);
    return types;
  }

  protected void remove(String name) {
    mg.removeException(name);
  }

  public Exceptions(MethodGen mg, Panel base) {
    super("Thrown exceptions", base);

    this.mg = mg;

    String[] exceptions = mg.getExceptions();

    for(int i = 0; i < exceptions.length; i++) {
      getmodel().addElement(exceptions[i]);
      getKnownClasses().addClass(exceptions[i]);
    }
  }
}
