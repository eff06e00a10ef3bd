/*
 * Holds one batinputdata row as a column map and turns it into INSERT SQL. An initialize call
 * creates the map and a fresh random GUID pkid. Each setter updates both its field and the
 * matching map entry, so the map mirrors what will be written. generateSQLForUpdate builds the
 * row's INSERT from that map, and generateSQLForUpdateIntoMap builds the batinputdatajobmap row
 * linking an input-data pkid to a job pkid.
 */
package com.cisco.ccm.admin.formhandlers;

import com.cisco.ccm.admin.utilities.DbRelatedUtil;
import com.cisco.ccm.admin.utilities.EnumUtil;
import com.cisco.ccm.dbl.RandomGUID;
import com.cisco.ccm.dbl.TypeTables.TypeBATFunction;

import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

final public class BulkInputData {

    /** pkid of the object (unique) */
    private String pkid = null;

    private final static Log LOG =
            LogFactory.getLog( BulkInputData.class );

    /**
     * Maps column name to value; null until initialize runs, so calling a setter first throws
     * NullPointerException.
     */
    private HashMap bulkinputdataCols = null;

    private long tkbatfunction;
    private long tkbatusage;
    private String name;
    private String data;

    public BulkInputData()
    {

    }

    /**
     * Here the name column comes only from the function lookup; if the lookup yields null, no name
     * entry is put in the map.
     */
    public void initialize( String data,long tkbatusage, long tkbatfunction, Locale theLocale ) throws Exception
    {
        bulkinputdataCols = new HashMap();
        // Create a pkid for this instance
		setPkid( new RandomGUID(false).toString() );

        setData(data);
        setTkbatusage(tkbatusage);
        setTkbatfunction( tkbatfunction, theLocale );
    }

    public void initialize( String name,String data,long tkbatusage, long tkbatfunction ) throws Exception
    {
        bulkinputdataCols = new HashMap();
        // Create a pkid for this instance
		setPkid( new RandomGUID(false).toString() );
        setName(name);
        setData(data);
        setTkbatusage(tkbatusage);
        setTkbatfunction(tkbatfunction);
    }

    /**
	 * Generate insert SQL for this instance.
	 * @return SQL needed for insert.
	 * @throws Exception if something goes wrong when generating SQL
	 */
	public String generateSQLForUpdate( ) throws Exception
	{
		String sql = null;

		try
		{
		// Any failure from building the string is logged and rethrown unchanged, so callers see
		// the original exception.
		sql = DbRelatedUtil.buildInsertString( bulkinputdataCols, "batinputdata" );

		}
		catch ( Exception e )
		{
			LOG.error( "generate sql failed.  " );
			throw e;
		}
		return sql;
	}

    /**
     * Each call makes its own GUID for the map row; both keys go through quoteLiteral so a single
     * quote cannot end the literal early.
     */
    public String generateSQLForUpdateIntoMap(String fkbatinputdata, String fkbatjob)
    throws Exception
    {

    	return "INSERT INTO batinputdatajobmap VALUES ('"+
    		new RandomGUID(false).toString() + "','" + quoteLiteral(fkbatinputdata) + "','"+quoteLiteral(fkbatjob)+"')";
    }

    /**
     * Doubles single quotes, e.g. O'Neil becomes O''Neil; null is returned as null.
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public String getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public String getPkid() {
        return pkid;
    }

    public long getTkbatfunction() {
        return tkbatfunction;
    }

    public long getTkbatusage() {
        return tkbatusage;
    }

    public void setData(String string) {
        data = string;
        bulkinputdataCols.put("data",string);
    }

    public void setName(String string) {
        name = string;
        bulkinputdataCols.put("name",string);
    }

    public void setPkid(String string) {
        pkid = string;
        bulkinputdataCols.put("pkid",string);
    }

    public void setTkbatfunction(long l, Locale theLocale) throws Exception {
        tkbatfunction = l;
        // Autoboxed to Long because the map holds objects.
        Long longVal = l;
        bulkinputdataCols.put("tkbatfunction",longVal);
        String name = EnumUtil.getName(TypeBATFunction.class, l, theLocale);
        if (name != null) {
            setName(name);
        }

    }

    public void setTkbatfunction(long l) throws Exception {
        tkbatfunction = l;
        Long longVal = l;
        bulkinputdataCols.put("tkbatfunction",longVal);
    }

    public void setTkbatusage(long l) {
        tkbatusage = l;
        Long longVal = l;
        bulkinputdataCols.put("tkbatusage",longVal);
    }

}
