/*
 * Stand-in for Niagara's javax.baja.control.BControlPoint (the host): a point
 * with its proxy extension.
 */
package javax.baja.control;

import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

public class BControlPoint
  extends BComponent
{
  public static final Property proxyExt = newProperty(0, new BAbstractProxyExt(), null);
  public BAbstractProxyExt getProxyExt() { return (BAbstractProxyExt)get(proxyExt); }
  public void setProxyExt(BAbstractProxyExt v) { set(proxyExt, v, null); }
}
