package com.cisco.ccm.serviceability.rtmt.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text document that takes digits only: any inserted text holding another character is refused
 * as a whole.
 */
public class DigitDocument extends PlainDocument {

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        // A null insert adds nothing and does not beep.
        if (str == null) {
            return;
        }
        // One non-digit refuses the whole insert, so pasting "12a" adds nothing at all.
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts digits of other scripts, not only 0 to 9.
            if (!Character.isDigit(str.charAt(i))) {
                java.awt.Toolkit.getDefaultToolkit().beep();
                return;
            }
        }
        super.insertString(offs, str, a);
    }
}
