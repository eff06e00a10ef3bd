/*
 * Sends a cancel command for one schedule ID to a node's on-demand status URL on its own thread,
 * so the caller does not block on the HTTP exchange.
 */
package com.cisco.ccm.serviceability.rtmt.tct;

import com.cisco.ccm.serviceability.rtmt.ui.UrlFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class TraceCancelThread extends Thread
{	
	String schId;
	String nodeName;	
	byte bytes[] = new byte[5000];
	public TraceCancelThread(String s1,String s2)
	{
		schId = s1;
		nodeName = s2;
	}
	public void run()
	{
		try
		{
		
			OutputStream out ;
			URL url = UrlFactory.GetOnDemandStatusURL(nodeName);
			URLConnection con = ConnectionHandler.getInstance().getURLConnection(url.toString());
			// Headers are set before the output stream is opened, and cookies are stored once the
			// input stream holds the response.
			UrlFactory.setAuthenticationHeader(con);
			out=TraceUtil.handleCookie4URLOutputConnection(con);
			out.write(("cmd=cancel&schId="+schId).getBytes());
			out.flush();
			InputStream in = con.getInputStream();
			TraceUtil.storeCookies(con);
					
			int x=0;
			StringBuffer sb = new StringBuffer();
			
			while((x=in.read())!=-1)
			{
				sb.append((char)x);
			}
		
		}catch(Exception e)
		{	
			e.printStackTrace();
		}	
	}
}
