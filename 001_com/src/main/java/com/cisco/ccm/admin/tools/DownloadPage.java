/*
 * Builds an HTML download page that lists each .jar file in a given directory and writes it to
 * download.html in the working directory. The constructor does all of the work: it opens the
 * output file, builds a MyXML table with one row per jar, puts the table inside an ECS Html
 * document with instructions, then prints, flushes and closes the file. main only checks the
 * argument count.
 */
package com.cisco.ccm.admin.tools;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.apache.ecs.html.Head;
import org.apache.ecs.html.Html;
import org.apache.ecs.html.Title;

public class DownloadPage {

    public String suffix;
    public String path;
    /**
     * These file and writer fields are already closed by the time the constructor returns.
     */
    public File theFile;
    public FileWriter theFileWriter;
    public PrintWriter fileHandle;

    DownloadPage(String _path, String _suffix) throws IOException{

        this.suffix = _suffix;
        this.path = _path;

        // This is a relative name, so it resolves against the working directory, not against path.
        // createNewFile returns false if the file already exists, and the FileWriter below
        // truncates it either way.
        this.theFile = new File("download.html");
        this.theFile.createNewFile();

        this.theFileWriter = new FileWriter(theFile);
        this.fileHandle = new PrintWriter(this.theFileWriter);


        File upDir = new File(path);
        // listFiles returns null if path is not a readable directory, and files.length then throws
        // NullPointerException. Entries come back in no guaranteed order, so the row order can
        // vary.
        File []files = upDir.listFiles();
        MyXML aRow;
        MyXML table;
        String fileName = "INVALID";

        table = new MyXML("table");
        table.addElement(new MyXML("TR").addTag("bgcolor", "red")
            .addElement(new MyXML("TH", "Page Name"))
            .addElement(new MyXML("TH", "File Name")));

        System.out.println("DownloadPage :: File Listing");
        for(int ctr= 0; ctr < files.length; ctr++){
            fileName = files[ctr].getName();
            // The match is case-sensitive, so a file named Tool.JAR gets no row.
            if (fileName.endsWith(".jar")){
                aRow = new MyXML("TR").addTag("bgcolor", "white");
                // This cuts off the last four characters, so Phone.jar is shown as a bold Phone.
                aRow.addElement(new MyXML("TD",
                    "<b>" + fileName.substring(0,fileName.length()-new String(".jar").length()) +"</b>"));
                // ctr counts every directory entry, not just jars, so the logged indexes can skip
                // numbers.
                System.out.println("File [" + ctr + "] :: " + fileName);

                // The href is the bare file name, a relative URL, so it resolves against the
                // page's own location.
                aRow.addElement(new MyXML("TD")
                    .addElement(new MyXML("a").addTag("href", fileName)
                        .addElement(new MyXML("center")
                            .addElement(new MyJSP("img")
                                .addTag("src", "Save16.gif")
                                .addTag("border", "0")))));



                table.addElement(aRow);
            }
        }

        // The plain strings are added as raw text, so their br tags come out as markup.
        Html html = new Html().addElement(new Head().addElement(new Title("JAR Dowload Page")))
            .addElement(new MyXML("body").addTag("bgcolor", "black").addElement(new MyXML("font").addTag("color","white")
            .addElement(new MyXML("center").addElement("Seadragon 1.0 Generator - Dowloads"))
            .addElement("<br><br>")
            .addElement("- To get your jar file click on the icon next to the jar filename you would like to download.<br>")
            .addElement("- FTP this file to to your BUILD area under /WEB-INF/pages. <br>")
            .addElement("- jar -xvf filename.jar. <br>")
            .addElement("- This will create a filename directory will the following files contained therein: <br>")
            .addElement("       - XXX-title.jsp <br>")
            .addElement("       - XXXFindList-toolbar.jsp <br>")
            .addElement("       - XXXFindList.jsp <br>")
            .addElement("       - XXXFindList-content.jsp <br>")
            .addElement("       - XXX-toolbar.jsp <br>")
            .addElement("       - XXX-jumpmenu.jsp <br>")
            .addElement("       - XXX-content.jsp <br>")
            .addElement("       - XXX.ApplicationResources.properties <br>")
            .addElement("       - XXXForm.java <br>")
            .addElement("       - XXX.jsp <br>")
            .addElement("       - XXX.struts-config.xml <br>")
            .addElement("<br>")
            .addElement("- Copy the information in the filename.ApplicationResources.properties to the ApplicationResources.properties.<br>")
            .addElement("- Copy the information in the filename.struts-config.xml to the struts-config.xml.<br>")
            .addElement("- Move the XXXForm.java to src/com/cisco/ccm/admin/forms.<br>")
            .addElement("- Create a XXXEditAction.java and XXXSaveAction.java.<br>")
            .addElement("- Recompile and Redeploy.<br>")
            .addElement("<br><br>")
            .addElement(new MyXML("center").addElement(table))));
        // Closing the PrintWriter also closes the FileWriter it wraps. Closing that writer again
        // below has no effect.
        fileHandle.println(html.toString());
        this.fileHandle.flush();
        this.fileHandle.close();
        this.theFileWriter.close();
    }

    public static void main(String argv[]) throws IOException {
        // If fewer than two arguments are given, this prints the usage line and exits with status
        // 0.
        if(argv.length < 2) {
            System.out.println("java DownloadPage path file-suffix");
            System.exit(0);
        }
    }
}
