package cck.util;

import org.apache.bcel.Constants;

/**
 * An iinc instruction as IncDialog edits it: local variable index and increment.
 */
public class IncWrapper extends Wrapper {
    private int index;
    private int inc;

    public int  getIndex()          { return index; }
    public int  getInc()            { return inc; }
    public void setIndex(int index) { this.index = index; }
    public void setInc(int inc)     { this.inc = inc; }

    public IncWrapper(int index, int inc) {
        super(Constants.IINC);
        this.index = index;
        this.inc   = inc;
    }
}
