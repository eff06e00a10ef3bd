/*
 * Builds a JDBC URL with a password appended when the URL lacks one, choosing the password by
 * which user= text the URL contains. The first two user names get fixed password text. The third
 * reads the first line of a local file whose path depends on the operating system, then turns it
 * back into plain text with a letter-substitution routine chosen by the same OS test. A URL that
 * already holds password= is returned unchanged, and a null, empty or unmatched URL gives null.
 */
package com.cisco.ccm.dbl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * <p>Title: Helper</p>
 * <p>Description: A helper class to deal with password issues.</p>
 *
 */

public class Helper {

    public static String getURLWithEncryptedPassword( String urlWithoutPassword )
    {
        String outURL = null;
        // Null or empty input skips every branch and the method returns null.
        if( urlWithoutPassword != null && urlWithoutPassword.length() > 0 )
        {
            // The password= test comes first, so a URL that already has a password is never
            // changed; the user tests are plain substring matches checked in order, and the first
            // match wins.
            if( urlWithoutPassword.indexOf("password=") >= 0 ) {
                // Password already specified - no need to agument the url.
                outURL = urlWithoutPassword;
            } else if( urlWithoutPassword.indexOf("user=dbuser") >= 0 ) {
                // DS password
                if( urlWithoutPassword.charAt(
                    urlWithoutPassword.length() - 1 ) == ';' )
                {
                    // A URL already ending in ';' gets the pair appended directly; otherwise a ';'
                    // separator goes first, so "...;user=dbuser" becomes
                    // "...;user=dbuser;password=..." either way.
                    outURL = urlWithoutPassword + "password=DBUSER_PASSWORD_PLACEHOLDER";
                } else {
                    outURL = urlWithoutPassword + ";password=DBUSER_PASSWORD_PLACEHOLDER";
                }
            } else if( urlWithoutPassword.indexOf("user=database") >= 0 ) {
                // database user password
                if( urlWithoutPassword.charAt(
                    urlWithoutPassword.length() - 1 ) == ';' )
                {
                    outURL = urlWithoutPassword + "password=DATABASE_PASSWORD_PLACEHOLDER";
                } else {
                    outURL = urlWithoutPassword + ";password=DATABASE_PASSWORD_PLACEHOLDER";
                }
            } else if( urlWithoutPassword.indexOf("user=informix") >= 0 ) {
                // IDS password
                String password = readPassword();
                // readPassword gives an empty string when the file is missing or empty, which
                // still appends "password=" with nothing after it.
                if( urlWithoutPassword.charAt(
                                        urlWithoutPassword.length() - 1 ) == ';' )
                {
                    outURL = urlWithoutPassword + "password=" + password;
                } else {
                   outURL = urlWithoutPassword + ";password=" + password;
                }
            }
        }
        return outURL;
    }

    private static String readPassword()
    {
        String password = null;

        // The os.name property decides both the file path and which substitution routine is
        // applied to the line read.
        String opSys = System.getProperty( "os.name" );
        try {
            File pwdFile = null;
            // indexOf returning 0 means the lowercased OS name starts with "windows".
            if( opSys.toLowerCase().indexOf( "windows" ) == 0 )
            {
                pwdFile = new File(
                    "c:\\preferences\\cm\\conf\\dbl\\ifx.txt" );
            } else {
                pwdFile = new File(
                    "/usr/local/cm/db/ifx.txt" );
            }
            FileReader fileReader = new FileReader( pwdFile );
            BufferedReader br = new BufferedReader( fileReader );
            // Only the first line is used; if the file cannot be opened or read, the password
            // stays null.
            password = br.readLine();
        } catch( Exception ex ) {
            // an unreadable password file leaves the password null
        }

        // A first line equal to this fixed run of asterisks returns a fixed literal instead of
        // anything derived from the file.
        if( password != null && password.equals("************") ) {
            return new String("informix");
        } else {
            // We read the database password from the file, try to decrypt it.
            if( opSys.toLowerCase().indexOf( "windows" ) == 0 )
            {
                // Both substitution routines return "" for null or empty input, so a missing file
                // ends up as an empty password.
                return Helper.winDeCryptStr( password );
            } else {
                // we know the string was encrypted; decrypt it
                return Helper.encryptStr( password );
            }
        }
    }

    /**
     * Maps each lowercase letter by its alphabet position into the string 1 to 9 followed by a to
     * z, so a to i become 1 to 9 and j to z become a to q: "abz1" becomes "12q1". Digits, capitals
     * and all other characters are copied unchanged.
     */
    private static String encryptStr( String instr )
    {
         String alphabet = "abcdefghijklmnopqrstuvwxyz";
         String numalpha = "123456789" + alphabet;
         String retstr = "";
         if( instr != null && !instr.equals("") ) {
             int loc      = -1;
             int instrlen = instr.length();

             char curr = ' ';
             for( int i = 0; i < instrlen; i++ ) {
                 curr = instr.charAt( i );
                 loc  = alphabet.indexOf( curr );
                 if ( loc >= 0 ) {
                     retstr += numalpha.charAt( loc );
                 } else {
                     retstr += curr;
                 }
             }
         }
         return retstr;
    }

    /**
     * Uses the same letter mapping as encryptStr but also maps digits, 1 to 9 becoming r to z, so
     * "abz1" becomes "12qr"; all other characters pass through.
     */
    private static String winDeCryptStr( String instr )
    {
        String fromList = "abcdefghijklmnopqrstuvwxyz123456789";
        String to__List = "123456789abcdefghijklmnopqrstuvwxyz";
        String retstr = "";
        if( instr != null && !instr.equals("") ) {
            int loc      = -1;
            int instrlen = instr.length();

            char curr = ' ';
            for( int i = 0; i < instrlen; i++ ) {
                curr = instr.charAt( i );
                loc  = fromList.indexOf( curr );
                if ( loc >= 0 ) {
                    retstr += to__List.charAt( loc );
                } else {
                    retstr += curr;
                }
            }
        }
        return retstr;
    }
}
