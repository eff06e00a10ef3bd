/*
 * Serves certificate data as downloads through Struts DownloadAction, which streams whatever
 * StreamInfo getStreamInfo returns. The mapping path selects a certificate, a certificate signing
 * request or the certificate trust list. Each branch fetches the bytes from the CertificateManager
 * instance, calls releaseInstance, wraps the bytes in ByteArrayStreamInfo and sets an attachment
 * Content-disposition header. A download audit record is written after the branch for every path.
 */
package com.cisco.ccm.cmplatform.actions;

import com.cisco.ccm.cmplatform.forms.CertificateForm;
import com.cisco.ccm.common.utilities.AuditLogUtil;
import com.cisco.vos.platform.api.manager.CertificateManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DownloadAction;

/**
 * This class provides an action for processing Certificate Management
 * requests such as downloading
 */
public class CertificateDownloadAction extends DownloadAction 
{
	protected StreamInfo getStreamInfo(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception 
	{
		String contentType = "application/octet-stream";
		CertificateForm certForm = (CertificateForm) form;
		ByteArrayStreamInfo returnStream = null;
		String action = mapping.getPath();
		
		// An unknown path leaves returnStream null and sets no header, but the audit record below
		// is still written.
		if( action.equalsIgnoreCase( "/certificateDownload" ) ) 
		{
			byte[] data = CertificateManager.getInstance().getCertificate(certForm.getGroup(), certForm.getType(), certForm.getName(), certForm.getFilename());
			CertificateManager.getInstance().releaseInstance();
			returnStream = new ByteArrayStreamInfo(contentType, data);
		
			response.setHeader("Content-disposition", "attachment; filename=" + certForm.getFilename());
		} 
		else if( action.equalsIgnoreCase( "/certificateDownloadCsr" )) 
		{
			// Name may carry the group as "certName:groupName"
			StringTokenizer tokenizer = new StringTokenizer( certForm.getName(), ":");
			// For example, "web:grp" gives certName "web" and group "grp", and "web" alone takes
			// the group from the form. In "a:b:c" only "a" and "b" are used. An empty name makes
			// the first nextToken throw NoSuchElementException.
			String groupName = "";
			String certName = tokenizer.nextToken();
			
			if (tokenizer.hasMoreElements())
			{
				groupName = tokenizer.nextToken();
			}
			else 
			{
				groupName = certForm.getGroup();
			}
		

			byte[] csr = CertificateManager.getInstance().getCertificateSigningRequest(groupName, certName, false);
			CertificateManager.getInstance().releaseInstance();
			returnStream = new ByteArrayStreamInfo(contentType, csr);
			
			// The file is named after the certificate part only, with ".csr" appended, e.g.
			// "web.csr".
			response.setHeader("Content-disposition", "attachment; filename=" + certName + ".csr");			
		} 
		else if( action.equalsIgnoreCase( "/certificateDownloadCtl" )) 
		{
			byte [] csr = CertificateManager.getInstance().getCertificateTrustList();
			CertificateManager.getInstance().releaseInstance();
			returnStream = new ByteArrayStreamInfo(contentType, csr);
		
		    // The trust list always downloads under the fixed name CTLFile.tlv.
		    response.setHeader("Content-disposition", "attachment; filename=CTLFile.tlv");
		}
		
		// Written with the form's name for all three paths, before DownloadAction copies the
		// stream, so it records the request rather than a completed transfer.
		AuditLogUtil.logPlaformAudit("Download certificate " + certForm.getName() + ". ", request.getRemoteUser(), request.getRemoteAddr(), 5, certForm.getAuditEventType(), 0);

		return returnStream;
	}
	
	/**
	 * Keeps the given byte array without copying it. Each getInputStream call returns a new
	 * ByteArrayInputStream over that array, so every read starts at the first byte.
	 */
	protected class ByteArrayStreamInfo implements StreamInfo 
	{
		protected String contentType;
		protected byte[] bytes;

		public ByteArrayStreamInfo(String contentType, byte[] bytes) 
		{
			this.contentType = contentType;
			this.bytes = bytes;
		}

		public String getContentType() 
		{
			return contentType;
		}

		public InputStream getInputStream() throws IOException 
		{
			return new ByteArrayInputStream(bytes);
		}
	}
}
