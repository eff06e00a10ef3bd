// Stand-in for the Informix database server: a JDBC driver that hands the database layer's
// connections to PostgreSQL and turns the few Informix-only statements it sends into
// PostgreSQL's (lock wait, session collation, SELECT [SKIP n] FIRST m paging, EXECUTE
// FUNCTION / EXECUTE PROCEDURE, a function's rows selected as TABLE(FUNCTION f()), a subquery's rows
// selected as TABLE(MULTISET(SELECT ...)), outer joins written FROM a, OUTER b, a number run into the
// keyword after it as in THEN 0ELSE, a UNION ordered by the columns of its first SELECT as they are
// written there, strings in double quotes, the named arguments of uriToPresentationFormat(uri=x) and
// EncodeURI(sipuri=x, allowDN=0, verifyURI=0),
// optimizer directives {+...}, a parameter marker written against the next word, the equality
// operator ==, a field of a BSON column read by its dot path as in data.value.host.userId::lvarchar,
// Informix's date format of TO_CHAR as in '%m/%d/%Y', a DELETE without FROM); it reports a numeric
// column's type as Informix does (DECIMAL; a boolean one BOOLEAN), and a duplicate in a unique key as Informix does (-239 on an insert,
// -346 on an update).
package dbbridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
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
    private static final Pattern TABLE_FUNCTION =
        Pattern.compile("(?is)\\btable\\s*\\(\\s*function\\s+(\\w+)\\s*\\(([^()]*)\\)\\s*\\)(\\s*\\(([^()]*)\\))?");
    private static final Pattern DELETE_TABLE = Pattern.compile("(?is)^(\\s*delete\\s+)(?!from\\b)(?=\\w)");
    private static final Pattern MULTISET = Pattern.compile("(?i)\\btable\\s*\\(\\s*multiset\\s*\\(");
    private static final Pattern ALIAS =
        Pattern.compile("(?i)^\\s*(?!(?:where|group|order|union|having|join|inner|left|right|full|cross|limit)\\b)[a-z_]");
    private static final Pattern NUMBER_KEYWORD = Pattern.compile("(?i)\\b(\\d+)(else|end|then|when|and|or|order)\\b");
    private static final Pattern OUTER = Pattern.compile("(?i),\\s*outer\\b");
    // the routines the code calls with named arguments, up to the first parenthesis within their call
    private static final Pattern NAMED_ROUTINE = Pattern.compile("(?i)\\b(?:uritopresentationformat|encodeuri)\\s*\\([^()]*");
    private static final Pattern NAMED_ARGUMENT = Pattern.compile("([(,]\\s*\\w+)\\s*=(?![=>])");
    private static final Pattern DIRECTIVE = Pattern.compile("\\{\\+[^}]*\\}");
    private static final Pattern CLAUSE =
        Pattern.compile("(?i)\\b(from|where|group\\s+by|order\\s+by|having|union)\\b");
    private static final Pattern QUOTED = Pattern.compile("'[^']*'|\"[^\"]*\"");
    private static final Pattern STRING = Pattern.compile("'[^']*'|\"([^\"]*)\"|\\?(?=\\w)");
    private static final Pattern COMMA = Pattern.compile(",");
    private static final Pattern AND = Pattern.compile("(?i)\\band\\b");
    private static final Pattern OR = Pattern.compile("(?i)\\bor\\b");
    private static final Pattern WORD = Pattern.compile("\\w+");
    private static final Pattern QUALIFIER = Pattern.compile("(\\w+)\\s*\\.\\s*\\w");
    private static final Pattern UNION_ORDER =
        Pattern.compile("(?is)^\\s*select\\s+(.*?)\\s+from\\s.*\\bunion\\b.*\\border\\s+by\\s+([\\w.]+(?:\\([\\w.]*\\))?)");
    private static final Pattern AS_NAME = Pattern.compile("(?is)^(.*?)\\s+(?:as\\s+)?(\\w+)$");
    private static final Pattern BSON_PATH = Pattern.compile("(?i)\\b(\\w+\\.\\w+)((?:\\.\\w+)+)\\s*::\\s*(lvarchar|bigint)\\b");
    private static final Pattern UNIQUE_KEY = Pattern.compile("unique constraint \"([^\"]+)\"");
    // to_char(x, 'format') whose x is up to two parentheses deep
    private static final Pattern TO_CHAR_FORMAT = Pattern.compile("(?i)(\\bto_char\\s*\\((?:[^()']|'[^']*'|\\("
        + "(?:[^()']|'[^']*'|\\((?:[^()']|'[^']*')*\\))*\\))*,\\s*)'([^']*%[^']*)'(?=\\s*\\))");

    /**
     * @return the statement as PostgreSQL takes it; statements without Informix-only parts
     *         come back unchanged
     */
    public static String translate(String sql) {
        if (sql == null) {
            return null;
        }
        sql = strings(sql);
        Matcher m = LOCK_WAIT.matcher(sql);
        if (m.matches()) {
            // seconds to wait for a lock; NOT WAIT fails at once, WAIT without a time waits on
            if (m.group(1).toLowerCase().startsWith("not")) {
                // PostgreSQL's lock_timeout counts milliseconds, and 0 means no limit, so NOT WAIT
                // waits up to 1 ms rather than failing at once as in Informix.
                return "set lock_timeout = 1";
            }
            // WAIT 5 (seconds in Informix) becomes lock_timeout = 5000 (milliseconds).
            return m.group(3) == null ? "set lock_timeout = 0"
                                      : "set lock_timeout = " + (Long.parseLong(m.group(3)) * 1000L);
        }
        if (COLLATION.matcher(sql).matches()) {
            // PostgreSQL has no session collation; text orders by its column collation
            return "do $$ begin end $$";
        }
        // uriToPresentationFormat(uri=x), EncodeURI(sipuri=x, allowDN=0, verifyURI=0): Informix names an
        // argument with =, PostgreSQL with =>
        m = NAMED_ROUTINE.matcher(sql);
        StringBuffer named = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(named, Matcher.quoteReplacement(NAMED_ARGUMENT.matcher(m.group()).replaceAll("$1 =>")));
        }
        sql = m.appendTail(named).toString();
        // DELETE t WHERE ...: Informix takes the table without FROM, PostgreSQL not
        sql = DELETE_TABLE.matcher(sql).replaceFirst("$1from ");
        m = EXECUTE.matcher(sql);
        if (m.find()) {
            // a function's rows are selected, a procedure is called
            String call = sql.substring(m.end()).replaceFirst("[\\s;]+$", "");
            return (m.group(1).equalsIgnoreCase("function") ? "select * from " : "call ") + call;
        }
        m = TABLE_FUNCTION.matcher(sql);
        if (m.find()) {
            // TABLE(FUNCTION f()) (a, b): the function's rows, its columns named a, b
            sql = m.replaceAll(m.group(3) == null ? "$1($2)" : "$1($2) as $1($4)");
        }
        sql = multisets(sql);
        // an optimizer directive is an Informix comment; PostgreSQL plans without it
        sql = DIRECTIVE.matcher(sql).replaceAll(" ");
        if (sql.contains("==")) {
            // Informix takes == for =, PostgreSQL not
            sql = unquoted(sql, part -> part.replace("==", "="));
        }
        sql = outerJoins(sql);
        if (BSON_PATH.matcher(sql).find()) {
            // Informix reads a field of a BSON column (headsetInv.data) by its dot path cast to a type
            sql = unquoted(sql, part -> BSON_PATH.matcher(part).replaceAll(f -> "bson_value_"
                + (f.group(3).equalsIgnoreCase("bigint") ? "bigint(" : "varchar(") + f.group(1) + ",'"
                + f.group(2).substring(1) + "')::" + f.group(3)));
        }
        if (TO_CHAR_FORMAT.matcher(sql).find()) {
            // Informix's TO_CHAR writes a date by %Y, %m, %d ..., PostgreSQL's by YYYY, MM, DD ...
            sql = TO_CHAR_FORMAT.matcher(sql).replaceAll(f -> Matcher.quoteReplacement(f.group(1) + "'"
                + f.group(2).replace("%Y", "YYYY").replace("%y", "YY").replace("%m", "MM").replace("%d", "DD")
                    .replace("%H", "HH24").replace("%M", "MI").replace("%S", "SS") + "'"));
        }
        if (NUMBER_KEYWORD.matcher(sql).find()) {
            // Informix reads 0ELSE as 0 ELSE (1ORDER as 1 ORDER), PostgreSQL not
            sql = unquoted(sql, part -> NUMBER_KEYWORD.matcher(part).replaceAll("$1 $2"));
        }
        sql = unionOrder(sql);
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

    /** the statement with the change made to its text outside quotes; quoted text stays as it is */
    private static String unquoted(String sql, java.util.function.UnaryOperator<String> change) {
        StringBuilder b = new StringBuilder(sql.length());
        int from = 0;
        for (Matcher q = QUOTED.matcher(sql); q.find(); from = q.end()) {
            b.append(change.apply(sql.substring(from, q.start()))).append(q.group());
        }
        return b.append(change.apply(sql.substring(from))).toString();
    }

    /**
     * "text" is a string in Informix's SQL, as 'text' is; in PostgreSQL's it is a name. A parameter
     * marker that runs into the next word ("= ?AND") stands apart from it in Informix's SQL only.
     */
    private static String strings(String sql) {
        if (sql.indexOf('"') < 0 && sql.indexOf('?') < 0) {
            return sql;
        }
        StringBuffer b = new StringBuffer(sql.length());
        Matcher m = STRING.matcher(sql);
        while (m.find()) {
            String token = m.group().equals("?") ? "? "
                : m.group(1) == null ? m.group() : "'" + m.group(1).replace("'", "''") + "'";
            m.appendReplacement(b, Matcher.quoteReplacement(token));
        }
        return m.appendTail(b).toString();
    }

    /**
     * FROM a, OUTER b, OUTER (c, d) WHERE ... becomes FROM a LEFT OUTER JOIN b ON ... LEFT OUTER
     * JOIN (c CROSS JOIN d) ON ...: each condition of the WHERE that names an outer table (its
     * name or alias followed by a dot) goes into the ON of the last outer table it names, as
     * Informix applies it while joining; the other conditions stay in the WHERE. Tables that are
     * not outer come first, joined by CROSS JOIN. A WHERE with OR between its conditions is left
     * as it is.
     */
    private static String outerJoins(String sql) {
        if (!OUTER.matcher(sql).find()) {
            return sql;
        }
        // s is sql with quoted text blanked, so that its commas, words and parentheses are not read
        StringBuilder blanked = new StringBuilder(sql);
        for (Matcher q = QUOTED.matcher(sql); q.find();) {
            for (int i = q.start() + 1; i < q.end() - 1; i++) {
                blanked.setCharAt(i, ' ');
            }
        }
        String s = blanked.toString();
        Matcher m = OUTER.matcher(s);
        if (!m.find()) {
            return sql;
        }
        // the SELECT that holds the outer table: within the parentheses around it, its last FROM
        // before the table, the WHERE after it and the clause that ends the WHERE
        int lo = m.start();
        for (int depth = 0; lo > 0 && !(s.charAt(lo - 1) == '(' && depth-- == 0); lo--) {
            depth += s.charAt(lo - 1) == ')' ? 1 : 0;
        }
        int hi = m.end();
        for (int depth = 0; hi < s.length() && !(s.charAt(hi) == ')' && depth-- == 0); hi++) {
            depth += s.charAt(hi) == '(' ? 1 : 0;
        }
        int fromEnd = -1, where = -1, whereEnd = -1, end = hi;
        for (int[] c : topLevel(s, lo, hi, CLAUSE)) {
            String word = s.substring(c[0], c[1]).toLowerCase();
            if (c[0] < m.start()) {
                fromEnd = word.equals("from") ? c[1] : fromEnd;
            } else if (word.equals("where") && where < 0) {
                where = c[0];
                whereEnd = c[1];
            } else if (!word.equals("where")) {
                end = c[0];
                break;
            }
        }
        if (fromEnd < 0 || (where >= 0 && !topLevel(s, whereEnd, end, OR).isEmpty())) {
            return sql;
        }
        List<String> inner = new ArrayList<String>();
        List<String> outer = new ArrayList<String>();
        List<Set<String>> outerNames = new ArrayList<Set<String>>();
        for (String table : split(sql, s, fromEnd, where < 0 ? end : where, COMMA)) {
            Matcher w = WORD.matcher(table);
            if (w.find() && w.group().equalsIgnoreCase("outer")) {
                table = table.substring(w.end()).trim();
                Set<String> names = new HashSet<String>();
                for (w = WORD.matcher(table); w.find();) {
                    names.add(w.group().toLowerCase());
                }
                outer.add(table.startsWith("(")
                    ? "(" + join(split(table, table, 1, table.length() - 1, COMMA), " CROSS JOIN ") + ")" : table);
                outerNames.add(names);
            } else {
                inner.add(table);
            }
        }
        List<List<String>> on = new ArrayList<List<String>>();
        for (int i = 0; i < outer.size(); i++) {
            on.add(new ArrayList<String>());
        }
        List<String> rest = new ArrayList<String>();
        if (where >= 0) {
            List<String> conditions = split(sql, s, whereEnd, end, AND);
            List<String> blankedConditions = split(s, s, whereEnd, end, AND);
            for (int c = 0; c < conditions.size(); c++) {
                int last = -1;
                for (Matcher q = QUALIFIER.matcher(blankedConditions.get(c)); q.find();) {
                    for (int i = last + 1; i < outer.size(); i++) {
                        last = outerNames.get(i).contains(q.group(1).toLowerCase()) ? i : last;
                    }
                }
                (last < 0 ? rest : on.get(last)).add(conditions.get(c));
            }
        }
        StringBuilder b = new StringBuilder(sql.substring(0, fromEnd)).append(' ').append(join(inner, " CROSS JOIN "));
        for (int i = 0; i < outer.size(); i++) {
            b.append(" LEFT OUTER JOIN ").append(outer.get(i)).append(" ON ");
            b.append(on.get(i).isEmpty() ? "true" : join(on.get(i), " AND "));
        }
        if (!rest.isEmpty()) {
            b.append(" WHERE ").append(join(rest, " AND "));
        }
        return outerJoins(b.append(' ').append(sql.substring(end)).toString());
    }

    /**
     * TABLE(MULTISET(SELECT ...)) a: the rows of the subquery as a table, in PostgreSQL the subquery
     * itself, (SELECT ...) a; PostgreSQL names a subquery that Informix leaves unnamed.
     */
    private static String multisets(String sql) {
        Matcher m = MULTISET.matcher(sql);
        if (!m.find()) {
            return sql;
        }
        // the parenthesis that closes MULTISET(, outside quoted text
        int end = m.end(), depth = 0;
        for (boolean quoted = false; end < sql.length(); end++) {
            char c = sql.charAt(end);
            quoted ^= c == '\'';
            if (!quoted && c == ')' && depth-- == 0) {
                break;
            }
            depth += !quoted && c == '(' ? 1 : 0;
        }
        int close = sql.indexOf(')', end + 1);
        if (close < 0 || sql.substring(end + 1, close).trim().length() > 0) {
            return sql;
        }
        String rest = sql.substring(close + 1);
        return multisets(sql.substring(0, m.start()) + "(" + sql.substring(m.end(), end) + ")"
            + (ALIAS.matcher(rest).find() ? "" : " as multiset_rows") + rest);
    }

    /**
     * SELECT a.x, b.y AS z FROM ... UNION SELECT ... ORDER BY b.y: Informix orders a UNION by a
     * column (or a function of one, f(b.y)) as its first SELECT writes it, PostgreSQL only by the
     * name the column has in the result, so the ORDER BY gets that name (z; x for a.x).
     */
    private static String unionOrder(String sql) {
        Matcher m = UNION_ORDER.matcher(sql);
        if (!m.find() || m.group(2).indexOf('.') < 0) {
            return sql;
        }
        String key = m.group(2);
        String name = key.indexOf('(') < 0 ? key.substring(key.lastIndexOf('.') + 1) : key;
        for (String column : split(sql, sql, m.start(1), m.end(1), COMMA)) {
            Matcher a = AS_NAME.matcher(column);
            if (column.equalsIgnoreCase(key) || (a.matches() && a.group(1).trim().equalsIgnoreCase(key))) {
                name = column.equalsIgnoreCase(key) ? name : a.group(2);
                break;
            }
        }
        return sql.substring(0, m.start(2)) + name + sql.substring(m.end(2));
    }

    /** the places in s between start and end where the pattern matches outside parentheses */
    private static List<int[]> topLevel(String s, int start, int end, Pattern pattern) {
        List<int[]> found = new ArrayList<int[]>();
        Matcher m = pattern.matcher(s).region(start, end);
        int depth = 0, at = start;
        while (m.find()) {
            for (; at < m.start(); at++) {
                depth += s.charAt(at) == '(' ? 1 : s.charAt(at) == ')' ? -1 : 0;
            }
            if (depth == 0) {
                found.add(new int[] { m.start(), m.end() });
            }
        }
        return found;
    }

    /** the parts of sql between start and end that the pattern separates outside parentheses */
    private static List<String> split(String sql, String s, int start, int end, Pattern separator) {
        List<String> parts = new ArrayList<String>();
        for (int[] c : topLevel(s, start, end, separator)) {
            parts.add(sql.substring(start, c[0]).trim());
            start = c[1];
        }
        parts.add(sql.substring(start, end).trim());
        return parts;
    }

    private static String join(List<String> parts, String separator) {
        StringBuilder b = new StringBuilder();
        for (String part : parts) {
            b.append(b.length() == 0 ? "" : separator).append(part);
        }
        return b.toString();
    }

    private static final Pattern CALL = Pattern.compile("(?i)^call\\s+(\\w+)\\s*\\(");

    /**
     * EXECUTE PROCEDURE of a routine whose rows the code reads (Informix runs a routine that returns
     * rows so too): where PostgreSQL has the routine only as a function, its rows are selected, not called
     */
    private static String rows(Object target, String sql) throws SQLException {
        Matcher m = CALL.matcher(sql);
        if (!m.find()) {
            return sql;
        }
        Connection connection = target instanceof Statement ? ((Statement) target).getConnection() : (Connection) target;
        try (PreparedStatement kinds = connection.prepareStatement("select bool_and(prokind = 'f') from pg_proc where proname = lower(?)")) {
            kinds.setString(1, m.group(1));
            try (ResultSet rs = kinds.executeQuery()) {
                return rs.next() && rs.getBoolean(1) ? "select * from " + sql.substring(m.start(1)) : sql;
            }
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        // Informix converts a string parameter to the type its column has ('t' to a boolean);
        // PostgreSQL does so for parameters sent without a type
        Properties settings = new Properties();
        settings.putAll(info);
        settings.putIfAbsent("stringtype", "unspecified");
        Connection target = DriverManager.getConnection(TARGET + url.substring(PREFIX.length()), settings);
        return (Connection) wrap(target, Connection.class, null);
    }

    /**
     * PostgreSQL's unique violation (SQLSTATE 23505) as Informix's driver reports a duplicate value in
     * a unique index: -239 with SQLSTATE 23000 where a row is inserted, -346 with IX000 where one is
     * updated, with Informix's texts, which the admin pages tell a duplicate by
     */
    private static Throwable informixError(Throwable e, String sql) {
        // Only a unique violation takes Informix's form; every other error keeps PostgreSQL's
        // SQLSTATE and code, a lock timeout (55P03) too, so no Informix lock error number is ever
        // reported.
        if (!(e instanceof SQLException) || !"23505".equals(((SQLException) e).getSQLState())) {
            return e;
        }
        if (sql != null && sql.trim().regionMatches(true, 0, "update", 0, 6)) {
            return new SQLException("Could not update a row in the table.", "IX000", -346, e);
        }
        Matcher m = UNIQUE_KEY.matcher(String.valueOf(e.getMessage()));
        return new SQLException("Could not insert new row - duplicate value in a UNIQUE INDEX column (Unique Index:"
            + (m.find() ? m.group(1) : "") + ").", "23000", -239, e);
    }

    /** the object as its interface, its statements translated; sql: a prepared statement's */
    private static Object wrap(final Object target, final Class<?> type, final String sql) {
        return Proxy.newProxyInstance(InformixDialectDriver.class.getClassLoader(), new Class<?>[] { type },
            new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    String name = method.getName();
                    if (args != null && args.length > 0 && args[0] instanceof String
                        && (name.startsWith("execute") || name.equals("addBatch")
                            || name.equals("prepareStatement") || name.equals("prepareCall")
                            || name.equals("nativeSQL"))) {
                        args[0] = rows(target, translate((String) args[0]));
                    }
                    Object result;
                    try {
                        result = method.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        throw informixError(e.getCause(), name.startsWith("execute") && args != null && args.length > 0
                            && args[0] instanceof String ? (String) args[0] : sql);
                    }
                    if (name.equals("createStatement") && result != null) {
                        return wrap(result, Statement.class, null);
                    }
                    // Informix reports a DECIMAL column (and a ROUND of one) as DECIMAL, PostgreSQL its
                    // numeric as NUMERIC: the rows of every statement are read with Informix's types
                    if (name.equals("prepareStatement") && result != null) {
                        return wrap(result, PreparedStatement.class, (String) args[0]);
                    }
                    if (result instanceof ResultSet || result instanceof ResultSetMetaData) {
                        return wrap(result, result instanceof ResultSet ? ResultSet.class : ResultSetMetaData.class, null);
                    }
                    if (name.equals("getColumnType") && result.equals(Types.NUMERIC)) {
                        return Types.DECIMAL;
                    }
                    if (name.equals("getColumnType") && result.equals(Types.BIT)) {
                        return Types.BOOLEAN;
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
