package com.cisco.ccm.dbl.TypeTables;

/**
 * The TypeCountry contains all the data for the various
 * countries.
 */
public final class TypeCountry
{
    /**
     * This integer represents the country item for
     * Argentina.
     */
    public static long COUNTRY_ARGENTINA = 1;

    /**
     * This integer represents the country item for
     * Australia.
     */
    public static long COUNTRY_AUSTRALIA = 2;

    /**
     * This integer represents the country item for
     * Austria.
     */
    public static long COUNTRY_AUSTRIA = 3;

    /**
     * This integer represents the country item for
     * Belgium.
     */
    public static long COUNTRY_BELGIUM = 4;

    /**
     * This integer represents the country item for
     * Brazil.
     */
    public static long COUNTRY_BRAZIL = 5;

    /**
     * This integer represents the country item for
     * Canada.
     */
    public static long COUNTRY_CANADA = 6;

    /**
     * This integer represents the country item for
     * China.
     */
    public static long COUNTRY_CHINA = 7;

    /**
     * This integer represents the country item for
     * Colombia.
     */
    public static long COUNTRY_COLOMBIA = 8;

    /**
     * This integer represents the country item for
     * Cyprus.
     */
    public static long COUNTRY_CYPRUS = 9;

    /**
     * This integer represents the country item for
     * Czech Republic.
     */
    public static long COUNTRY_CZECH_REPUBLIC = 10;

    /**
     * This integer represents the country item for
     * Denmark.
     */
    public static long COUNTRY_DENMARK = 11;

    /**
     * This integer represents the country item for
     * Egypt.
     */
    public static long COUNTRY_EGYPT = 12;

    /**
     * This integer represents the country item for
     * Finland.
     */
    public static long COUNTRY_FINLAND = 13;

    /**
     * This integer represents the country item for
     * France.
     */
    public static long COUNTRY_FRANCE = 14;

    /**
     * This integer represents the country item for
     * Germany.
     */
    public static long COUNTRY_GERMANY = 16;

    /**
     * This integer represents the country item for
     * Ghana.
     */
    public static long COUNTRY_GHANA = 17;

    /**
     * This integer represents the country item for
     * Greece.
     */
    public static long COUNTRY_GREECE = 18;

    /**
     * This integer represents the country item for
     * Hong Kong.
     */
    public static long COUNTRY_HONG_KONG = 19;

    /**
     * This integer represents the country item for
     * Hungary.
     */
    public static long COUNTRY_HUNGARY = 20;

    /**
     * This integer represents the country item for
     * Iceland.
     */
    public static long COUNTRY_ICELAND = 21;

    /**
     * This integer represents the country item for
     * India.
     */
    public static long COUNTRY_INDIA = 22;

    /**
     * This integer represents the country item for
     * Indonesia.
     */
    public static long COUNTRY_INDONESIA = 23;

    /**
     * This integer represents the country item for
     * Ireland.
     */
    public static long COUNTRY_IRELAND = 24;

    /**
     * This integer represents the country item for
     * Israel.
     */
    public static long COUNTRY_ISRAEL = 25;

    /**
     * This integer represents the country item for
     * Italy.
     */
    public static long COUNTRY_ITALY = 27;

    /**
     * This integer represents the country item for
     * Japan.
     */
    public static long COUNTRY_JAPAN = 28;

    /**
     * This integer represents the country item for
     * Jordan.
     */
    public static long COUNTRY_JORDAN = 29;

    /**
     * This integer represents the country item for
     * Kenya.
     */
    public static long COUNTRY_KENYA = 30;

    /**
     * This integer represents the country item for
     * Republic of Korea.
     */
    public static long COUNTRY_KOREA_REPUBLIC = 31;

    /**
     * This integer represents the country item for
     * Lebanon.
     */
    public static long COUNTRY_LEBANON = 32;

    /**
     * This integer represents the country item for
     * Luxembourg.
     */
    public static long COUNTRY_LUXEMBOURG = 33;

    /**
     * This integer represents the country item for
     * Malaysia.
     */
    public static long COUNTRY_MALAYSIA = 34;

    /**
     * This integer represents the country item for
     * Mexico.
     */
    public static long COUNTRY_MEXICO = 35;

    /**
     * This integer represents the country item for
     * Nepal.
     */
    public static long COUNTRY_NEPAL = 37;

    /**
     * This integer represents the country item for
     * Netherlands.
     */
    public static long COUNTRY_NETHERLANDS = 39;

    /**
     * This integer represents the country item for
     * New Zealand.
     */
    public static long COUNTRY_NEW_ZEALAND = 40;

    /**
     * This integer represents the country item for
     * Nigeria.
     */
    public static long COUNTRY_NIGERIA = 41;

    /**
     * This integer represents the country item for
     * Norway.
     */
    public static long COUNTRY_NORWAY = 42;

    /**
     * This integer represents the country item for
     * Pakistan.
     */
    public static long COUNTRY_PAKISTAN = 43;

    /**
     * This integer represents the country item for
     * Panama.
     */
    public static long COUNTRY_PANAMA = 44;

    /**
     * This integer represents the country item for
     * Peru.
     */
    public static long COUNTRY_PERU = 45;

    /**
     * This integer represents the country item for
     * Philippines.
     */
    public static long COUNTRY_PHILIPPINES = 46;

    /**
     * This integer represents the country item for
     * Poland.
     */
    public static long COUNTRY_POLAND = 47;

    /**
     * This integer represents the country item for
     * Portugal.
     */
    public static long COUNTRY_PORTUGAL = 49;

    /**
     * This integer represents the country item for
     * Russian Federation.
     */
    public static long COUNTRY_RUSSIAN_FEDERATION = 50;

    /**
     * This integer represents the country item for
     * Saudi Arabia.
     */
    public static long COUNTRY_SAUDI_ARABIA = 51;

    /**
     * This integer represents the country item for
     * Singapore.
     */
    public static long COUNTRY_SINGAPORE = 52;

    /**
     * This integer represents the country item for
     * Slovakia.
     */
    public static long COUNTRY_SLOVAKIA = 53;

    /**
     * This integer represents the country item for
     * Slovenia.
     */
    public static long COUNTRY_SLOVENIA = 54;

    /**
     * This integer represents the country item for
     * South Africa.
     */
    public static long COUNTRY_SOUTH_AFRICA = 55;

    /**
     * This integer represents the country item for
     * Spain.
     */
    public static long COUNTRY_SPAIN = 56;

    /**
     * This integer represents the country item for
     * Sweden.
     */
    public static long COUNTRY_SWEDEN = 57;

    /**
     * This integer represents the country item for
     * Switzerland.
     */
    public static long COUNTRY_SWITZERLAND = 59;

    /**
     * This integer represents the country item for
     * Taiwan.
     */
    public static long COUNTRY_TAIWAN = 60;

    /**
     * This integer represents the country item for
     * Thailand.
     */
    public static long COUNTRY_THAILAND = 61;

    /**
     * This integer represents the country item for
     * Turkey.
     */
    public static long COUNTRY_TURKEY = 62;

    /**
     * This integer represents the country item for
     * United Kingdom.
     */
    public static long COUNTRY_UNITED_KINGDOM = 63;

    /**
     * This integer represents the country item for
     * United States.
     */
    public static long COUNTRY_UNITED_STATES = 64;

    /**
     * This integer represents the country item for
     * Venezuela.
     */
    public static long COUNTRY_VENEZUELA = 65;

    /**
     * This integer represents the country item for
     * Zimbabwe.
     */
    public static long COUNTRY_ZIMBABWE = 66;

    /**
     * This integer represents the country item for
     * ITU.
     */
    public static long COUNTRY_ITU = 67;

    /**
     * This integer represents the country item for
     * Chile
     */
    public static long COUNTRY_CHILE = 68;

     /**
     * This integer represents the country item for
     * Bulgaria
     */
    public static long COUNTRY_BULGARIA = 69;

    /**
     * This integer represents the country item for
     * Croatia
     */
    public static long COUNTRY_CROATIA = 70;

    /**
     * This integer represents the country item for
     * Romania
     */
    public static long COUNTRY_ROMANIA = 71;

    /**
     * This integer represents the country item for
     * Serbia and Montenegro
     */
    public static long COUNTRY_SERBIA_AND_MONTENEGRO = 72;

    /**
     * This integer represents the country item for
     * United Arab Emirates
     */
    public static long COUNTRY_UNITED_ARAB_EMIRATES = 73;

    /**
     * This integer represents the country item for
     * Oman
     */
    public static long COUNTRY_OMAN = 74;

    /**
     * This integer represents the country item for
     * Kuwait
     */
    public static long COUNTRY_KUWAIT = 75;

    /**
     * This integer represents the country item for
     * Algeria
     */
    public static long COUNTRY_ALGERIA = 76;

    /**
     * This integer represents the country item for
     * Bahrain
     */
    public static long COUNTRY_BAHRAIN = 77;

    /**
     * This integer represents the country item for
     * Iraq
     */
    public static long COUNTRY_IRAQ = 78;

    /**
     * This integer represents the country item for
     * Mauritania
     */
    public static long COUNTRY_MAURITANIA = 79;

    /**
     * This integer represents the country item for
     * Republic of Montenegro
     */
    public static long COUNTRY_REPUBLIC_OF_MONTENEGRO = 80;

    /**
     * This integer represents the country item for
     * Morocco
     */
    public static long COUNTRY_MOROCCO = 81;

    /**
     * This integer represents the country item for
     * Qatar
     */
    public static long COUNTRY_QATAR = 82;

    /**
     * This integer represents the country item for
     * Republic Of Serbia
     */
    public static long COUNTRY_REPUBLIC_OF_SERBIA = 83;

    /**
     * This integer represents the country item for
     * Sudan
     */
    public static long COUNTRY_SUDAN = 84;

    /**
     * This integer represents the country item for
     * Tunisia
     */
    public static long COUNTRY_TUNISIA = 85;

    /**
     * This integer represents the country item for
     * Vietnam
     */
    public static long COUNTRY_VIETNAM = 86;

    /**
     * This integer represents the country item for
     * Yemen
     */
    public static long COUNTRY_YEMEN = 87;

    /**
     * Country entry for Lithuania
     */
    public static long COUNTRY_LITHUANIA = 88;

    /**
     * Country entry for Latvia
     */
    public static long COUNTRY_LATVIA = 89;

    /**
     * Country entry for Estonia
     */
    public static long COUNTRY_ESTONIA = 90;

}
