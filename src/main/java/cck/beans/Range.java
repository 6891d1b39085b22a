package cck.beans;

import java.util.Arrays;

import javax.swing.JPanel;

import org.apache.bcel.generic.InstructionHandle;
import org.apache.bcel.generic.MethodGen;

/**
 * 
 * Slider that selects an instruction position of a method
 * 
 */
public class Range extends JPanel {
    
    /**
     * Byte offsets of every instruction, in ascending order, which binarySearch in init() relies
     * on. Entry j belongs to the same instruction as ihs[j].
     */
    private int[] pos;
    
    /**
     * Parallel to pos. The slider value is an index into both arrays, not a byte offset.
     */
    private InstructionHandle[] ihs;
    
    /**
     * Keeps layout and listener setup to a single run. Without it, calling init() after the
     * no-argument constructor would add the children and listeners twice.
     */
    private boolean initialized;
    
    /**
     * The slider value last published as "sliderValue".
     */
    private int sliderValue;
    
    /**
     * Slider moves are published as "sliderValue", since JSlider's value is no bound property,
     * and show the instruction at the new index. Before init() the arrays are null, so the
     * resulting exception is swallowed by handleException.
     */
    private void connEtoC1(javax.swing.event.ChangeEvent arg1) {
        try {
            this.firePropertyChange("sliderValue", sliderValue, sliderValue = getSlider().getValue());
            this.updateField(getSlider().getValue());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * connEtoC2:  (Slider.propertyChange(java.beans.PropertyChangeEvent) --> Range.sliderValue)
     * @param arg1 java.beans.PropertyChangeEvent
     */
    private void connEtoC2(java.beans.PropertyChangeEvent arg1) {
        try {
            // Republishes the slider's value as "sliderValue" on this panel, which is the name
            // VariableRange listens for.
            this.firePropertyChange("sliderValue", arg1.getOldValue(), arg1.getNewValue());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * connEtoC3:  (Label.propertyChange(java.beans.PropertyChangeEvent) --> Range.labelText)
     * @param arg1 java.beans.PropertyChangeEvent
     */
    private void connEtoC3(java.beans.PropertyChangeEvent arg1) {
        try {
            this.firePropertyChange("labelText", arg1.getOldValue(), arg1.getNewValue());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * One handler serves both the slider and the label; it checks the event source to tell them
     * apart.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private javax.swing.JLabel ivjLabel = null;
    private javax.swing.JSlider ivjSlider = null;
    private javax.swing.JTextField ivjField = null;
    
    class IvjEventHandler implements java.beans.PropertyChangeListener, javax.swing.event.ChangeListener {
        public void propertyChange(java.beans.PropertyChangeEvent evt) {
            // Both the source and the property name must match, so other property changes on the
            // slider are ignored.
            if (evt.getSource() == Range.this.getSlider() && (evt.getPropertyName().equals("value"))) {
                connEtoC2(evt);
            }
            if (evt.getSource() == Range.this.getLabel() && (evt.getPropertyName().equals("text"))) {
                connEtoC3(evt);
            }
        }
        
        public void stateChanged(javax.swing.event.ChangeEvent e) {
            if (e.getSource() == Range.this.getSlider())
                connEtoC1(e);
        }
    }
    /**
     * Gets the field property (javax.swing.JTextField) value.
     * @return The field property value.
     */
    private javax.swing.JTextField getField() {
        if (ivjField == null) {
            try {
                ivjField = new javax.swing.JTextField();
                ivjField.setName("Field");
                ivjField.setMaximumSize(new java.awt.Dimension(300, 100));
                ivjField.setPreferredSize(new java.awt.Dimension(180, 20));
                ivjField.setMinimumSize(new java.awt.Dimension(150, 20));
                ivjField.setEnabled(true);
                // Display only; the text is rewritten on every slider move.
                ivjField.setEditable(false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjField;
    }
    /**
     * Gets the label property (javax.swing.JLabel) value.
     * @return The label property value.
     */
    public javax.swing.JLabel getLabel() {
        if (ivjLabel == null) {
            try {
                ivjLabel = new javax.swing.JLabel();
                ivjLabel.setName("Label");
                ivjLabel.setText("Label");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjLabel;
    }
    public String getLabelText() {
        
        return getLabel().getText();
    }
    /**
     * Gets the slider property (javax.swing.JSlider) value.
     * @return The slider property value.
     */
    private javax.swing.JSlider getSlider() {
        if (ivjSlider == null) {
            try {
                ivjSlider = new javax.swing.JSlider();
                ivjSlider.setName("Slider");
                ivjSlider.setPreferredSize(new java.awt.Dimension(180, 20));
                ivjSlider.setMinimumSize(new java.awt.Dimension(150, 20));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjSlider;
    }
    /**
     * The getSliderValue() method was generated to support the sliderValue
     * property.
     * @return int
     * @see #setSliderValue(int)
     */
    public int getSliderValue() {
        return this.getSlider().getValue();
    }
    /**
     * handleException
     * Called whenever an exception is thrown from your code.  This
     * consolidates exception handling; exceptions are ignored.
     * @param exception java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception) {
    }
    
    /**
     * i is a byte offset and must be the exact start of an instruction. For example, with
     * positions [0, 1, 4, 7], i=4 gives index 2 and a slider range of 0..3, while i=3 throws.
     */
    public void init(MethodGen mg, int i, String label) {
        
        pos = mg.getInstructionList().getInstructionPositions();
        ihs = mg.getInstructionList().getInstructionHandles();
        
        // A negative result means no exact match. This also covers an empty instruction list, so
        // updateSlider never sees zero instructions.
        int j = Arrays.binarySearch(pos, i);
        
        if(j < 0) // Not found
            throw new RuntimeException("Position not found: " + i);
        
        // The field is set directly because the listeners are not attached yet when called from
        // the three-argument constructor.
        updateField(j);
        updateSlider(j);
        getLabel().setText(label);
        
        // Has no effect if the no-argument constructor already ran it.
        initialize();
    }
    /**
     * initConnections
     * @exception java.lang.Exception Description of the Exception
     */
    private void initConnections() throws Exception {
        sliderValue = getSlider().getValue();
        getSlider().addChangeListener(ivjEventHandler);
        getSlider().addPropertyChangeListener(ivjEventHandler);
        getLabel().addPropertyChangeListener(ivjEventHandler);
    }
    /**
     * initialize
     */
    private void initialize() {
        try {
            if(initialized)
                return;
            initialized = true;
            setName("Range");
            setPreferredSize(new java.awt.Dimension(200, 50));
            // Row 1 holds the label in column 0 and the field in column 1. The slider sits in row
            // 2 under the field.
            setLayout(new java.awt.GridBagLayout());
            setSize(200, 50);
            setMinimumSize(new java.awt.Dimension(200, 50));
            java.awt.GridBagConstraints constraintsField = new java.awt.GridBagConstraints();
            constraintsField.gridx = 1;
            constraintsField.gridy = 1;
            constraintsField.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsField.anchor = java.awt.GridBagConstraints.WEST;
            constraintsField.weightx = 1.0;
            constraintsField.ipadx = 30;
            constraintsField.insets = new java.awt.Insets(5, 5, 2, 5);
            add(getField(), constraintsField);
            java.awt.GridBagConstraints constraintsSlider = new java.awt.GridBagConstraints();
            constraintsSlider.gridx = 1;
            constraintsSlider.gridy = 2;
            constraintsSlider.fill = java.awt.GridBagConstraints.HORIZONTAL;
            constraintsSlider.weightx = 1.0;
            constraintsSlider.ipadx = 20;
            constraintsSlider.insets = new java.awt.Insets(3, 0, 0, 0);
            add(getSlider(), constraintsSlider);
            java.awt.GridBagConstraints constraintsLabel = new java.awt.GridBagConstraints();
            constraintsLabel.gridx = 0;
            constraintsLabel.gridy = 1;
            constraintsLabel.insets = new java.awt.Insets(4, 4, 4, 4);
            add(getLabel(), constraintsLabel);
            // Listeners are attached last, so the layout steps above fire no change events.
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * main entrypoint - starts the part when it is run as an application
     * @param args java.lang.String[]
     */
    public static void main(java.lang.String[] args) {
        try {
            javax.swing.JFrame frame = new javax.swing.JFrame();
            Range aJPanel;
            aJPanel = new cck.beans.Range();
            frame.setContentPane(aJPanel);
            frame.setSize(aJPanel.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                };
            });
            frame.show();
            java.awt.Insets insets = frame.getInsets();
            // After show() the decoration insets are known. Growing the frame by them makes the
            // content area match the panel's own size.
            frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }
    /**
     * The setLabelText() method was generated to support the labelText property.
     * @param newLabelText newLabelText
     * @see #getLabelText()
     */
    public void setLabelText(String newLabelText) {
        this.getLabel().setText(newLabelText);
    }
    /**
     * The setSliderValue() method was generated to support the sliderValue
     * property.
     * @param newSliderValue int
     * @see #getSliderValue()
     */
    public void setSliderValue(int newSliderValue) {
        // The value is an instruction index, not a byte offset. JSlider keeps it within the
        // current minimum and maximum.
        this.getSlider().setValue(newSliderValue);
    }
    
    /**
     * j must lie in 0..ihs.length-1. The text has the form "offset:instruction", using the
     * non-verbose instruction form.
     */
    private void updateField(int j) {
        
        InstructionHandle ih = ihs[j];
        
        getField().setText(ih.getPosition() + ":" + ih.getInstruction().toString(false));
    }
    
    private void updateSlider(int j) {
        
        // The maximum must be set before setValue, otherwise an index above the default maximum of
        // 100 would be clamped.
        getSlider().setMinimum(0);
        // One slider step per instruction, so instructions of different byte lengths do not
        // matter; 4 instructions give 0..3.
        getSlider().setMaximum(pos.length - 1);
        getSlider().setValue(j);
    }
    /**
     * Range constructor comment.
     */
    public Range() {
        super();
        initialize();
    }
    /**
     * Range constructor comment.
     */
    public Range(MethodGen mg, int i, String label) {
        super();
        // init() calls initialize() itself, after the values are set.
        init(mg, i, label);
    }
}
