/*
 * Accepts typed or pasted text only when every character passes isAllowed.
 */
package cck.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text document that takes digits only.
 */
public class NumberDocument extends PlainDocument {
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if(str == null)
            return;

        // One bad character drops the whole insert, so pasting 12a adds nothing. offs + i is where
        // each character would land.
        for(int i=0; i < str.length(); i++)
            if(!isAllowed(offs + i, str.charAt(i)))
                return;

        super.insertString(offs, str, a);
    }

    protected boolean isAllowed(int offs, char c) {
        return Character.isDigit(c);
    }
}
