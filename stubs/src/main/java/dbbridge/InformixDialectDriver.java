// Stand-in for the Informix database server: a JDBC driver that hands the database layer's
// connections to PostgreSQL and turns the few Informix-only statements it sends into
// PostgreSQL's (lock wait, session collation, SELECT [SKIP n] FIRST m paging, EXECUTE
// FUNCTION / EXECUTE PROCEDURE).
package dbbridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * URLs of the form jdbc:ifx2pg://host:port/database?user=...&amp;password=... open
 * jdbc:postgresql://host:port/database?... and translate the SQL of every statement.
 */
public class InformixDialectDriver implements Driver {

    public static final String PREFIX = "jdbc:ifx2pg:";
    private static final String TARGET = "jdbc:postgresql:";

    static {
        try {
            DriverManager.registerDriver(new InformixDialectDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static final Pattern LOCK_WAIT =
        Pattern.compile("(?is)^\\s*set\\s+lock\\s+mode\\s+to\\s+(not\\s+wait|wait(\\s+(\\d+))?)\\s*;?\\s*$");
    private static final Pattern COLLATION =
        Pattern.compile("(?is)^\\s*set\\s+(no\\s+collation|collation\\s+\\S+)\\s*;?\\s*$");
    private static final Pattern EXECUTE =
        Pattern.compile("(?is)^\\s*execute\\s+(function|procedure)\\s+");
    private static final Pattern SKIP_FIRST =
        Pattern.compile("(?is)^(\\s*select\\s+)(skip\\s+(\\d+)\\s+)?first\\s+(\\d+)\\s*");

    /**
     * @return the statement as PostgreSQL takes it; statements without Informix-only parts
     *         come back unchanged
     */
    public static String translate(String sql) {
        if (sql == null) {
            return null;
        }
        Matcher m = LOCK_WAIT.matcher(sql);
        if (m.matches()) {
            // seconds to wait for a lock; NOT WAIT fails at once, WAIT without a time waits on
            if (m.group(1).toLowerCase().startsWith("not")) {
                return "set lock_timeout = 1";
            }
            return m.group(3) == null ? "set lock_timeout = 0"
                                      : "set lock_timeout = " + (Long.parseLong(m.group(3)) * 1000L);
        }
        if (COLLATION.matcher(sql).matches()) {
            // PostgreSQL has no session collation; text orders by its column collation
            return "do $$ begin end $$";
        }
        m = EXECUTE.matcher(sql);
        if (m.find()) {
            // a function's rows are selected, a procedure is called
            String call = sql.substring(m.end()).replaceFirst("[\\s;]+$", "");
            return (m.group(1).equalsIgnoreCase("function") ? "select * from " : "call ") + call;
        }
        m = SKIP_FIRST.matcher(sql);
        if (m.find()) {
            String rest = sql.substring(m.end()).replaceFirst("[\\s;]+$", "");
            StringBuilder b = new StringBuilder(sql.length() + 24);
            b.append(m.group(1)).append(rest).append(" limit ").append(m.group(4));
            if (m.group(3) != null) {
                b.append(" offset ").append(m.group(3));
            }
            return b.toString();
        }
        return sql;
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Connection target = DriverManager.getConnection(TARGET + url.substring(PREFIX.length()), info);
        return (Connection) wrap(target, Connection.class);
    }

    private static Object wrap(final Object target, final Class<?> type) {
        return Proxy.newProxyInstance(InformixDialectDriver.class.getClassLoader(), new Class<?>[] { type },
            new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    String name = method.getName();
                    if (args != null && args.length > 0 && args[0] instanceof String
                        && (name.startsWith("execute") || name.equals("addBatch")
                            || name.equals("prepareStatement") || name.equals("prepareCall")
                            || name.equals("nativeSQL"))) {
                        args[0] = translate((String) args[0]);
                    }
                    Object result;
                    try {
                        result = method.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    if (name.equals("createStatement") && result != null) {
                        return wrap(result, Statement.class);
                    }
                    return result;
                }
            });
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
