/*
 * Presents a CSV file, or a stream copied into a temporary file, as a read-only memory-mapped
 * buffer handed out line by line. readLines decodes fixed-size chunks of the mapping into trimmed
 * lines, growing the chunk when a line is longer than it. readLine returns those lines one at a
 * time and fetches a new batch whenever one runs out. resetReader rewinds so a caller can scan the
 * file more than once. The line batch, its countdown and the end-of-file flag are static, so every
 * instance shares them.
 */
package com.cisco.ccm.serviceability.rtmt.precanned.perfmonLog;

import com.cisco.ccm.serviceability.rtmt.utils.Debug;
import com.cisco.ccm.serviceability.rtmt.utils.DebugPriority;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Vector;

public class HugeDataHandler {
	//input
	int _total_len = 0;
	FileChannel _channel;
	MappedByteBuffer _mappedBuf;
	/**
	 * Chunk size in bytes; doubled when a chunk holds no line break, and kept at the larger size
	 * afterwards.
	 */
	int _buf_size = 4*1024;
	
	//output
	protected String _tmpFileBase ="temp_file_";
    protected File _tmpFile = null;
    /**
     * Static, so each stream load on any instance gets a new name, temp_file_0.csv,
     * temp_file_1.csv and so on, relative to the working directory.
     */
    protected static int _tmpFileIndex = 0;
	
	//reading line
	protected static int _lineCountdown = 0;
	/**
	 * Shared across instances, so reading from two handlers in turn mixes their lines.
	 */
	protected static Vector _lines = null;
	
	protected static boolean _end_of_file = false;
	
	public boolean load_data(InputStream is){
		try
		{
			String fn = _tmpFileBase + _tmpFileIndex + ".csv";
			_tmpFileIndex++;
			
			_tmpFile = new File(fn);
			
			RandomAccessFile raf = new RandomAccessFile(_tmpFile, "rw");
			// Empties any file already at this name before writing.
			raf.setLength(0);
			_channel = raf.getChannel();			
			
			byte[] buf = new byte[2048];
			int read_length = 0;
			
			while( (read_length = is.read(buf)) != -1 ) {
				_total_len += read_length;
				ByteBuffer byte_buf = ByteBuffer.wrap(buf, 0, read_length);
				_channel.write(byte_buf);
			}
			
			// A mapping stays valid after its channel is closed, so the buffer is still readable
			// after the next line.
			_mappedBuf = _channel.map(FileChannel.MapMode.READ_ONLY, 0, _total_len);
			_channel.close();
			
		} 
	    // If we catch a checked exception, we need to do something with it
		catch (IOException ioEx)
		{
			Debug.trace("HugeDataHandler::load_data()", DebugPriority.DP_ERROR, "IOEx:" + ioEx.getMessage());
			return false;
		}
		
		return true;
	}
	
	public boolean load_data(String filename){
		try
	    {
		    File f = new File(filename);
	        
	        RandomAccessFile raf = new RandomAccessFile(f, "r");
	        _channel = raf.getChannel();
	        
	        // The size is cast to int, which is also the largest length map accepts.
	        _total_len = (int)_channel.size();	        
	        
	       _mappedBuf = _channel.map(FileChannel.MapMode.READ_ONLY, 0, _total_len);
	       _channel.close();
	    } 
	    // If we catch a checked exception, we need to do something with it
	    catch (IOException ioEx)
	    {
			Debug.trace("HugeDataHandler::load_data()", DebugPriority.DP_ERROR, "IOEx:" + ioEx.getMessage());
			return false;
	    }
		
	    return true;
	}
	
	public boolean save_data(String filename){
		try
		{
			// Only the stream loader creates the temporary file, so after a load by filename this
			// returns false.
			if( _tmpFile == null ) return false;
			
			FileChannel src = (new FileInputStream(_tmpFile.getPath())).getChannel();
			FileChannel dest = (new FileOutputStream(filename)).getChannel();			
			
			dest.transferFrom(src, 0, src.size());
			
			src.close();
			dest.close();
		} 
	    // If we catch a checked exception, we need to do something with it
		catch (IOException ioEx)
		{
			Debug.trace("HugeDataHandler::save_data()", DebugPriority.DP_ERROR, "IOEx:" + ioEx.getMessage());
			return false;
		}
		
		return true;
	}
	
	public String readLine(){
		// A countdown of 0 means the batch is used up, so a new one is fetched; an empty batch
		// means the data has ended.
		if( _lineCountdown == 0 ) {
			_lines = readLines(); 
			_lineCountdown = _lines.size();
			if( _lineCountdown == 0 ) {
				return null;
			}
		}
		
		if( _lines == null || _lineCountdown <= 0 ) return null;
		else {
			// Counts from the front: with 5 lines, countdown 5 returns element 0 and countdown 1
			// returns element 4.
			String ret = (String)_lines.elementAt(_lines.size() - _lineCountdown);
			_lineCountdown--;
			return ret;
		}
	}
	
	/**
	 * Needed before each full scan; clearing the countdown makes the next readLine fetch a fresh
	 * batch from offset 0.
	 */
	public void resetReader(){
		if( _mappedBuf != null ){
			_mappedBuf.position(0);
			_end_of_file = false;
			_lineCountdown = 0;
		}
	}
	
	protected Vector readLines(){
		
		Vector ret = new Vector();
		
		if( _end_of_file ) return ret;
		
		// Kept so the chunk can be reread from here at a larger size.
		int pos = _mappedBuf.position();		
		
		byte[] buf = null;
		String[] lines = null;
		String s = null; 
		int i = 0;
		while(true){
			buf = new byte[_buf_size];
			
			try{
				// A bulk get that needs more bytes than remain throws without moving anything,
				// which lets the handler below read exactly the remainder.
				_mappedBuf.get(buf);
			}catch(BufferUnderflowException ex2)
			{
				Debug.trace("HugeDataHandler::readLines()", DebugPriority.DP_ERROR, "Ex:" + ex2.getMessage());
				
				_end_of_file = true;
				
				//finish reading
				buf = new byte[_mappedBuf.remaining()];
				_mappedBuf.get(buf);
				// Bytes decode with the platform charset, and trim drops the '\r' of CRLF endings.
				// An empty remainder still yields one empty string, which callers see as a blank
				// line.
				lines = (new String(buf)).split("\n");
				for(i = 0; i < lines.length; ++ i){
					ret.add(lines[i].trim());
				}
				return ret;
			}
			
			
			s = new String(buf);
			// split drops trailing empty strings, so a chunk ending in '\n' yields only whole
			// lines, while any other chunk ends in a partial element.
			lines = s.split("\n");
			
			if( lines.length == 1 ) {
				//a single line ending exactly at the buffer end is complete
				if( buf[buf.length-1] == '\n' )
					break;
				
				//no line break in the buffer: retry with a larger buffer
				_mappedBuf.position(pos);
				
				_buf_size *= 2;
			} else break;
		}
		
		for(i = 0; i < lines.length; ++i){
			// The last element is a whole line only when the chunk's final byte is '\n'.
			if( i == lines.length-1 ) {
				if( buf[buf.length-1] != '\n' ) {
					//partial last line: rewind so it is read again next time
					int newpos = _mappedBuf.position() - lines[i].length();
					_mappedBuf.position(newpos);							
				} else {
					ret.add(lines[i].trim());
				}
			} else {
				ret.add(lines[i].trim());
			}
		}
		
		return ret;
	}
	//test code
	public static void main(String args[])
	{
	}
}
