/*
 * Holds a JVM opcode as a short, set either directly or by looking up a mnemonic in BCEL's opcode
 * name table.
 */
package cck.util;

import org.apache.bcel.Constants;

public abstract class Wrapper {
    private short opcode;

    public short getOpcode() {
        return opcode;
    }

    /**
     * Only names in the GETSTATIC to PUTFIELD range match, so any other mnemonic, such as an
     * invoke or load, throws; on failure the stored opcode keeps its previous value.
     */
    public void setOpcode(String opcodeName) {
        // field access opcodes: getstatic, putstatic, getfield, putfield
        for (int i = Constants.GETSTATIC; i <= Constants.PUTFIELD; i++) {
            if (Constants.OPCODE_NAMES[i].equals(opcodeName)) {
                opcode = (short) i;
                return;
            }
        }
        throw new RuntimeException("Could not find opcode for "
                + opcodeName);
    }

    public void setOpcode(short opcode) {
        this.opcode = opcode;
    }

    public Wrapper(short opcode) {
        this.opcode = opcode;
    }


}
