/*
 * Stand-in for Niagara's javax.baja.net.BHttpProxyService (the net module):
 * the HTTP proxy's status and fault cause, and the proxy log.
 */
package javax.baja.net;

import javax.baja.log.Log;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

public class BHttpProxyService
  extends BComponent
{
  public static final Property status = newProperty(0, BStatus.ok, null);
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public static final Property faultCause = newProperty(0, "", null);
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }

  public static final Log log = Log.getLog("web.proxy");
}
