/*
 * Assigns numeric codes to named time zones as public static long fields, with no methods or
 * state. The codes run 1 to 64, 71 to 79, then 83, and 85 to 94; the blank lines in the list mark
 * where numbers are skipped, and no zone has the value 0.
 */
package com.cisco.ccm.dbl.TypeTables;

/**
 * Final with only static members; it holds 84 zone fields in all, each with a distinct value.
 */
public final class TypeTimeZone {

    /**
     * Because 0 matches no field, a zero code finds no zone here and the lowest code is 1. These
     * fields are not final, so they cannot be switch case labels and are read at run time.
     */
    public static   long TIMEZONE_DATELINE = 1;
    public static   long TIMEZONE_SAMOA = 2;
    public static   long TIMEZONE_HAWAII = 3;
    public static   long TIMEZONE_ALASKA = 4;
    public static   long TIMEZONE_PACIFIC = 5;
    public static   long TIMEZONE_US_MOUNTAIN = 6;
    public static   long TIMEZONE_MOUNTAIN = 7;
    public static   long TIMEZONE_CENTRAL = 8;
    public static   long TIMEZONE_MEXICO = 9;
    public static   long TIMEZONE_CANADA_CENTRAL = 10;
    public static   long TIMEZONE_SA_PACIFIC = 11;
    public static   long TIMEZONE_EASTERN = 12;
    public static   long TIMEZONE_US_EASTERN = 13;
    public static   long TIMEZONE_ATLANTIC = 14;
    public static   long TIMEZONE_SA_WESTERN = 15;
    public static   long TIMEZONE_NEWFOUNDLAND = 16;
    public static   long TIMEZONE_AMERICA = 17;
    public static   long TIMEZONE_SA_EASTERN = 18;
    public static   long TIMEZONE_MID_ATLANTIC = 19;
    public static   long TIMEZONE_AZORES = 20;
    public static   long TIMEZONE_BRITISH_SUMMER = 21;
    public static   long TIMEZONE_STANDARD = 22;
    public static   long TIMEZONE_WEST_EUROPE = 23;
    public static   long TIMEZONE_GFT = 24;
    public static   long TIMEZONE_EGYPT = 25;
    public static   long TIMEZONE_EAST_EUROPE = 26;
    public static   long TIMEZONE_ROMANCE = 27;
    public static   long TIMEZONE_CENTRAL_EUROPE = 28;
    public static   long TIMEZONE_SOUTH_AFRICA = 29;
    /**
     * This zone and TIMEZONE_ISRAEL_STANDARD at 54 have different codes, so a comparison against
     * one does not match the other.
     */
    public static   long TIMEZONE_ISRAEL = 30;
    public static   long TIMEZONE_SAUDI_ARABIA = 31;
    public static   long TIMEZONE_RUSSIAN = 32;
    public static   long TIMEZONE_IRAN = 33;
    public static   long TIMEZONE_CAUCASUS = 34;
    public static   long TIMEZONE_AFGHANISTAN = 35;
    public static   long TIMEZONE_WEST_ASIA = 36;
    public static   long TIMEZONE_INDIA = 37;
    public static   long TIMEZONE_CENTRAL_ASIA = 38;
    public static   long TIMEZONE_BANGKOK = 39;
    public static   long TIMEZONE_CHINA = 40;
    public static   long TIMEZONE_TAIPEI = 41;
    public static   long TIMEZONE_TOKYO = 42;
    public static   long TIMEZONE_CENTAL_AUSTRALIA = 43;
    public static   long TIMEZONE_AUS = 44;
    public static   long TIMEZONE_BRISBANE = 45;
    public static   long TIMEZONE_SYDNEY = 46;
    public static   long TIMEZONE_WEST_PACIFIC = 47;
    public static   long TIMEZONE_TASMANIA = 48;
    public static   long TIMEZONE_CENTRAL_PACIFIC = 49;
    public static   long TIMEZONE_FIJI = 50;
    public static   long TIMEZONE_NEW_ZEALAND = 51;
    public static   long TIMEZONE_ARABIAN = 52;
    public static   long TIMEZONE_EKATERINBURG = 53;
    public static   long TIMEZONE_ISRAEL_STANDARD = 54;
    public static   long TIMEZONE_SANTIAGO = 55;
    public static   long TIMEZONE_GREENLAND = 56;
    public static   long TIMEZONE_WEST_CENTRAL_AFRICA = 57;
    public static   long TIMEZONE_BUCHAREST = 58;
    public static   long TIMEZONE_KATHMANDU = 59;
    public static   long TIMEZONE_SRI_JAYAWARDENEPURA = 60;
    public static   long TIMEZONE_RANGOON = 61;
    public static   long TIMEZONE_KRASNOYARSK = 62;
    public static   long TIMEZONE_IRKUTSK = 63;
    public static   long TIMEZONE_NUKUALOFA = 64;

    /**
     * Numbering jumps from 64 to 71, so 65 through 70 match no field; a code in that range is not
     * one of these zones.
     */
    public static   long TIMEZONE_CENTRAL_AMERICA = 71;
    public static   long TIMEZONE_CAPEVERDEIS = 72;
    public static   long TIMEZONE_FLE = 73;
    public static   long TIMEZONE_ARABIC_DAYLIGHT = 74;
    public static   long TIMEZONE_NAIROBI = 75;
    public static   long TIMEZONE_NORTH_CENTRAL_ASIA = 76;
    public static   long TIMEZONE_SINGAPORE = 77;
    public static   long TIMEZONE_PERTH = 78;
    public static   long TIMEZONE_YAKUTSK = 79;

    /**
     * 80 through 82 are skipped before this field and 84 after it, so 83 is the only code defined
     * between 79 and 85.
     */
    public static   long TIMEZONE_VLADIVOSTOK = 83;

    public static   long TIMEZONE_PACIFIC_MEXICO = 85;
    public static   long TIMEZONE_MOUNTAIN_MEXICO = 86;
    public static   long TIMEZONE_BRAZILLIAN = 87;
    public static   long TIMEZONE_MONTEVIDEO = 88;
    public static   long TIMEZONE_NAMIBIA = 89;
    public static   long TIMEZONE_AZERBAIJAN = 90;
    public static   long TIMEZONE_MAGADAN = 91;
    public static   long TIMEZONE_ANADYR = 92;
    public static   long TIMEZONE_VENEZUELA = 93;
    /**
     * 94 is the highest code; any value above it matches no field.
     */
    public static   long TIMEZONE_ARGENTINA = 94;
    }
