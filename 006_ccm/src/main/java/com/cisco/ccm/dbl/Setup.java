/*
 * Reads command-line options and either prints usage, prints the stored DBL connection
 * preferences, or writes the given dsn, url, driver and commitPolicy values into the "dbl"
 * preferences and prints them back. Options are found by comparing each argument with "-" plus a
 * name, and an option's value is the argument right after it. main checks for help first, then for
 * --print, then for the value options, and writes only when at least one value option is present.
 */
package com.cisco.ccm.dbl;

import com.cisco.ccm.util.prefs.Preferences;
import com.cisco.ccm.util.prefs.PreferencesException;

/** Command-line tool that prints and stores the DBL connection preferences.
*/

public class Setup {

    /**
     * Returns the index of the first argument equal to "-" plus any listed name, so a name given
     * as "-url" matches "--url". Null or empty arrays give -1.
     */
    public static int findArgumentIndex(String[] args, String[] arglist) {
        if (args==null || args.length<=0 || arglist==null || arglist.length<=0) return -1;

        for (int i=0; i<args.length; i++) {
            for (int j=0; j<arglist.length; j++) {
                if (args[i].equals("-"+arglist[j])) return i;
            }
        }

        return -1;
    }


     public static String findArgumentValue(String[] args, String[] arglist) {
        String result=null;
        int index=-1;

      index = com.cisco.ccm.dbl.ConnectorTest.findArgumentIndex(args, arglist);

        if (index>-1) {
            // The value is the next argument. An option given last, as in "Setup --dsn", yields
            // null and counts as not given.
            int vindex=index+1;
            if (vindex<args.length) result=args[vindex];
            else result=null;
        }
        return result;
    }


    static public void printUsage() {
        System.out.println("USAGE: Setup [-h | --help | -?] [--print] [--dsn <odbcdsn>] [--url <jdbcurl>] [--driver <jdbcdriver>] [--commitPolicy <commitPolicy>]");
    }

    public static void main(String[] args) {
        if(args.length > 0) {
           // "h" matches "-h", "-help" matches "--help" and "?" matches "-?". Help takes priority
           // over every other option.
           if(findArgumentIndex(args, new String[] {"h", "-help", "?"}) > -1) {
            printUsage();
            System.exit(0);
           }
        }

        Preferences prefs = null;
        try {

            if(findArgumentIndex(args, new String[] {"-debug"}) > -1) {
                Preferences.setDebug(true);
            }

            prefs = new Preferences(Preferences.CM, "dbl");
            if(args.length > 0) {
                if(findArgumentIndex(args, new String[] {"-print"}) > -1) {
                    System.out.println("Current DBL Values");
                    System.out.println("==================");
                    System.out.println("jdbcdriver: " + prefs.get("jdbcdriver", "<NOT SET>"));
                    System.out.println("jdbcurl: " + prefs.get("jdbcurl", "<NOT SET>"));
                    System.out.println("commitpolicy: " + prefs.getInt("commitPolicy", 0));

                    System.out.println("odbcdsn: " + prefs.get("odbcdsn", "<NOT SET>"));
                    System.out.println("[" + prefs.getPrefsFileName() + "]");
                    System.exit(0);
                }
            }


            String url      = findArgumentValue(args, new String[] {"-url"});
            String driver   = findArgumentValue(args, new String[] {"-driver"});
            String commitPolicy = findArgumentValue(args, new String[] {"-commitPolicy"});
            String dsn      = findArgumentValue(args, new String[] {"-dsn"});

            // When none of the four value options is given, nothing is stored and the usage line
            // is printed instead.
            if(url == null && driver == null && commitPolicy==null && dsn == null) {
                printUsage();
                System.exit(0);
            }


            if(dsn != null) prefs.put("odbcdsn", dsn);
            if(url != null) prefs.put("jdbcurl", url);
            if(driver != null) prefs.put("jdbcdriver", driver);
            if(commitPolicy != null) {
                try {
                    // A non-numeric policy such as "abc" is only reported. The other values are
                    // still stored and flushed.
                    Integer io = new Integer(commitPolicy);
                    prefs.putInt("commitpolicy", io.intValue());

                } catch (NumberFormatException nfe) {
                    System.out.println("--commitPolicy: " + nfe.getMessage());
                }
            }


            // Flushes the puts before the values are read back and printed.
            prefs.flush();

            System.out.println("Current DBL Values:");
            System.out.println("");
            System.out.println("jdbcdriver: " + prefs.get("jdbcdriver", "<NOT SET>"));
            System.out.println("jdbcurl: " + prefs.get("jdbcurl", "<NOT SET>"));
            System.out.println("commitpolicy: " + prefs.getInt("commitPolicy", 0));
            System.out.println("odbcdsn: " + prefs.get("odbcdsn", "<NOT SET>"));


        } catch (PreferencesException pe) {
            pe.printStackTrace();
         } finally {
            // Runs both after a successful write and after a PreferencesException has been
            // printed.
            if(prefs != null) prefs.close();
        }

    }
}
