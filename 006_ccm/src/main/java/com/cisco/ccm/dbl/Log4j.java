package com.cisco.ccm.dbl;

import javax.xml.parsers.FactoryConfigurationError;

import org.apache.log4j.xml.DOMConfigurator;

/**
 * <p>Title: Log4j</p>
 * <p>Description: A wrapper for log4j.</p>
 *
 */
public class Log4j {
    private static String LOG4J_XML_PATH =
        "/usr/local/cm/conf/dbl2j-idbl-log4j.xml";

    // synchronized so concurrent callers do not configure log4j at the same time
    public static synchronized void createAppender()
    {
        try {
            DOMConfigurator.configure( LOG4J_XML_PATH );
        } catch (FactoryConfigurationError tfce) {
            System.err.println("log4j configuration error: " + tfce.getMessage());
        }
    }
}
