/*
 * Edits the interface list of a BCEL ClassGen. The constructor copies the ClassGen's current
 * interface names into the list model and the known-class history. checkName adds a name to the
 * ClassGen only once the repository resolves it as an interface, and remove drops it again.
 */
package cck.beans;

import org.apache.bcel.Repository;
import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.generic.ClassGen;

public class Interfaces extends ClassList {
  private ClassGen cg;

  /** @return null if ok, otherwise error message
   */
  protected String checkName(String name) {
    JavaClass j = org.apache.bcel.Repository.lookupClass(name);

    if(j == null)
      return "Can not find class: " + name;
    else if(!j.isInterface())
      return name + " is not an interface";
    else {
      // Validation and the ClassGen update happen together, so a null result means the interface
      // has already been added.
      cg.addInterface(name);
      return null;
    }
  }

  protected void remove(String name) {
    cg.removeInterface(name);
  }

  public Interfaces() {}

  public Interfaces(ClassGen cg, Panel base) {
    super("Implemented interfaces", base);

    this.cg = cg;

    String[] interfaces = cg.getInterfaceNames();

    for(int i = 0; i < interfaces.length; i++) {
      getmodel().addElement(interfaces[i]);
      getKnownClasses().addClass(interfaces[i]);
    }
  }
}
