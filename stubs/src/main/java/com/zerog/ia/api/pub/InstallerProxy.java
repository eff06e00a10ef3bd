// Stand-in for the installer program's custom code action API (com.zerog.ia.api.pub), which no registry serves.
package com.zerog.ia.api.pub;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The installer's variables as a custom code action sees them. A variable is named with or
 * without the surrounding dollar signs. substitute replaces every $NAME$ in a text by the
 * variable's value; a name that is no installer variable is looked up as a system property,
 * then as an environment variable ("lax.nl.env.OS" reads the environment variable OS), and
 * comes out as the text "null" when none has it (the actions test for that text).
 */
public class InstallerProxy {

    private final Map<String, Object> variables = new TreeMap<String, Object>();

    public InstallerProxy() {
    }

    public void setVariable(String name, Object value) {
        variables.put(strip(name), value);
    }

    public Object getVariable(String name) {
        return variables.get(strip(name));
    }

    /** The names of the variables set so far, in name order (InstallerRun prints them). */
    Set<String> variableNames() {
        return variables.keySet();
    }

    public String substitute(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        int pos = 0;
        while (pos < text.length()) {
            int start = text.indexOf('$', pos);
            int end = start < 0 ? -1 : text.indexOf('$', start + 1);
            if (start < 0 || end < 0) {
                out.append(text.substring(pos));
                break;
            }
            out.append(text, pos, start);
            String name = text.substring(start + 1, end);
            out.append(lookup(name));
            pos = end + 1;
        }
        return out.toString();
    }

    private String lookup(String name) {
        if (name.length() == 0) {
            return "$";
        }
        Object value = variables.get(name);
        if (value != null) {
            return value.toString();
        }
        String prop = System.getProperty(name);
        if (prop != null) {
            return prop;
        }
        String env = name.startsWith("lax.nl.env.") ? name.substring("lax.nl.env.".length()) : name;
        return String.valueOf(System.getenv(env));
    }

    private static String strip(String name) {
        if (name != null && name.length() > 1 && name.startsWith("$") && name.endsWith("$")) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }
}
