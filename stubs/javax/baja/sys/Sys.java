/*
 * Stand-in for Niagara's javax.baja.sys.Sys (the host): type loading, services
 * (none are installed here) and the local host.
 */
package javax.baja.sys;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public final class Sys
{
  public static synchronized Type loadType(Class<?> cls)
  {
    Type t = types.get(cls);
    if (t == null) types.put(cls, t = new Type(cls));
    return t;
  }

  public static BComponent getService(Type type)
  {
    throw new ServiceNotFoundException(type.toString());
  }

  /** This machine: the loopback address. */
  public static InetAddress getLocalHost() { return InetAddress.getLoopbackAddress(); }

  private static final Map<Class<?>, Type> types = new HashMap<>();
}
