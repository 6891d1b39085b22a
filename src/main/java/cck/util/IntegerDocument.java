package cck.util;

/**
 * Text document that takes digits with an optional leading minus.
 */
public class IntegerDocument extends NumberDocument {
    protected boolean isAllowed(int offs, char c) {
        if(c == '-')
            return (offs == 0) && !getText().startsWith("-");

        return super.isAllowed(offs, c);
    }

    private String getText() {
        try {
            return getText(0, getLength());
        } catch(javax.swing.text.BadLocationException e) {
            return "";
        }
    }
}
