/*
 * Describes cck.beans.ListPanel to JavaBeans introspection: a bean descriptor, three property
 * descriptors, nine method descriptors, an explicitly empty event-set list, and the superclass's
 * BeanInfo merged in through getAdditionalBeanInfo. Each descriptor factory first asks for the
 * exact public signature with getMethod, falls back to findMethod by name and parameter count, and
 * if building the detailed descriptor fails, drops to a simpler one. Every caught failure goes to
 * handleException, whose body is empty, so a member that cannot be resolved leaves a null slot in
 * the returned array rather than an exception reaching the introspector.
 */
package cck.beans;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;

public class ListPanelBeanInfo extends java.beans.SimpleBeanInfo {
    /**
     * Builds the descriptor that names ListPanel as the bean class; getAdditionalBeanInfo reads
     * the bean class back from this result, so a null here makes that method return null as well.
     */
    public BeanDescriptor getBeanDescriptor(){
        BeanDescriptor beanDescriptor = null;
        try {
            beanDescriptor = new BeanDescriptor  ( cck.beans.ListPanel.class );
        }
        catch( Throwable t ) {
        }
        // Any throwable during construction is swallowed, so the result is either a full
        // descriptor or null.
        return beanDescriptor;
    }
    
    
    // Property identifiers
    private static final int PROPERTY_componentOrientation = 0;
    /**
     * These constants fix each property's slot in the array built by getPropertyDescriptors;
     * adding a property needs a new constant here and a larger array there, or the new index falls
     * outside the three slots.
     */
    private static final int PROPERTY_table = 1;
    private static final int PROPERTY_treeNode = 2;

    // Property array 
    public PropertyDescriptor[] getPropertyDescriptors(){
        PropertyDescriptor[] properties = null;
        try {
            // Size 3 matches the three index constants 0, 1 and 2, so every slot is written; a
            // factory that fails still returns null into its slot.
            properties = new PropertyDescriptor[3];
            properties[PROPERTY_componentOrientation] = componentOrientationPropertyDescriptor();
            properties[PROPERTY_table] = tablePropertyDescriptor();
            properties[PROPERTY_treeNode] = treeNodePropertyDescriptor();

        // Returned from inside the try so the catch below only runs if array allocation or a
        // factory call itself throws past its own guards.
        return properties;     }
        catch( Throwable t ) {
            handleException( t );
            return null;
}    }
    
    // EventSet array
    public EventSetDescriptor[] getEventSetDescriptors(){
        try {
            // An empty array tells the Introspector that the bean declares no event sets, whereas
            // returning null would ask it to discover them by reflection instead.
            return new EventSetDescriptor[0];
        }
        catch( Throwable t ) {
            handleException( t );
            return null;
}    }
    // Method identifiers
    private static final int METHOD_addVariable0 = 0;
    /**
     * Like the property constants, these fix slots 0 to 8 in the method array, which must be
     * allocated with exactly nine entries.
     */
    private static final int METHOD_edit1 = 1;
    private static final int METHOD_edit2 = 2;
    private static final int METHOD_getTable3 = 3;
    private static final int METHOD_getTreeNode4 = 4;
    private static final int METHOD_main5 = 5;
    private static final int METHOD_table_MouseClicked6 = 6;
    private static final int METHOD_update7 = 7;
    private static final int METHOD_valueChanged8 = 8;

    // Method array 
    public MethodDescriptor[] getMethodDescriptors(){
        MethodDescriptor[] methods = null;
        try {
            // Nine slots, one per METHOD_ constant; the two Edit overloads get separate slots 1
            // and 2 and are told apart by parameter count.
            methods = new MethodDescriptor[9];
            // Slot 0 is filled from ListPanel's public no-argument method named Add, as looked up
            // in addVariableMethodDescriptor.
            methods[METHOD_addVariable0] = addVariableMethodDescriptor();
            methods[METHOD_edit1] = edit_int_booleanMethodDescriptor();
            methods[METHOD_edit2] = edit_intMethodDescriptor();
            methods[METHOD_getTable3] = getTableMethodDescriptor();
            methods[METHOD_getTreeNode4] = getTreeNodeMethodDescriptor();
            methods[METHOD_main5] = main_javalangString__MethodDescriptor();
            methods[METHOD_table_MouseClicked6] = table_MouseClicked_javaawteventMouseEventMethodDescriptor();
            methods[METHOD_update7] = update_defubbytecodegenericLocalVariableGenMethodDescriptor();
            methods[METHOD_valueChanged8] = valueChanged_javaxswingeventListSelectionEventMethodDescriptor();

        return methods;     }
        catch( Throwable t ) {
            handleException( t );
            return null;
}    }
    
    // Property Descriptors
    public PropertyDescriptor componentOrientationPropertyDescriptor() {
        PropertyDescriptor componentOrientation = null;
        try {
            try {
                java.lang.reflect.Method getter = null;
                try {
                    // An empty Class array requests the public no-argument overload; getMethod
                    // throws NoSuchMethodException when it is absent, which triggers the
                    // name-and-count search below.
                    getter = getBeanClass().getMethod( "getComponentOrientation", new java.lang.Class[] {} );
                } catch( Throwable t ) {
                    handleException( t );
                    // With a parameter count of 0 this returns the first public method of that
                    // name with no arguments, or null if there is none.
                    getter = findMethod( getBeanClass(), "getComponentOrientation", 0 );
                }

                java.lang.reflect.Method setter = null;
                try {
                    // If the lookup fails, the setter is found by name and count instead.
                    setter = getBeanClass().getMethod( "setComponentOrientation", new java.lang.Class[] { java.awt.ComponentOrientation.class } );
                } catch( Throwable t ) {
                    handleException( t );
                    setter = findMethod( getBeanClass(), "setComponentOrientation", 1 );
                }

                // Passing both accessors explicitly makes the property readable and writable under
                // the name componentOrientation.
                componentOrientation = new PropertyDescriptor ( "componentOrientation", getter, setter );
                } catch( Throwable t ) {
                    handleException( t );
                    // This fallback lets PropertyDescriptor find the accessors by the get/set
                    // naming convention; if it also fails, the outer catch leaves the descriptor
                    // null and the enumeration values below are never attached.
                    componentOrientation = new PropertyDescriptor ( "componentOrientation", getBeanClass() );
            }

            // The values come in groups of three, label, actual constant and the Java expression a
            // builder tool can emit, giving three choices: UNKNOWN, LEFT_TO_RIGHT and
            // RIGHT_TO_LEFT.
            componentOrientation.setValue ( "enumerationValues", new Object[] { "UNKNOWN", java.awt.ComponentOrientation.UNKNOWN, "java.awt.ComponentOrientation.UNKNOWN", "LEFT_TO_RIGHT", java.awt.ComponentOrientation.LEFT_TO_RIGHT, "java.awt.ComponentOrientation.LEFT_TO_RIGHT", "RIGHT_TO_LEFT", java.awt.ComponentOrientation.RIGHT_TO_LEFT, "java.awt.ComponentOrientation.RIGHT_TO_LEFT" } );
        } catch( Throwable t ) {
            handleException( t );
        }
        // Null only when both construction paths failed; setValue is skipped in that case because
        // the same outer try covers it.
        return  componentOrientation;
    }

    public PropertyDescriptor tablePropertyDescriptor() {
        PropertyDescriptor table = null;
        try {
            try {
                java.lang.reflect.Method getter = null;
                try {
                    getter = getBeanClass().getMethod( "getTable", new java.lang.Class[] {} );
                } catch( Throwable t ) {
                    handleException( t );
                    getter = findMethod( getBeanClass(), "getTable", 0 );
                }

                java.lang.reflect.Method setter = null;
                // The setter stays null, so the table property is exposed as read-only through
                // getTable alone.
                table = new PropertyDescriptor ( "table", getter, setter );
                } catch( Throwable t ) {
                    handleException( t );
                    // Unlike the getter-only path above, this convention-based constructor looks
                    // for both a getter and a setTable setter and throws if either is missing, in
                    // which case the outer catch leaves the result null.
                    table = new PropertyDescriptor ( "table", getBeanClass() );
            }
        } catch( Throwable t ) {
            handleException( t );
        }
        return  table;
    }

    public PropertyDescriptor treeNodePropertyDescriptor() {
        PropertyDescriptor treeNode = null;
        try {
            try {
                java.lang.reflect.Method getter = null;
                try {
                    getter = getBeanClass().getMethod( "getTreeNode", new java.lang.Class[] {} );
                } catch( Throwable t ) {
                    handleException( t );
                    getter = findMethod( getBeanClass(), "getTreeNode", 0 );
                }

                java.lang.reflect.Method setter = null;
                // As with table, a null setter makes treeNode read-only.
                treeNode = new PropertyDescriptor ( "treeNode", getter, setter );
                } catch( Throwable t ) {
                    handleException( t );
                    // Same convention-based fallback as for table, requiring both accessors to
                    // exist or else leaving the result null.
                    treeNode = new PropertyDescriptor ( "treeNode", getBeanClass() );
            }
        } catch( Throwable t ) {
            handleException( t );
        }
        return  treeNode;
    }

    // End of Property Descriptors
    
    // Method Descriptors
    public MethodDescriptor addVariableMethodDescriptor() {
        MethodDescriptor addVariable = null;
        try {
            java.lang.reflect.Method addVariableMethod = null;
            try {
                // The descriptor stored in the addVariable slot describes the public no-argument
                // method named Add.
                addVariableMethod = getBeanClass().getMethod( "Add", new java.lang.Class[] {} );
            } catch( Throwable t ) {
                handleException( t );
                addVariableMethod = findMethod( getBeanClass(), "Add", 0 );
            }
            try {
                // An empty ParameterDescriptor array records that the method takes no arguments;
                // the catch below retries without any parameter information.
                addVariable = new MethodDescriptor ( addVariableMethod, new ParameterDescriptor[0] );
            } catch( Throwable t ) {
                handleException( t );
                // If no method was found, the method reference is null, both constructors fail on
                // it and the outer catch returns null for this slot.
                addVariable = new MethodDescriptor ( addVariableMethod );
            }
            } catch( Throwable t ) {
                handleException( t );
            }
        // Null when neither lookup found the method; getMethodDescriptors stores that null as is.
        return addVariable;
    }

    public MethodDescriptor edit_int_booleanMethodDescriptor() {
        MethodDescriptor edit_int_boolean = null;
        try {
            java.lang.reflect.Method edit_int_booleanMethod = null;
            try {
                // Integer.TYPE and Boolean.TYPE are the primitive int and boolean classes, so this
                // matches Edit(int, boolean) and not Edit(Integer, Boolean).
                edit_int_booleanMethod = getBeanClass().getMethod( "Edit", new java.lang.Class[] { Integer.TYPE, Boolean.TYPE } );
            } catch( Throwable t ) {
                handleException( t );
                // The count 2 keeps this fallback from picking the one-argument Edit overload that
                // edit_intMethodDescriptor describes.
                edit_int_booleanMethod = findMethod( getBeanClass(), "Edit", 2 );
            }
            try {
                                                    ParameterDescriptor edit_int_booleanParam0 = new ParameterDescriptor ();
                                                                // Each parameter gets a positional name such as arg1
                                                                // and a readable display name such as index, which
                                                                // builder tools show in place of the position.
                                                                edit_int_booleanParam0.setName ( "arg1" );
                                                                edit_int_booleanParam0.setDisplayName ( "index" );
                                                                                                                ParameterDescriptor edit_int_booleanParam1 = new ParameterDescriptor ();
                                                                edit_int_booleanParam1.setName ( "arg2" );
                                                                edit_int_booleanParam1.setDisplayName ( "show" );
                                                // Array order must follow the method's parameter
                                                // order: index first for the int, then show for the
                                                // boolean.
                                                ParameterDescriptor edit_int_booleanParams[] = { edit_int_booleanParam0, edit_int_booleanParam1 };
                edit_int_boolean = new MethodDescriptor ( edit_int_booleanMethod, edit_int_booleanParams );
            } catch( Throwable t ) {
                handleException( t );
                edit_int_boolean = new MethodDescriptor ( edit_int_booleanMethod );
            }
            } catch( Throwable t ) {
                handleException( t );
            }
        return edit_int_boolean;
    }

    public MethodDescriptor edit_intMethodDescriptor() {
        MethodDescriptor edit_int = null;
        try {
            java.lang.reflect.Method edit_intMethod = null;
            try {
                // Matches the single-int overload Edit(int); the two-argument overload has its own
                // descriptor in slot 1.
                edit_intMethod = getBeanClass().getMethod( "Edit", new java.lang.Class[] { Integer.TYPE } );
            } catch( Throwable t ) {
                handleException( t );
                // A count of 1 filters out the two-argument Edit, so the fallback cannot land on
                // that overload.
                edit_intMethod = findMethod( getBeanClass(), "Edit", 1 );
            }
            try {
                                                    ParameterDescriptor edit_intParam0 = new ParameterDescriptor ();
                                                                edit_intParam0.setName ( "arg1" );
                                                                edit_intParam0.setDisplayName ( "index" );
                                                ParameterDescriptor edit_intParams[] = { edit_intParam0 };
                edit_int = new MethodDescriptor ( edit_intMethod, edit_intParams );
            } catch( Throwable t ) {
                handleException( t );
                edit_int = new MethodDescriptor ( edit_intMethod );
            }
            } catch( Throwable t ) {
                handleException( t );
            }
        return edit_int;
    }

    public MethodDescriptor getTableMethodDescriptor() {
        MethodDescriptor getTable = null;
        try {
            java.lang.reflect.Method getTableMethod = null;
            try {
                // getTable is described both as a property accessor in tablePropertyDescriptor and
                // here as a plain method, so it appears in both arrays.
                getTableMethod = getBeanClass().getMethod( "getTable", new java.lang.Class[] {} );
            } catch( Throwable t ) {
                handleException( t );
                getTableMethod = findMethod( getBeanClass(), "getTable", 0 );
            }
            try {
                getTable = new MethodDescriptor ( getTableMethod, new ParameterDescriptor[0] );
            } catch( Throwable t ) {
                handleException( t );
                getTable = new MethodDescriptor ( getTableMethod );
            }
            } catch( Throwable t ) {
                handleException( t );
            }
        return getTable;
    }

    public MethodDescriptor getTreeNodeMethodDescriptor() {
        MethodDescriptor getTreeNode = null;
        try {
            java.lang.reflect.Method getTreeNodeMethod = null;
            try {
                // getTreeNode is likewise exposed both as the treeNode property reader and as a
                // standalone method.
                getTreeNodeMethod = getBeanClass().getMethod( "getTreeNode", new java.lang.Class[] {} );
            } catch( Throwable t ) {
                handleException( t );
                getTreeNodeMethod = findMethod( getBeanClass(), "getTreeNode", 0 );
            }
            try {
                getTreeNode = new MethodDescriptor ( getTreeNodeMethod, new ParameterDescriptor[0] );
            } catch( Throwable t ) {
                handleException( t );
                getTreeNode = new MethodDescriptor ( getTreeNodeMethod );
            }
            } catch( Throwable t ) {
                handleException( t );
            }
        return getTreeNode;
    }

    public MethodDescriptor main_javalangString__MethodDescriptor() {
        MethodDescriptor main_javalangString_ = null;
        try {
            java.lang.reflect.Method main_javalangString_Method = null;
            try {
                // String[].class selects the standard static entry point main(String[]);
                // introspection lists static public methods just like instance ones.
                main_javalangString_Method = getBeanClass().getMethod( "main", new java.lang.Class[] { String[].class } );
            } catch( Throwable t ) {
                handleException( t );
                main_javalangString_Method = findMethod( getBeanClass(), "main", 1 );
            }
            try {
                                                    ParameterDescriptor main_javalangString_Param0 = new ParameterDescriptor ();
                                                                main_javalangString_Param0.setName ( "arg1" );
                                                                main_javalangString_Param0.setDisplayName ( "args" );
                                                ParameterDescriptor main_javalangString_Params[] = { main_javalangString_Param0 };
                main_javalangString_ = new MethodDescriptor ( main_javalangString_Method, main_javalangString_Params );
            } catch( Throwable t ) {
                handleException( t );
                main_javalangString_ = new MethodDescriptor ( main_javalangString_Method );
            }
            } catch( Throwable t ) {
                handleException( t );
            }
        return main_javalangString_;
    }

    public MethodDescriptor table_MouseClicked_javaawteventMouseEventMethodDescriptor() {
        MethodDescriptor table_MouseClicked_javaawteventMouseEvent = null;
        try {
            java.lang.reflect.Method table_MouseClicked_javaawteventMouseEventMethod = null;
            try {
                // Looks for the public handler table_MouseClicked(MouseEvent); the fallback below
                // accepts any public one-argument method with that name.
                table_MouseClicked_javaawteventMouseEventMethod = getBeanClass().getMethod( "table_MouseClicked", new java.lang.Class[] { java.awt.event.MouseEvent.class } );
            } catch( Throwable t ) {
                handleException( t );
                table_MouseClicked_javaawteventMouseEventMethod = findMethod( getBeanClass(), "table_MouseClicked", 1 );
            }
            try {
                                                    ParameterDescriptor table_MouseClicked_javaawteventMouseEventParam0 = new ParameterDescriptor ();
                                                                table_MouseClicked_javaawteventMouseEventParam0.setName ( "arg1" );
                                                                table_MouseClicked_javaawteventMouseEventParam0.setDisplayName ( "e" );
                                                ParameterDescriptor table_MouseClicked_javaawteventMouseEventParams[] = { table_MouseClicked_javaawteventMouseEventParam0 };
                table_MouseClicked_javaawteventMouseEvent = new MethodDescriptor ( table_MouseClicked_javaawteventMouseEventMethod, table_MouseClicked_javaawteventMouseEventParams );
            } catch( Throwable t ) {
                handleException( t );
                table_MouseClicked_javaawteventMouseEvent = new MethodDescriptor ( table_MouseClicked_javaawteventMouseEventMethod );
            }
            } catch( Throwable t ) {
                handleException( t );
            }
        return table_MouseClicked_javaawteventMouseEvent;
    }

    public MethodDescriptor update_defubbytecodegenericLocalVariableGenMethodDescriptor() {
        MethodDescriptor update_defubbytecodegenericLocalVariableGen = null;
        try {
            java.lang.reflect.Method update_defubbytecodegenericLocalVariableGenMethod = null;
            try {
                // If ListPanel has no update(LocalVariableGen), the descriptor falls back to any
                // public one-argument update method.
                update_defubbytecodegenericLocalVariableGenMethod = getBeanClass().getMethod( "update", new java.lang.Class[] { org.apache.bcel.generic.LocalVariableGen.class } );
            } catch( Throwable t ) {
                handleException( t );
                update_defubbytecodegenericLocalVariableGenMethod = findMethod( getBeanClass(), "update", 1 );
            }
            try {
                                                    ParameterDescriptor update_defubbytecodegenericLocalVariableGenParam0 = new ParameterDescriptor ();
                                                                update_defubbytecodegenericLocalVariableGenParam0.setName ( "arg1" );
                                                                // The single parameter is shown to tools as lv.
                                                                update_defubbytecodegenericLocalVariableGenParam0.setDisplayName ( "lv" );
                                                ParameterDescriptor update_defubbytecodegenericLocalVariableGenParams[] = { update_defubbytecodegenericLocalVariableGenParam0 };
                update_defubbytecodegenericLocalVariableGen = new MethodDescriptor ( update_defubbytecodegenericLocalVariableGenMethod, update_defubbytecodegenericLocalVariableGenParams );
            } catch( Throwable t ) {
                handleException( t );
                update_defubbytecodegenericLocalVariableGen = new MethodDescriptor ( update_defubbytecodegenericLocalVariableGenMethod );
            }
            } catch( Throwable t ) {
                handleException( t );
            }
        return update_defubbytecodegenericLocalVariableGen;
    }

    public MethodDescriptor valueChanged_javaxswingeventListSelectionEventMethodDescriptor() {
        MethodDescriptor valueChanged_javaxswingeventListSelectionEvent = null;
        try {
            java.lang.reflect.Method valueChanged_javaxswingeventListSelectionEventMethod = null;
            try {
                // Targets valueChanged(ListSelectionEvent), the list selection listener callback,
                // taking a single parameter displayed as e.
                valueChanged_javaxswingeventListSelectionEventMethod = getBeanClass().getMethod( "valueChanged", new java.lang.Class[] { javax.swing.event.ListSelectionEvent.class } );
            } catch( Throwable t ) {
                handleException( t );
                // With a count of 1, any public one-argument valueChanged overload satisfies the
                // fallback.
                valueChanged_javaxswingeventListSelectionEventMethod = findMethod( getBeanClass(), "valueChanged", 1 );
            }
            try {
                                                    ParameterDescriptor valueChanged_javaxswingeventListSelectionEventParam0 = new ParameterDescriptor ();
                                                                valueChanged_javaxswingeventListSelectionEventParam0.setName ( "arg1" );
                                                                valueChanged_javaxswingeventListSelectionEventParam0.setDisplayName ( "e" );
                                                ParameterDescriptor valueChanged_javaxswingeventListSelectionEventParams[] = { valueChanged_javaxswingeventListSelectionEventParam0 };
                valueChanged_javaxswingeventListSelectionEvent = new MethodDescriptor ( valueChanged_javaxswingeventListSelectionEventMethod, valueChanged_javaxswingeventListSelectionEventParams );
            } catch( Throwable t ) {
                handleException( t );
                valueChanged_javaxswingeventListSelectionEvent = new MethodDescriptor ( valueChanged_javaxswingeventListSelectionEventMethod );
            }
            } catch( Throwable t ) {
                handleException( t );
            }
        return valueChanged_javaxswingeventListSelectionEvent;
    }

    // End of Method Descriptors
    
    /** 
     * This method returns the BeanInfo object for the direct superclass of this bean.
     */
    public java.beans.BeanInfo[] getAdditionalBeanInfo() {
        // Starts null so the method can return null when introspection of the superclass fails.
        java.beans.BeanInfo superBeanInfo = null;       
        java.lang.Class superclass;
        try {
            // Goes through getBeanDescriptor rather than getBeanClass, so a failed bean descriptor
            // surfaces here as a throwable and yields null.
            superclass = getBeanDescriptor().getBeanClass().getSuperclass();
        } catch( Throwable t ) {
            return null;
        }
        try {
            // The Introspector builds or reuses BeanInfo for the superclass, so inherited
            // properties and methods are merged with the ones declared in this class.
            superBeanInfo = java.beans.Introspector.getBeanInfo( superclass );
        } catch( java.beans.IntrospectionException ex ) {
        }
        // Only a successfully built superclass BeanInfo is returned, wrapped as the sole element
        // of a one-entry array; an IntrospectionException above leaves it null and null is
        // returned.
        if( superBeanInfo != null ) {
            java.beans.BeanInfo beanInfoList[] = new java.beans.BeanInfo[1];
            beanInfoList[0] = superBeanInfo;
            return beanInfoList;
        } 
        else return null;
    }
    
    /**
     * Its body is empty, so every failure routed here is dropped and the caller continues with its
     * fallback path or a null result.
     */
    private void handleException(Throwable t) {
        // Handle the exception as you wish
    }
    
    /**
     * Static so findMethod and the descriptor factories can all resolve against the same class
     * without an instance of this BeanInfo.
     */
    public static java.lang.Class getBeanClass() {
        return cck.beans.ListPanel.class;
    }

    /**
     * Returns the same class as getBeanClass, given as a fully qualified name string.
     */
    public static String getBeanClassName() {
        return "cck.beans.ListPanel";
    }
    
    public static java.lang.reflect.Method findMethod( java.lang.Class targetClass, String methodName, int numParams ) {
        try {
            // getMethods lists only public methods, including inherited ones, so a non-public
            // method is never found here.
            java.lang.reflect.Method methodList[] = targetClass.getMethods();
            for( int i = 0; i < methodList.length; i++ ) {
                java.lang.reflect.Method method = methodList[i];
                // Returns the first match in getMethods order, which is not fixed; when several
                // public overloads share both name and parameter count, which one is picked is not
                // determined.
                if( method.getParameterTypes().length == numParams && method.getName().equals( methodName ) )
                    return method;
            }
            // Null tells each caller that nothing matched, which in turn makes its descriptor
            // construction fail and its slot become null.
            return null;
        } catch( Throwable th ) {
            return null;
        }
    }   
}
