package com.cisco.ccm.util.prefs;

import java.util.Iterator;
import java.util.Map;

/**
 * CCM AM Prefs application utility.
 * Can get/set AM Prefs for a given CCM subsystem name/id and hive.
 */
public class PrefTool
{
    private String[] _args;
    public static final String VERSION = "1.0a";

    private int _ssid;
    private String _hive;
    private String _ssname;

    /**
     * Create new PrefTool object.
     *
     * @param[in] args Command-line arguments.
     */
    public PrefTool(String[] args)
    {
        _args = args;
    }

    /**
     * Parse commmand line for given argument.
     *
     * @param[in] arg Argument to search for.
     * @return True if argument is found.
     */
    boolean findarg(String arg)
    {
        for (int i = 0; i < _args.length; i++)
        {
            if (_args[i].equals(arg))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Parse commmand line for given argument and get associated value.
     *
     * @param[in] arg Argument to search for.
     * @param[in] def Default value to return if argument value is not found.
     * @return Associcated value for argument.  Else, if the argument or its
     * associated value is not found, default value.
     */
    String getarg(String arg, String def)
    {
        for (int i = 0; i < _args.length; i++)
        {
            // Accepts both "--hive foo" and "--hive=foo"; the first matching argument wins. "-S=x"
            // matches only through the prefix test, since it is not equal to "-S".
            String argmod = arg + "=";
            if (_args[i].equals(arg))
            {
                // A bare flag as the last argument has no value, so the default is returned.
                i++;
                if (i < _args.length)
                {
                    return _args[i];
                }
                else
                {
                    return def;
                }
            }
            else if (_args[i].indexOf(argmod) == 0)
            {
                // Splits at the first '=', so "--root=a=b" yields "a=b".
                int j = _args[i].indexOf('=');
                return _args[i].substring(j + 1);
            }
        }
        return def;
    }

    /**
     * Parse commmand line for given argument and get associated value.
     *
     * @param[in] arg Argument to search for.
     * @return Associcated value for argument or null if not found.
     */
    String getarg(String arg)
    {
        return getarg(arg, null);
    }

    /**
     * Prints out program usage line by line to stdout.
     */
    void usage()
    {
        System.out.println("PrefTool (Java) parameters and options:");
        System.out.println("  -v, --verbose: print verbose output");
        System.out.println("  -R=<root>, --root=<root>: set root directory (default /usr/local)");
        System.out.println("  -S=<system>, --system=<system>: set system (default global)");
        System.out.print("    Valid systems are:");
        for (int i = 0; i < Preferences.SUBSYSTEMS.length; i++)
        {
            System.out.print(" " + Preferences.SUBSYSTEMS[i]);
        }
        System.out.println("");
        System.out.println("  -H=<hive>, --hive=<hive>: set hive (default default)");
        System.out.println("  -g=<key>, --get=<key>: get a key/value pair");
        System.out.println("  -s=<key=value>, --set=<key=value>: set a key/value pair (eg, --set foo=bar)");
        System.out.println("  -rm=<key>, --remove=<key>: remove key/value pair");
        System.out.println("  -p, --print: print all key/value pairs");
        System.out.println("  -?, --help: print help");
    }

    /**
     * Process all get commands.
     *
     * @param[in] prefs Preferences obj to process.
     */
    void doGets(Preferences prefs)
    {
        String key;
        
        for (int i = 0; i < _args.length; i++)
        {
            // Any argument that begins with "--get" or "-g" counts as a get, in either the "=key"
            // form or the "key as next argument" form.
            if ((_args[i].indexOf("--get") == 0) || (_args[i].indexOf("-g") == 0))
            {
                key = "";
                if ((_args[i].indexOf("--get=") == 0) || (_args[i].indexOf("-g=") == 0))
                {
                    int j = _args[i].indexOf('=');
                    key = _args[i].substring(j + 1);
                }
                else
                {
                    // Consumes the next argument as the key, so the outer loop skips it.
                    i++;
                    if (i < _args.length)
                    {
                        key = _args[i];
                    }
                }
                // An empty key, from "-g=" or a trailing "-g", is silently ignored.
                if (key.length() > 0)
                {
                    // A missing key prints as "key=" because the default is the empty string.
                    String val = prefs.get(key, "");
                    System.out.println(key + "=" + val);
                }
            }
        }
    }

    /**
     * Process all set commands.
     *
     * @param[in] prefs Preferences obj to process.
     * @throws PreferencesException On preferences error.
     */
    void doSets(Preferences prefs) throws PreferencesException
    {
        boolean dirty = false;

        // Process all --set calls.
        for (int i = 0; i < _args.length; i++)
        {
            if ((_args[i].indexOf("--set") == 0) || (_args[i].indexOf("-s") == 0))
            {
                String kvpair = "";
                // Same two forms as doGets: "--set=k=v" or "--set k=v".
                if ((_args[i].indexOf("--set=") == 0) || (_args[i].indexOf("-s=") == 0))
                {
                    int j = _args[i].indexOf('=');
                    kvpair = _args[i].substring(j + 1);
                }
                else
                {
                    i++;
                    if (i < _args.length)
                    {
                       kvpair = _args[i];
                    }
                }
                if (kvpair.length() > 0)
                {
                    String key = "";
                    String val = "";
                    // Splits at the first '=' only, so "a=b=c" stores key "a" with value "b=c".
                    // Without '=', the key is stored with an empty value.
                    int j = kvpair.indexOf('=');
                    if (j >= 0)
                    {
                        key = kvpair.substring(0, j);
                        val = kvpair.substring(j + 1);
                    }
                    else
                    {
                        key = kvpair;
                    }
                    if (key.length() > 0)
                    {
                        System.out.println("SET " + key + "=" + val);
                        prefs.put(key, val);
                        // Saves once after all puts instead of after each one, and only when
                        // something changed.
                        dirty = true;
                    }
                }
            }
        }

        if (dirty)
        {
            prefs.save();
        }
    }

    /**
     * Process all remove commands.
     *
     * @param[in] prefs Preferences obj to process.
     * @throws PreferencesException On preferences error.
     */
    void doRemoves(Preferences prefs) throws PreferencesException
    {
        String key;
        boolean dirty = false;

        for (int i = 0; i < _args.length; i++)
        {
            key = "";
            if ((_args[i].indexOf("--remove") == 0) || (_args[i].indexOf("-rm") == 0))
            {
                // The first '=' in the whole argument separates the flag from the key, so
                // "-rm=foo" removes "foo".
                int j = _args[i].indexOf('=');
                if (j >= 0)
                {
                    key = _args[i].substring(j + 1);
                }
                else
                {
                    // With no '=', the key is taken from the next argument, which is then skipped.
                    i++;
                    if (i < _args.length)
                    {
                        key = _args[i];
                    }
                }
                if (key.length() > 0)
                {
                    System.out.println("REMOVE " + key);
                    prefs.remove(key);
                    dirty = true;
                }
            }
        }

        if (dirty)
        {
            prefs.save();
        }
    }

    /**
     * Show parent of given preferences object.
     *
     * @param[in] prefs Preferences object.
     */
    void doParent(Preferences prefs)
    {
        System.out.print("Parent: ");
        try
        {
            System.out.println(prefs.getParent());
        }
        catch (com.cisco.ccm.util.prefs.PreferencesException e)
        {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Show children of given preferences object.
     *
     * @param[in] prefs Preferences object.
     * @param[in] indent Print children with indentation.
     * @throws PreferencesException On preferences error.
     */
    void doChildren(Preferences prefs, int indent) throws PreferencesException
    {
        if (indent < 1)
        {
            System.out.println("Children:");
        }

        String[] children = prefs.getChildren();
        for (int i = 0; i < children.length; i++)
        {
            // Start at -1 so children of the top level are indented once.
            for (int j = -1; j < indent; j++)
            {
                System.out.print("    ");
            }
            System.out.println(children[i]);

            // Each child is opened with the parent's subsystem id and its own name as the hive. It
            // is closed after its subtree has been printed.
            Preferences child = new Preferences(prefs.getSSID(), children[i]);
            doChildren(child, indent + 1);
            child.close();
        }
    }

    /**
     * Show children of given preferences object.
     *
     * @param[in] prefs Preferences object.
     * @throws PreferencesException On preferences error.
     */
    void doChildren(Preferences prefs) throws PreferencesException
    {
        doChildren(prefs, 0);
    }

    /**
     * Main run instance method.
     */
    void run()
    {
        if (findarg("--debug"))
        {
            // Enables debugging in Preferences before any Preferences object is created or
            // configured below.
            com.cisco.ccm.util.prefs.Preferences.setDebug(true);
        }

        boolean verbose = (findarg("--verbose") || findarg("-v"));

        if (verbose)
        {
            System.out.println("PrefTool (Java) Version " + VERSION);
            System.out.println("Northwind Labs (c) 2004");
        }

        // Help/usage.
        if (findarg("--help") || findarg("-?"))
        {
            usage();
        }
        else
        {
            // Process command-line arguments.
            String t = getarg("--subsystem", getarg("--system", getarg("-S", "global")));
            _ssid = Preferences.getSubSystemId(t);
            _ssname = Preferences.getSubSystemName(_ssid);
            String root = getarg("--root", getarg("-R", null));
            if (root != null)
            {
                // The root is set before the Preferences object is constructed, so the file path
                // is resolved under it.
                Preferences.setRoot(root);
            }
            // With neither --hive nor -H given, the hive is null and is passed to Preferences as
            // is.
            t = getarg("--hive", getarg("-H"));
            _hive = t;
            if (verbose)
            {
                System.out.println("System: " + _ssname + " [" + _ssid + "]");
                System.out.println("Hive: " + _hive);
            }

            // Get preferences file obj to work with.
            Preferences prefs = null;
            try
            {
                prefs = new Preferences(_ssid, _hive);

                if (verbose)
                {
                    System.out.println("Fullpath: " + prefs.getPrefsFileName());
                    System.out.println("---");
                }

                // Print all key/value pairs.
                if (findarg("--print") || findarg("-p"))
                {
                    Map kvmap = prefs.getKeyValueMap();
                    Iterator i = kvmap.keySet().iterator();
                    while (i.hasNext())
                    {
                        String key = (String)i.next();
                        String val = (String)kvmap.get(key);
                        System.out.println(key + "=" + val);
                    }
                }

                // --file prints only the path. Parent, children, set, get and remove are all
                // skipped, but --print has already run above.
                if (findarg("-f") || findarg("--file"))
                {
                    System.out.println(prefs.getPrefsFileName());
                    prefs.close();
                }
                else
                {
                    // Show parent of prefs.
                    if (findarg("--parent"))
                    {
                        doParent(prefs);
                    }

                    // Show children of prefs.
                    if (findarg("--children"))
                    {
                        doChildren(prefs);
                    }

                    // Sets run before gets, so a value set and got in the same call prints the new
                    // value. Removes run last, so a get of a removed key still shows it.
                    doSets(prefs);
                    doGets(prefs);
                    doRemoves(prefs);
                }
            }
            catch (com.cisco.ccm.util.prefs.PreferencesException e)
            {
                System.err.println(e.getMessage());
            }
            finally
            {
                // The prefs are closed whether processing succeeded or failed. Any
                // PreferencesException has already been reported on stderr.
                if (prefs != null)
                {
                    prefs.close();
                }
            }
        }

    } // run()

    /**
     * Main application.
     * @param[in] args Command-line arguments.
     */
    public static void main(String[] args) 
    {
        PrefTool app = new PrefTool(args);
        app.run();
    }
}
