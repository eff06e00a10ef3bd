/*
 * Assigns fourteen language group codes, 1 to 14 in declaration order; the fields are static but
 * not final, so their values come from the static block at class initialization and are not
 * compile-time constants.
 */
package com.cisco.ccm.dbl.TypeTables;

public final class TypeLanguageGroup
{
    public static long LANGUAGE_GROUP_1;
    public static long LANGUAGE_GROUP_2;
    public static long LANGUAGE_GROUP_4;
    public static long LANGUAGE_GROUP_5;
    public static long LANGUAGE_GROUP_6;
    public static long LANGUAGE_GROUP_7;
    public static long LANGUAGE_GROUP_8;
    public static long LANGUAGE_GROUP_9;
    public static long LANGUAGE_GROUP_101;
    public static long LANGUAGE_GROUP_102;
    public static long LANGUAGE_GROUP_103;
    public static long LANGUAGE_GROUP_104;
    public static long LANGUAGE_GROUP_105;
    public static long LANGUAGE_GROUP_106;
    static
     {
         LANGUAGE_GROUP_1 = 1;
         LANGUAGE_GROUP_2 = 2;
         // The codes are positions, not the numbers in the names: with no group 3 declared,
         // LANGUAGE_GROUP_4 gets 3, and up to LANGUAGE_GROUP_9 = 8 each code is one less than its
         // name.
         LANGUAGE_GROUP_4 = 3;
         LANGUAGE_GROUP_5 = 4;
         LANGUAGE_GROUP_6 = 5;
         LANGUAGE_GROUP_7 = 6;
         LANGUAGE_GROUP_8 = 7;
         LANGUAGE_GROUP_9 = 8;
         // Groups 101 to 106 continue the count at 9 to 14, so here the code is the name minus 92.
         LANGUAGE_GROUP_101 = 9;
         LANGUAGE_GROUP_102 = 10;
         LANGUAGE_GROUP_103 = 11;
         LANGUAGE_GROUP_104 = 12;
         LANGUAGE_GROUP_105 = 13;
         LANGUAGE_GROUP_106 = 14;
     }

}
