package com.cisco.ccm.admin.utilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Merges two web.xml files.
 *
 */
public class MergeWebXml extends Task {

    private static final Log log = LogFactory.getLog(MergeWebXml.class);

    String srcWebXml; //source web.xml file.
    String destWebXml; // destination web.xml file.

    // Some intermediate files.
    String tmpSrcWebXml;
    String tmpDestWebXml;

    ArrayList<Exclude> excludeList = new ArrayList<Exclude>();

    // Some strings.
    static final String SERVLET = "<servlet>";
    static final String SERVLET_MAPPING = "<servlet-mapping>";

	/**
	 * The source is first filtered into a temporary copy when excludes are set, then spliced into
	 * the destination before its first servlet-mapping.
	 */
	public void execute() throws BuildException {

		if (srcWebXml == null) {
          throw new BuildException("srcWebXml not specified.");
		}

		if (destWebXml == null) {
          throw new BuildException("destWebXml not specified.");
		}
		removeExcludes();
		mergeWebXml();
	}

	/*
	 * Remove the exclusions.
	 */
	private void removeExcludes() {

		// Without excludes the source file is merged as is and no temporary copy is made.
		if (excludeList.size() <= 0) {
			tmpSrcWebXml = srcWebXml;
			return;
		} else {
			tmpSrcWebXml = srcWebXml + ".tmp";
		}

		BufferedReader inputStream = null;
		PrintWriter outputStream = null;

		try {

			inputStream = new BufferedReader(new FileReader(srcWebXml));
			outputStream = new PrintWriter(new FileWriter(tmpSrcWebXml));
			String inLine = null, firstLine = null;
			Boolean foundMatch = false;
			Boolean eof = false;

			// Element detection is line-based: it requires the opening tag past column zero and
			// assumes each copied servlet or servlet-mapping spans exactly five lines, opening tag and
			// name line plus three more.
			while ((inLine = inputStream.readLine()) != null && !eof) {

				// If the line contains a <servlet> element, then read the next line. 
				if (inLine.indexOf(SERVLET) > 0 || inLine.indexOf(SERVLET_MAPPING) > 0) {


					firstLine = inLine;
					foundMatch = false;
					inLine = inputStream.readLine();

					if (inLine != null) {

						// Now check if the second line contains the <servlet-name> or <url-pattern> that is in the exclude list.
						for (Iterator<Exclude> it = excludeList.iterator(); it.hasNext(); ) {
							Exclude exclude = it.next();
							
							// A match is a substring test anywhere past the first column of the
							// second line, so an exclude name that is part of a longer servlet
							// name also removes that element.
							if (inLine.indexOf(exclude.getName()) > 0) {
								foundMatch = true;
								break;
							}
						}
					} else {
						eof = true;
						continue;
					}

					// If the servlet or servlet-mapping matches something in the exclude list, skip it.
					if (foundMatch) {
						// Skips the remaining lines of the excluded element up to its closing tag.
						String endTag = firstLine.indexOf(SERVLET_MAPPING) > 0 ? "</servlet-mapping>" : "</servlet>";
						while (inLine.indexOf(endTag) < 0) {
							inLine = inputStream.readLine();
							if (inLine == null) {
								eof = true;
								break;
							}
						}
						continue;
					}
						
						// Write the servlet or servlet-mapping tags.
					outputStream.println(firstLine);
					outputStream.println(inLine);

					// Copy the rest of the servlet or servlet-mapping element
					for (int i = 0 ; i < 3; i++) {
						inLine = inputStream.readLine();
						if (inLine == null) {
							eof = true;
							break;
						}
						outputStream.println(inLine);
					}
				} else {
					// For anything other than the servlet or servlet-mapping, just write it out.
					outputStream.println(inLine);
				}
			} //Outer-while loop.
		} catch (Exception e) {
			log.error("Exception caught", e);
			throw new BuildException("MergeWebXml Error");
		} finally {
			try {
				if (outputStream != null)
					outputStream.close();
				if (inputStream != null)
					inputStream.close();
			} catch (Exception e) {
				log.error("Exception caught", e);
			}
		}
	}

	/*
	 * Merge source web.xml with destination web.xml.
	 */
	private void mergeWebXml() {

		// Output goes to a temporary file that later replaces destWebXml by rename, so a failed
		// copy leaves the original untouched.
		tmpDestWebXml = destWebXml + ".tmp";

		BufferedReader inDestWebXml = null;
		BufferedReader inSrcWebXml = null;
		PrintWriter outputStream = null;

		try {

			inDestWebXml = new BufferedReader(new FileReader(destWebXml));
			inSrcWebXml = new BufferedReader(new FileReader(tmpSrcWebXml));
			outputStream = new PrintWriter(new FileWriter(tmpDestWebXml));
			String inLine = null, firstLine = null;
			Boolean foundMatch = false;

			while ((inLine = inDestWebXml.readLine()) != null) {

				// Merge as soon as you encounter the first <servlet-mapping>
				if (!foundMatch && inLine.indexOf(SERVLET_MAPPING) > 0) {

					foundMatch = true;
					firstLine = inLine;

					while ((inLine = inSrcWebXml.readLine()) != null) {
						outputStream.println(inLine);
					}

					outputStream.println(firstLine);
				} else {
					outputStream.println(inLine);
				}
			}
		} catch (Exception e) {
			log.error("Exception caught", e);
			throw new BuildException("MergeWebXml Error");
		} finally {
			try {

			if (outputStream != null)
				outputStream.close();
			if (inSrcWebXml != null)
				inSrcWebXml.close();
			} catch (Exception e) {
				log.error("Exception caught", e);
			} finally {
			try {
			if (inDestWebXml != null)
				inDestWebXml.close();
			} catch (Exception e) {
				log.error("Exception caught", e);
			}
			}
		}
        //Rename the tmpDestWebXml file to the legit one.
		try {
			File file = new File(tmpDestWebXml);
			// The boolean result of renameTo is ignored, so a failed rename leaves the temporary
			// file and an unchanged destination without any error.
			file.renameTo(new File(destWebXml));
		} catch (Exception e) {
			log.error("Exception caught", e);
			throw new BuildException("MergeWebXml Error");
		}
	}

    public String getSrcWebXml() {
        return srcWebXml;
    }

    public void setSrcWebXml(String srcWebXml) {
        this.srcWebXml = srcWebXml;
    }

    public String getDestWebXml() {
        return destWebXml;
    }

    public void setDestWebXml(String destWebXml) {
        this.destWebXml = destWebXml;
    }

	/**
	 * Ant calls this for each nested exclude element, then sets the name on the returned object.
	 */
	public Exclude createExclude() {
		Exclude exc = new Exclude();
		excludeList.add(exc);
		return exc;
	}

	/**
	 * Exclude class is used to build a list of servlets
	 * to be excluded and not merged.
	 *
	 */
	public class Exclude {
		String name;
		public void setName (String name) {
			this.name = name;
		}
		public String getName() {
			return this.name;
		}
	}
}
