package cck.beans;

import cck.util.Factory;

import javax.swing.JPanel;

import org.apache.bcel.generic.MethodGen;

/**
 * 
 * Pair of ranges selecting the start and end of a variable's scope
 * 
 */
public class VariableRange extends JPanel {
    /**
     * Republishes From's "sliderValue" as "fromSliderValue" so listeners can tell the two ends
     * apart.
     */
    private void connEtoC1(java.beans.PropertyChangeEvent arg1) {
        try {
            this.firePropertyChange("fromSliderValue", arg1.getOldValue(), arg1.getNewValue());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    /**
     * connEtoC2:  (To.propertyChange(java.beans.PropertyChangeEvent) --> VariableRange.toSliderValue)
     * @param arg1 java.beans.PropertyChangeEvent
     */
    private void connEtoC2(java.beans.PropertyChangeEvent arg1) {
        try {
            this.firePropertyChange("toSliderValue", arg1.getOldValue(), arg1.getNewValue());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private Range ivjFrom = null;
    private Range ivjTo = null;
    
    class IvjEventHandler implements java.beans.PropertyChangeListener {
        public void propertyChange(java.beans.PropertyChangeEvent evt) {
            // The two checks are independent. Only the source distinguishes From from To, since
            // both use the same property name.
            if (evt.getSource() == VariableRange.this.getFrom() && (evt.getPropertyName().equals("sliderValue"))) {
                connEtoC1(evt);
            }
            if (evt.getSource() == VariableRange.this.getTo() && (evt.getPropertyName().equals("sliderValue"))) {
                connEtoC2(evt);
            }
        }
    }
    /**
     * Gets the from property (cck.beans.Range) value.
     * @return The from property value.
     */
    public Range getFrom() {
        // Uses Range's no-argument constructor, so the child already has its layout. A later
        // init() on it only fills in the instruction data.
        if (ivjFrom == null) {
            try {
                ivjFrom = new cck.beans.Range();
                ivjFrom.setName("From");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjFrom;
    }
    /**
     * Returns an instruction index, not a byte offset.
     */
    public int getFromSliderValue() {
        
        return getFrom().getSliderValue();
    }
    /**
     * Gets the to property (cck.beans.Range) value.
     * @return The to property value.
     */
    public Range getTo() {
        if (ivjTo == null) {
            try {
                ivjTo = new cck.beans.Range();
                ivjTo.setName("To");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTo;
    }
    public int getToSliderValue() {
        
        return getTo().getSliderValue();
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
     * initConnections
     * @exception java.lang.Exception Description of the Exception
     */
    private void initConnections() throws Exception {
        getFrom().addPropertyChangeListener(ivjEventHandler);
        getTo().addPropertyChangeListener(ivjEventHandler);
    }
    /**
     * initialize
     */
    private void initialize() {
        try {
            setName("VariableRange");
            setPreferredSize(new java.awt.Dimension(400, 80));
            setBorder(Factory.getBorder("Range"));
            // The default GridLayout is one row, giving From and To equal widths side by side. The
            // names passed to add() are ignored by this layout.
            setLayout(new java.awt.GridLayout());
            setSize(400, 70);
            setMinimumSize(new java.awt.Dimension(400, 80));
            add(getFrom(), getFrom().getName());
            add(getTo(), getTo().getName());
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
            VariableRange aJPanel;
            aJPanel = new cck.beans.VariableRange();
            frame.setContentPane(aJPanel);
            frame.setSize(aJPanel.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                };
            });
            frame.show();
            java.awt.Insets insets = frame.getInsets();
            frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() of javax.swing.JPanel");
            exception.printStackTrace(System.out);
        }
    }
    /**
     * The setFromSliderValue() method was generated to support the
     * sliderValue property for the from child bean.
     * @param newValue The new sliderValue property value
     * @see #getFromSliderValue
     */
    public void setFromSliderValue(int newValue) {
        // newValue is an instruction index within the From range.
        getFrom().setSliderValue(newValue);
    }
    /**
     * The setToSliderValue() method was generated to support the
     * sliderValue property for the to child bean.
     * @param newValue The new sliderValue property value
     * @see #getToSliderValue
     */
    public void setToSliderValue(int newValue) {
        getTo().setSliderValue(newValue);
    }
    /**
     * VariableRange constructor comment.
     */
    public VariableRange() {
        super();
        initialize();
    }
    /**
     * VariableRange constructor comment.
     */
    public VariableRange(MethodGen mg, int i, int j) {
        super();
        // The first getFrom()/getTo() calls create the children. initialize() comes afterwards, so
        // nothing set during init is forwarded yet.
        getFrom().init(mg, i, "From");
        getTo().init(mg, j, "To");
        initialize();
    }
}
