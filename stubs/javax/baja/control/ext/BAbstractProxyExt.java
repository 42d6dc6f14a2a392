/*
 * Stand-in for Niagara's javax.baja.control.ext.BAbstractProxyExt (the host):
 * records the point's value read from the device, its status and fault cause.
 */
package javax.baja.control.ext;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

public class BAbstractProxyExt
  extends BComponent
{
  public static final Property status = newProperty(0, BStatus.stale, null);
  public BStatus getStatus() { return (BStatus)get(status); }

  public static final Property faultCause = newProperty(0, "", null);
  public String getFaultCause() { return getString(faultCause); }

  public static final Property readValue = newProperty(0, new BStatusValue(), null);
  public BStatusValue getReadValue() { return (BStatusValue)get(readValue); }

  public static final Property writeValue = newProperty(0, new BStatusValue(), null);
  public BStatusValue getWriteValue() { return (BStatusValue)get(writeValue); }

  public void readOk(BStatusValue v)
  {
    set(readValue, v.newCopy(), null);
    setStatus(BStatus.ok, "");
  }

  public void writeOk(BStatusValue v)
  {
    set(writeValue, v.newCopy(), null);
    setStatus(BStatus.ok, "");
  }

  public void writeFail(String cause) { setStatus(BStatus.fault, cause); }

  public void setStale(boolean stale, Context cx)
  {
    if (stale != ((getStatus().getBits() & BStatus.STALE) != 0))
      set(status, BStatus.make(getStatus().getBits() ^ BStatus.STALE), cx);
  }

  private void setStatus(BStatus s, String cause)
  {
    set(status, s, null);
    setString(faultCause, cause, null);
  }
}
