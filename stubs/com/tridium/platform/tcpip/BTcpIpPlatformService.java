/*
 * Stand-in for Niagara's com.tridium.platform.tcpip.BTcpIpPlatformService (the
 * host's platform service; not installed here).
 */
package com.tridium.platform.tcpip;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTcpIpPlatformService
  extends BComponent
{
  public static final Type TYPE = Sys.loadType(BTcpIpPlatformService.class);
  public Type getType() { return TYPE; }
}
