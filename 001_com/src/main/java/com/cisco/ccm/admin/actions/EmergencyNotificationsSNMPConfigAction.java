package com.cisco.ccm.admin.actions;

import java.security.SecureRandom;

/**
 * Configuration helper of the emergency notification (InformaCast) setup: makes the random
 * secrets the setup gives the InformaCast application user.
 */
public class EmergencyNotificationsSNMPConfigAction
{
    private static final String UPPER = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String LOWER = "abcdefghijkmnopqrstuvwxyz";
    private static final String DIGITS = "23456789";
    private static final String ALL = UPPER + LOWER + DIGITS;

    /** Length of the strings randomString() makes. */
    private static final int LENGTH = 16;

    private final SecureRandom random = new SecureRandom();

    /**
     * Makes a new random string of letters and digits, with at least one upper case letter, one
     * lower case letter and one digit, for use as a password.
     *
     * @return the random string
     */
    public String randomString()
    {
        char[] chars = new char[LENGTH];
        chars[0] = UPPER.charAt(random.nextInt(UPPER.length()));
        chars[1] = LOWER.charAt(random.nextInt(LOWER.length()));
        chars[2] = DIGITS.charAt(random.nextInt(DIGITS.length()));
        for (int i = 3; i < LENGTH; i++)
        {
            chars[i] = ALL.charAt(random.nextInt(ALL.length()));
        }
        // shuffle so the classes of the first three characters are not at fixed places
        for (int i = LENGTH - 1; i > 0; i--)
        {
            int j = random.nextInt(i + 1);
            char c = chars[i];
            chars[i] = chars[j];
            chars[j] = c;
        }
        return new String(chars);
    }
}
