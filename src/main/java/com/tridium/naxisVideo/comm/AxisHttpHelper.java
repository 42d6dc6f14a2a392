/*
 * Fetches the platform TCP/IP service from the station registry, discarding it, and returns null
 * for content reads.
 */
package com.tridium.naxisVideo.comm;

import com.tridium.platform.tcpip.BTcpIpPlatformService;

import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;

public class AxisHttpHelper
{
	protected byte[] readContent() throws Exception
	{
		return null;
	}

	protected void makeConnection() throws Exception
	{
		try
		{
			// A missing service, or a failed cast (a RuntimeException), is caught below, so
			// makeConnection returns normally either way.
			BTcpIpPlatformService _service =
			  (BTcpIpPlatformService)Sys.getService(BTcpIpPlatformService.TYPE);
		}
		catch (ServiceNotFoundException snfe)
		{
		}
		catch (RuntimeException runX)
		{
		}
	}
}
