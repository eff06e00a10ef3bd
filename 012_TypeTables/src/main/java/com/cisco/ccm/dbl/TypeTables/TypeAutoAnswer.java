/*
 * Auto-answer codes as longs: 0 turns it off, while 1 and 2 pick headset or speakerphone.
 */
package com.cisco.ccm.dbl.TypeTables;

/**
 * @ingroup internal
 */
public final class TypeAutoAnswer {
    public final static long AUTO_ANSWER_OFF = 0;
    public final static long AUTO_ANSWER_WITH_HEADSET = 1;
    public final static long AUTO_ANSWER_WITH_SPEAKERPHONE = 2;
}
