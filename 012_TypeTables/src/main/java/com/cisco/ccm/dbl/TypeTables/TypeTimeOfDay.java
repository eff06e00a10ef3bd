/*
 * Names time-of-day values as public static long fields: 0 for none and 1 through 97 for numbered
 * slices, with no methods or shared state. Each SLICEn field holds exactly n, so code that already
 * has a slice index can use it directly as the value and needs the field only for readability.
 */
package com.cisco.ccm.dbl.TypeTables;

/**
 * Final, with only static members, so an instance would carry no data of its own.
 */
public final class TypeTimeOfDay {

    /**
     * Zero stands apart from the slices, so a test for any slice is value >= 1 && value <= 97; for
     * example 0 fails that test and matches only this field, while 97 passes.
     */
    public static   long TIMEOFDAY_NONE = 0;
    /**
     * These fields are not final, so they are read at run time and cannot label switch cases;
     * comparing a stored int code with one of them widens the int to long first.
     */
    public static   long TIMEOFDAY_SLICE1 = 1;
    public static   long TIMEOFDAY_SLICE2 = 2;
    public static   long TIMEOFDAY_SLICE3 = 3;
    public static   long TIMEOFDAY_SLICE4 = 4;
    public static   long TIMEOFDAY_SLICE5 = 5;
    public static   long TIMEOFDAY_SLICE6 = 6;
    public static   long TIMEOFDAY_SLICE7 = 7;
    public static   long TIMEOFDAY_SLICE8 = 8;
    public static   long TIMEOFDAY_SLICE9 = 9;
    /**
     * The numbering has no gaps from 0 to 97, so the value for slice k is simply k: slice 10 is
     * 10, and the field after it is 11.
     */
    public static   long TIMEOFDAY_SLICE10 = 10;
    public static   long TIMEOFDAY_SLICE11 = 11;
    public static   long TIMEOFDAY_SLICE12 = 12;
    public static   long TIMEOFDAY_SLICE13 = 13;
    public static   long TIMEOFDAY_SLICE14 = 14;
    public static   long TIMEOFDAY_SLICE15 = 15;
    public static   long TIMEOFDAY_SLICE16 = 16;
    public static   long TIMEOFDAY_SLICE17 = 17;
    public static   long TIMEOFDAY_SLICE18 = 18;
    public static   long TIMEOFDAY_SLICE19 = 19;
    public static   long TIMEOFDAY_SLICE20 = 20;
    public static   long TIMEOFDAY_SLICE21 = 21;
    public static   long TIMEOFDAY_SLICE22 = 22;
    public static   long TIMEOFDAY_SLICE23 = 23;
    public static   long TIMEOFDAY_SLICE24 = 24;
    public static   long TIMEOFDAY_SLICE25 = 25;
    public static   long TIMEOFDAY_SLICE26 = 26;
    public static   long TIMEOFDAY_SLICE27 = 27;
    public static   long TIMEOFDAY_SLICE28 = 28;
    public static   long TIMEOFDAY_SLICE29 = 29;
    public static   long TIMEOFDAY_SLICE30 = 30;
    public static   long TIMEOFDAY_SLICE31 = 31;
    public static   long TIMEOFDAY_SLICE32 = 32;
    public static   long TIMEOFDAY_SLICE33 = 33;
    public static   long TIMEOFDAY_SLICE34 = 34;
    public static   long TIMEOFDAY_SLICE35 = 35;
    public static   long TIMEOFDAY_SLICE36 = 36;
    public static   long TIMEOFDAY_SLICE37 = 37;
    public static   long TIMEOFDAY_SLICE38 = 38;
    public static   long TIMEOFDAY_SLICE39 = 39;
    public static   long TIMEOFDAY_SLICE40 = 40;
    public static   long TIMEOFDAY_SLICE41 = 41;
    public static   long TIMEOFDAY_SLICE42 = 42;
    public static   long TIMEOFDAY_SLICE43 = 43;
    public static   long TIMEOFDAY_SLICE44 = 44;
    public static   long TIMEOFDAY_SLICE45 = 45;
    public static   long TIMEOFDAY_SLICE46 = 46;
    public static   long TIMEOFDAY_SLICE47 = 47;
    /**
     * With 97 slices plus the zero value the class defines 98 codes; a number such as 98 or -1
     * matches none of them.
     */
    public static   long TIMEOFDAY_SLICE48 = 48;
    public static   long TIMEOFDAY_SLICE49 = 49;
    public static   long TIMEOFDAY_SLICE50 = 50;
    public static   long TIMEOFDAY_SLICE51 = 51;
    public static   long TIMEOFDAY_SLICE52 = 52;
    public static   long TIMEOFDAY_SLICE53 = 53;
    public static   long TIMEOFDAY_SLICE54 = 54;
    public static   long TIMEOFDAY_SLICE55 = 55;
    public static   long TIMEOFDAY_SLICE56 = 56;
    public static   long TIMEOFDAY_SLICE57 = 57;
    public static   long TIMEOFDAY_SLICE58 = 58;
    public static   long TIMEOFDAY_SLICE59 = 59;
    public static   long TIMEOFDAY_SLICE60 = 60;
    public static   long TIMEOFDAY_SLICE61 = 61;
    public static   long TIMEOFDAY_SLICE62 = 62;
    public static   long TIMEOFDAY_SLICE63 = 63;
    public static   long TIMEOFDAY_SLICE64 = 64;
    public static   long TIMEOFDAY_SLICE65 = 65;
    public static   long TIMEOFDAY_SLICE66 = 66;
    public static   long TIMEOFDAY_SLICE67 = 67;
    public static   long TIMEOFDAY_SLICE68 = 68;
    public static   long TIMEOFDAY_SLICE69 = 69;
    public static   long TIMEOFDAY_SLICE70 = 70;
    public static   long TIMEOFDAY_SLICE71 = 71;
    public static   long TIMEOFDAY_SLICE72 = 72;
    public static   long TIMEOFDAY_SLICE73 = 73;
    public static   long TIMEOFDAY_SLICE74 = 74;
    public static   long TIMEOFDAY_SLICE75 = 75;
    public static   long TIMEOFDAY_SLICE76 = 76;
    public static   long TIMEOFDAY_SLICE77 = 77;
    public static   long TIMEOFDAY_SLICE78 = 78;
    public static   long TIMEOFDAY_SLICE79 = 79;
    public static   long TIMEOFDAY_SLICE80 = 80;
    public static   long TIMEOFDAY_SLICE81 = 81;
    public static   long TIMEOFDAY_SLICE82 = 82;
    public static   long TIMEOFDAY_SLICE83 = 83;
    public static   long TIMEOFDAY_SLICE84 = 84;
    public static   long TIMEOFDAY_SLICE85 = 85;
    public static   long TIMEOFDAY_SLICE86 = 86;
    public static   long TIMEOFDAY_SLICE87 = 87;
    public static   long TIMEOFDAY_SLICE88 = 88;
    public static   long TIMEOFDAY_SLICE89 = 89;
    public static   long TIMEOFDAY_SLICE90 = 90;
    public static   long TIMEOFDAY_SLICE91 = 91;
    public static   long TIMEOFDAY_SLICE92 = 92;
    public static   long TIMEOFDAY_SLICE93 = 93;
    public static   long TIMEOFDAY_SLICE94 = 94;
    public static   long TIMEOFDAY_SLICE95 = 95;
    public static   long TIMEOFDAY_SLICE96 = 96;
    /**
     * 97 is the highest slice and nothing here defines one beyond it, so a loop over every slice
     * runs from SLICE1 to SLICE97 inclusive.
     */
    public static   long TIMEOFDAY_SLICE97 = 97;
    }
