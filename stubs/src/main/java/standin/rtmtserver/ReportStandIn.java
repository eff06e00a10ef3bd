// Stand-in for the server's report service that the desktop client's report panels ask (AstIsapi.dll?GetReport).
package standin.rtmtserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Generates the reports of the client's report panels from data files and hands them out in the
 * three steps the client takes: {@code GetReport&cmd=init&type=TYPE} starts generating the report
 * TYPE (answer: InProgress), {@code cmd=status} tells how far it is (InProgress, Ready, or Error
 * with a Reason), {@code cmd=download} gives the report: one {@code <row>} of
 * {@code <cell type="header">} column names, then one {@code <row>} of {@code <cell>} values per
 * record. Answers to init and status are {@code <Response><Status>..</Status><Reason>..</Reason></Response>}.
 * <p>
 * The data of report TYPE is the file TYPE.csv in the folder set by rtmt.standin.reports: a
 * header line of column names, then one record a line, values separated by commas (a value in
 * double quotes may hold commas; two double quotes stand for one); blank lines and lines starting
 * with # are skipped. A type with no file (or no folder set) ends in Error. Each init reads the
 * file again, so a changed file shows in the next report.
 */
public final class ReportStandIn {

    /** The report jobs, by report type. */
    private static final Map<String, Job> JOBS = new HashMap<String, Job>();

    private ReportStandIn() {
    }

    public static boolean serves(String query) {
        return "GetReport".equals(query);
    }

    /** The answer to a GetReport request. */
    public static String answer(HttpExchange ex) {
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        String cmd = p.get("cmd");
        String type = p.get("type");
        if (type == null || !type.matches("[A-Za-z0-9_.-]+") || type.startsWith(".")) {
            return response("Error", "Invalid report type " + type);
        }
        synchronized (JOBS) {
            Job job = JOBS.get(type);
            if ("init".equals(cmd)) {
                if (job == null || job.status != Status.InProgress) {
                    job = new Job(type);
                    JOBS.put(type, job);
                    job.start();
                }
                return response(Status.InProgress.name(), null);
            } else if ("status".equals(cmd)) {
                if (job == null) {
                    return response("Error", "No report " + type + " was started");
                }
                return response(job.status.name(), job.reason);
            } else if ("download".equals(cmd)) {
                if (job == null || job.status == Status.InProgress) {
                    return response("Error", "Report " + type + " is not ready");
                }
                if (job.status == Status.Error) {
                    return response("Error", job.reason);
                }
                return job.report;
            }
            return response("Error", "Unknown report command " + cmd);
        }
    }

    private enum Status {
        InProgress, Ready, Error
    }

    /** One generation of a report, in its own thread. */
    private static final class Job extends Thread {
        final String type;
        volatile Status status = Status.InProgress;
        volatile String reason;
        volatile String report;

        Job(String type) {
            super("report " + type);
            this.type = type;
            setDaemon(true);
        }

        public void run() {
            String dir = System.getProperty("rtmt.standin.reports");
            File data = dir == null ? null : new File(dir, type + ".csv");
            try {
                if (data == null || !data.isFile()) {
                    throw new IOException("No data for report " + type
                            + (dir == null ? " (rtmt.standin.reports is not set)" : " in " + dir));
                }
                List<List<String>> rows = new ArrayList<List<String>>();
                for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
                    if (line.trim().length() == 0 || line.startsWith("#")) {
                        continue;
                    }
                    rows.add(split(line));
                }
                if (rows.isEmpty()) {
                    throw new IOException("The data of report " + type + " has no header line");
                }
                int columns = rows.get(0).size();
                StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Report Type=\"")
                        .append(RtmtServerStandIn.xml(type)).append("\" Generated=\"").append(System.currentTimeMillis()).append("\">");
                for (int r = 0; r < rows.size(); r++) {
                    b.append("<row>");
                    List<String> row = rows.get(r);
                    for (int c = 0; c < columns; c++) {
                        String v = c < row.size() ? row.get(c) : "";
                        b.append(r == 0 ? "<cell type=\"header\">" : "<cell>").append(RtmtServerStandIn.xml(v)).append("</cell>");
                    }
                    b.append("</row>");
                }
                report = b.append("</Report>").toString();
                status = Status.Ready;
            } catch (IOException e) {
                reason = e.getMessage();
                status = Status.Error;
            }
        }
    }

    /** The values of one line: comma separated, a value in double quotes may hold commas and "" for a quote. */
    static List<String> split(String line) {
        List<String> out = new ArrayList<String>();
        StringBuilder v = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char ch = line.charAt(i);
            if (quoted) {
                if (ch == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    v.append('"');
                    i++;
                } else if (ch == '"') {
                    quoted = false;
                } else {
                    v.append(ch);
                }
            } else if (ch == '"') {
                quoted = true;
            } else if (ch == ',') {
                out.add(v.toString().trim());
                v.setLength(0);
            } else {
                v.append(ch);
            }
        }
        out.add(v.toString().trim());
        return out;
    }

    private static String response(String status, String reason) {
        return "<Response><Status>" + status + "</Status>" + (reason == null ? "" : "<Reason>" + RtmtServerStandIn.xml(reason) + "</Reason>")
                + "</Response>";
    }

    private static Map<String, String> params(String query) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (query == null) {
            return m;
        }
        for (String part : query.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                try {
                    m.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    m.put(part.substring(0, eq), part.substring(eq + 1));
                }
            }
        }
        return m;
    }
}
