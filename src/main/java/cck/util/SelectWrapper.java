/*
 * Carries a switch instruction's contents between SelectDialog and the code. matchs[i] pairs with
 * targets[i], so the two arrays keep the same length, and target is the default jump. The
 * constructor and setters keep the arrays as given.
 */
package cck.util;

import org.apache.bcel.generic.InstructionHandle;

/**
 * A tableswitch or lookupswitch as SelectDialog edits it: matches, their targets and the
 * default target.
 */
public class SelectWrapper extends Wrapper {
    private int[]               matchs;
    private InstructionHandle[] targets;
    private InstructionHandle   target;

    public int[]               getMatchs()  { return matchs; }
    public InstructionHandle[] getTargets() { return targets; }
    public InstructionHandle   getTarget()  { return target; }

    public void setMatchs(int[] matchs)               { this.matchs = matchs; }
    public void setTargets(InstructionHandle[] targets) { this.targets = targets; }
    public void setTarget(InstructionHandle target)   { this.target = target; }

    public SelectWrapper(short opcode, int[] matchs, InstructionHandle[] targets, InstructionHandle target) {
        super(opcode);
        this.matchs  = matchs;
        this.targets = targets;
        this.target  = target;
    }
}
