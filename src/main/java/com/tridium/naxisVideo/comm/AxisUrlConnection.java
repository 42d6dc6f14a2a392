package com.tridium.naxisVideo.comm;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.baja.net.BHttpProxyService;
import javax.baja.net.HttpConnection;
import javax.baja.net.UrlConnection;
import javax.baja.status.BStatus;

/**
 * Extends UrlConnection to allow for multiple HTTP requests on a persistent connection.
 *
 */

public class AxisUrlConnection extends UrlConnection
{  	  
	//
	//  UrlConnection overrides
	//
	 
	protected int readResponse(InputStream in) throws IOException
	{
		setStatusLine(new HttpConnection.StatusLine(this, in));
		StringBuffer sb = new StringBuffer(30);

		int c = 0;
		do
		{
			sb.setLength(0);
			c = in.read();
			if (c == '\r' || c == '\n') break; // empty line -> end

			if (c == -1)
			{
				close();
				throw new EOFException("End of input while reading response.");
			}
			while (c != -1 && c != ':') { sb.append((char)c); c = in.read(); }
			if (c == -1)
			{
				close();
				throw new EOFException("End of input while reading response.");
			}
			String name = sb.toString();
			while (true)
			{
				c = in.read();
				if (c != ' ') break;
			}
			if (c == -1)
			{
				close();
				throw new EOFException("End of input while reading response.");
			}
			sb.setLength(0);
			while (c != -1 && c != '\r')
			{
				sb.append((char)c);
				c = in.read();
				if (c == '\n') break;
			}
			if (c == -1)
			{
				close();
				throw new EOFException("End of input while reading response.");
			}
			if (c == '\r') in.read(); // consume the \n following \r
			String value = sb.toString();
			
			// add name and value to url connection header hashtable
			if (name != null && value != null)
			{
				getResponseHeaderFields().put(name.toLowerCase(), value);
			}
		}
		while(true);

		// consume the \n of a \r\n terminated empty line
		if (c == '\r') in.read();

		// check for close header and set flag to indicate persistence of this connection
		String connectionHeaderValue = getResponseHeader("Connection");
		if (connectionHeaderValue != null && connectionHeaderValue.equalsIgnoreCase("close"))
		{
			if (getStatusLine().getStatusCode() != 302)
			{
				allowMultipleRequests = false;
			}
		}
		
		if (proxy != null)
		{
			switch (getStatusLine().getStatusCode())
			{
				case 407:
				case 502:
				case 504:
					proxy.setStatus(BStatus.makeFault(proxy.getStatus(), true));
					proxy.setFaultCause(getStatusLine().getMessage());
					BHttpProxyService.log.error(getStatusLine().getMessage() + " (HTTP " + getStatusLine().getStatusCode() + ')');
					break;
				default:
					proxy.setStatus(BStatus.makeFault(proxy.getStatus(), false));
					proxy.setFaultCause("");
					break;
			}
		}
		return getStatusLine().getStatusCode();
	}

	// 
	//  Properties
	// 

	/** Proxy service whose status reflects proxy related HTTP responses. */
	BHttpProxyService proxy;

	/** Flag to indicate if multiple requests are allowed on the connection. */
	boolean allowMultipleRequests;
	
	//
	//  Construction and initialization
	//
	
	private final void initDefaults()
	{
		allowMultipleRequests = true;
	}
	
	public AxisUrlConnection(URL url) 
	{
		super(url);
		initDefaults();
	}
	
}
