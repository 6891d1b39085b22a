package cck.util;

/**
 * A load, store or ret instruction as IndexDialog edits it: the canonical opcode (aload, not
 * aload_0) and the local variable index.
 */
public class IndexWrapper extends Wrapper {
    private int index;

    public int  getIndex()          { return index; }
    public void setIndex(int index) { this.index = index; }

    public IndexWrapper(short opcode, int index) {
        super(opcode);
        this.index = index;
    }
}
