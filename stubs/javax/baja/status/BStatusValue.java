/*
 * Stand-in for Niagara's javax.baja.status.BStatusValue (the host): a value
 * with its status.
 */
package javax.baja.status;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;

public class BStatusValue
  extends BStruct
{
  public static final Property status = newProperty(0, BStatus.ok, null);
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
}
