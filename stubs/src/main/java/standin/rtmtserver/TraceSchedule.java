// Stand-in for the job scheduler of the server's trace collection service: scheduled trace collections and the job list (Job Status).
package standin.rtmtserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.cisco.serviceability.diagportal.ui.common.RTMTEncryption;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Keeps the jobs of the trace collection service and carries out the scheduled ones.
 * <p>
 * A scheduled collection (a query with JobType ScheduleTask) runs from its FromDate to its ToDate
 * (format M/d/yyyy h:mm a, in the query's TimeZone) once each Frequency (Hourly, Daily, Weekly,
 * Monthly): at the start time and every period after it. Run times that passed before the
 * schedule came in are not made up, except the latest one, which runs at once (a start time of
 * "now", the form's default, gives a first run right away). Each run takes the files of the
 * query's services and system logs that reach into the last RelTime RelText (Minutes, Hours,
 * Days, Weeks, Months) before the run and hold the search string, when there is one (as a
 * collection does, TraceStandIn.match). With DownloadFlag true and DownloadServer LOCALHOST the
 * files are copied onto this server, into the collection folder
 * (rtmt.standin.collected, default TMPDIR/rtmt-standin-collected):
 * NODE/job&lt;id&gt;_&lt;run time&gt;/SERVICE/... , or with ZipInfo true into one file
 * NODE/job&lt;id&gt;_&lt;run time&gt;.zip; with DelInfo true the collected files are then deleted
 * from the trace folder. Without the download flag a run only finds the files (logged). With
 * DownloadServer SFTPFTP the same folder or zip file is sent by SFTP (JSch) to the server of
 * IPAddress, Port, UserName, Password (encrypted by the client, RTMTEncryption) and FingerPrint
 * (its key's MD5 fingerprint), into DownloadDir/NODE/; FTP is refused. A schedule whose end is
 * past, or before its start, is refused too.
 * <p>
 * The job list (JobListController) gives every kept job: the schedules (PENDING before their
 * first run, RUNNING until the last one, then COMPLETED; CANCELLED when cancelled) and the real
 * time file monitors (RUNNING until cancelled), each with its node and the query it was made
 * with. The list's shape is the one the client's JTraceJobStatusThread walks:
 * JobList / Jobs / Job id= / (Node, Status, Request / Query / the query's fields).
 */
final class TraceSchedule {

    /** One job: a scheduled collection or a real time monitor. */
    private static final class Job {
        final String id;
        final String node;
        final Document query;
        final boolean scheduled;
        String status;
        ScheduledFuture<?> next;
        long start;
        long end;
        int field;
        TimeZone zone;
        int runs;

        Job(String id, String node, Document query, boolean scheduled) {
            this.id = id;
            this.node = node;
            this.query = query;
            this.scheduled = scheduled;
        }
    }

    private final Map<String, Job> jobs = new LinkedHashMap<String, Job>();

    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "trace schedule");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Takes a scheduled collection. Returns null when it is kept (and its runs are set), else why
     * it is refused.
     */
    synchronized String schedule(String id, String node, Document query) {
        if (sftp(query) && "FTP".equals(TraceStandIn.text(query, "downloadProtocol"))) {
            return "This server sends collected files by SFTP only; choose SFTP";
        }
        Job job = new Job(id, node, query, true);
        String frequency = TraceStandIn.text(query, "Frequency");
        job.field = "Hourly".equals(frequency) ? Calendar.HOUR_OF_DAY : "Daily".equals(frequency) ? Calendar.DATE
                : "Weekly".equals(frequency) ? Calendar.WEEK_OF_YEAR : "Monthly".equals(frequency) ? Calendar.MONTH : -1;
        if (job.field < 0) {
            return "Unknown scheduler frequency: " + frequency;
        }
        job.zone = TraceStandIn.timeZone(TraceStandIn.text(query, "TimeZone"));
        SimpleDateFormat f = new SimpleDateFormat("M/d/yyyy h:mm a", Locale.ENGLISH);
        f.setTimeZone(job.zone);
        try {
            job.start = f.parse(TraceStandIn.text(query, "FromDate").replaceAll("\\s+", " ")).getTime();
            job.end = f.parse(TraceStandIn.text(query, "ToDate").replaceAll("\\s+", " ")).getTime() + 59999;
        } catch (ParseException | NullPointerException e) {
            return "The schedule start and end times could not be read";
        }
        long now = System.currentTimeMillis();
        if (job.end < job.start) {
            return "The schedule ends before it starts";
        }
        if (job.end < now) {
            return "The schedule end time is already past";
        }
        long first = job.start;
        while (first < now && after(job, first) <= now) {
            first = after(job, first);
        }
        job.status = "PENDING";
        jobs.put(id, job);
        plan(job, first);
        log("job " + id + ": " + frequency + " collection from " + new Date(job.start) + " to " + new Date(job.end)
                + ", first run " + new Date(Math.max(first, now)));
        return null;
    }

    /** Lists a real time monitor among the jobs (RUNNING until cancelled). */
    synchronized void monitor(String id, String node, Document query) {
        Job job = new Job(id, node, query, false);
        job.status = "RUNNING";
        jobs.put(id, job);
    }

    /** Cancels a job: its state afterwards, or null when there is no such job. */
    synchronized String cancel(String id) {
        Job job = jobs.get(id);
        if (job == null) {
            return null;
        }
        if (job.next != null) {
            job.next.cancel(false);
        }
        if ("PENDING".equals(job.status) || "RUNNING".equals(job.status)) {
            job.status = "CANCELLED";
        }
        if (!job.scheduled) {
            jobs.remove(id);
        }
        return job.status;
    }

    /** The job list, in the order the jobs came in. */
    synchronized String jobList() {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?><JobList>\n");
        if (!jobs.isEmpty()) {
            b.append("<Jobs>");
            for (Job job : jobs.values()) {
                b.append("<Job id=\"").append(RtmtServerStandIn.xml(job.id)).append("\"><Node>").append(RtmtServerStandIn.xml(job.node)).append("</Node><Status>")
                        .append(job.status).append("</Status><Request><Query>");
                NodeList fields = job.query.getDocumentElement().getChildNodes();
                for (int i = 0; i < fields.getLength(); i++) {
                    Node n = fields.item(i);
                    String text = n.getTextContent().trim();
                    if (n instanceof Element && text.length() > 0) {
                        b.append('<').append(n.getNodeName()).append('>').append(RtmtServerStandIn.xml(text)).append("</")
                                .append(n.getNodeName()).append('>');
                    }
                }
                b.append("</Query></Request></Job>");
            }
            b.append("</Jobs>");
        }
        return b.append("</JobList>").toString();
    }

    /** The run time one period after a run time, in the schedule's zone. */
    private static long after(Job job, long time) {
        Calendar c = Calendar.getInstance(job.zone);
        c.setTimeInMillis(time);
        c.add(job.field, 1);
        return c.getTimeInMillis();
    }

    /** Sets the job's next run, or ends it when the run would fall after its end. */
    private void plan(final Job job, final long at) {
        if (at > job.end) {
            job.status = "COMPLETED";
            job.next = null;
            log("job " + job.id + ": completed after " + job.runs + " run(s)");
            return;
        }
        job.next = timer.schedule(new Runnable() {
            public void run() {
                synchronized (TraceSchedule.this) {
                    if ("CANCELLED".equals(job.status)) {
                        return;
                    }
                    job.status = "RUNNING";
                }
                try {
                    collect(job, System.currentTimeMillis());
                } catch (RuntimeException | IOException e) {
                    log("job " + job.id + ": run failed: " + e);
                }
                synchronized (TraceSchedule.this) {
                    job.runs++;
                    if (!"CANCELLED".equals(job.status)) {
                        plan(job, after(job, at));
                    }
                }
            }
        }, Math.max(0, at - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
    }

    /** One run: finds the files of the last RelTime RelText and, when asked, puts them into the collection folder. */
    private void collect(Job job, long now) throws IOException {
        long[] range = { job.start, now };
        String relText = TraceStandIn.text(job.query, "RelText");
        String relTime = TraceStandIn.text(job.query, "RelTime");
        if (relText != null && relTime != null && relTime.matches("\\d+")) {
            Calendar c = Calendar.getInstance(job.zone);
            c.setTimeInMillis(now);
            int field = relText.startsWith("Minute") ? Calendar.MINUTE : relText.startsWith("Hour") ? Calendar.HOUR_OF_DAY
                    : relText.startsWith("Day") ? Calendar.DATE : relText.startsWith("Week") ? Calendar.WEEK_OF_YEAR
                            : Calendar.MONTH;
            c.add(field, -Integer.parseInt(relTime));
            range[0] = c.getTimeInMillis();
        }
        Map<String, List<File>> found = TraceStandIn.match(job.query, range);
        int count = 0;
        for (List<File> l : found.values()) {
            count += l.size();
        }
        if (!"true".equalsIgnoreCase(TraceStandIn.text(job.query, "DownloadFlag"))) {
            log("job " + job.id + ": run at " + new Date(now) + " found " + count + " file(s); no download asked");
            return;
        }
        File base = sftp(job.query) ? Files.createTempDirectory("rtmt-sftp").toFile() : new File(System.getProperty("rtmt.standin.collected",
                new File(System.getProperty("java.io.tmpdir"), "rtmt-standin-collected").getPath()), job.node);
        SimpleDateFormat stamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.ENGLISH);
        stamp.setTimeZone(job.zone);
        String name = "job" + job.id + "_" + stamp.format(new Date(now));
        boolean zip = "true".equalsIgnoreCase(TraceStandIn.text(job.query, "ZipInfo"));
        List<File> taken = new ArrayList<File>();
        if (zip) {
            base.mkdirs();
            File target = new File(base, name + ".zip");
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target));
            try {
                for (Map.Entry<String, List<File>> e : found.entrySet()) {
                    for (File f : e.getValue()) {
                        out.putNextEntry(new ZipEntry(e.getKey() + "/" + relative(e.getKey(), f)));
                        Files.copy(f.toPath(), out);
                        out.closeEntry();
                        taken.add(f);
                    }
                }
            } finally {
                out.close();
            }
            log("job " + job.id + ": run at " + new Date(now) + " collected " + taken.size() + " file(s) into " + target);
        } else {
            File target = new File(base, name);
            for (Map.Entry<String, List<File>> e : found.entrySet()) {
                for (File f : e.getValue()) {
                    File copy = new File(new File(target, e.getKey()), relative(e.getKey(), f));
                    copy.getParentFile().mkdirs();
                    Files.copy(f.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING,
                            StandardCopyOption.COPY_ATTRIBUTES);
                    taken.add(f);
                }
            }
            target.mkdirs();
            log("job " + job.id + ": run at " + new Date(now) + " collected " + taken.size() + " file(s) into " + target);
        }
        if (sftp(job.query)) {
            // sent to the SFTP server's folder (DownloadDir/NODE/...), the local copy dropped
            try {
                ChannelSftp c = sftp(field(job.query, "IPAddress"), field(job.query, "Port"), field(job.query, "UserName"),
                        new String(RTMTEncryption.decrypt(TraceStandIn.text(job.query, "Password"))), TraceStandIn.text(job.query, "FingerPrint"));
                try {
                    upload(c, base, field(job.query, "DownloadDir") + "/" + job.node);
                } finally {
                    c.getSession().disconnect();
                }
                log("job " + job.id + ": sent to " + field(job.query, "UserName") + "@" + field(job.query, "IPAddress") + ":"
                        + field(job.query, "DownloadDir") + "/" + job.node);
            } catch (JSchException | SftpException e) {
                log("job " + job.id + ": SFTP transfer failed: " + e.getMessage());
                taken.clear();
            }
            try (java.util.stream.Stream<java.nio.file.Path> all = Files.walk(base.toPath())) {
                all.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }
        if ("true".equalsIgnoreCase(TraceStandIn.text(job.query, "DelInfo"))) {
            for (File f : taken) {
                if (!f.delete()) {
                    log("job " + job.id + ": could not delete " + f);
                }
            }
        }
    }

    /** True when the query sends its files to an SFTP/FTP server. */
    static boolean sftp(Document query) {
        return "true".equalsIgnoreCase(TraceStandIn.text(query, "DownloadFlag")) && "SFTPFTP".equals(TraceStandIn.text(query, "DownloadServer"));
    }

    /** A field the client sends XML- and then URL-encoded ("" when missing). */
    static String field(Document query, String tag) {
        String v = TraceStandIn.text(query, tag);
        return v == null ? "" : RtmtServerStandIn.unxml(URLDecoder.decode(v, StandardCharsets.UTF_8));
    }

    /**
     * Signs in to an SFTP server with JSch and opens its SFTP channel. The server's key must have
     * the MD5 fingerprint given (aa:bb:..., as the client accepted it); it is read first without
     * signing in, and a server with another key gets no password: UnknownKey carries its fingerprint.
     */
    static ChannelSftp sftp(String host, String port, String user, String password, String fingerprint) throws JSchException {
        JSch jsch = new JSch();
        int p = port.matches("[0-9]+") ? Integer.parseInt(port) : 22;
        Session probe = jsch.getSession(user, host, p);
        probe.setConfig("StrictHostKeyChecking", "no");
        probe.setConfig("PreferredAuthentications", "none");
        try {
            probe.connect(10000);
        } catch (JSchException e) {
            if (probe.getHostKey() == null) {
                throw e;
            }
        }
        probe.disconnect();
        String key = probe.getHostKey().getFingerPrint(jsch);
        if (!key.equals(fingerprint)) {
            throw new UnknownKey(key);
        }
        Session s = jsch.getSession(user, host, p);
        s.setConfig("StrictHostKeyChecking", "yes");
        s.setPassword(password);
        s.connect(10000);
        ChannelSftp c = (ChannelSftp) s.openChannel("sftp");
        c.connect(10000);
        return c;
    }

    /** The server's key is not the one accepted: its fingerprint. */
    static final class UnknownKey extends JSchException {
        final String fingerprint;

        UnknownKey(String fingerprint) {
            super("The server's key " + fingerprint + " is not the one accepted");
            this.fingerprint = fingerprint;
        }
    }

    /** Puts a file, or a folder with all it holds, into the remote folder (made when missing). */
    private static void upload(ChannelSftp c, File local, String dir) throws SftpException {
        String path = dir.startsWith("/") ? "" : ".";
        for (String part : dir.split("/")) {
            if (part.length() == 0) {
                continue;
            }
            path += "/" + part;
            try {
                c.stat(path);
            } catch (SftpException e) {
                c.mkdir(path);
            }
        }
        File[] files = local.listFiles();
        for (File f : files == null ? new File[0] : files) {
            if (f.isDirectory()) {
                upload(c, f, dir + "/" + f.getName());
            } else {
                c.put(f.getPath(), dir + "/" + f.getName());
            }
        }
    }

    /** A file's path below its service's folder in the trace folder ('/' separated). */
    private static String relative(String service, File f) {
        File dir = TraceStandIn.folder("rtmt.standin.traces");
        if (dir == null) {
            return f.getName();
        }
        return new File(dir, service).getAbsoluteFile().toPath().normalize()
                .relativize(f.getAbsoluteFile().toPath().normalize()).toString().replace(File.separatorChar, '/');
    }

    private static void log(String line) {
        System.out.println("[trace schedule] " + line);
    }
}
