/*
 * Stand-in for Niagara's javax.baja.sys.BObject (the host, not available here):
 * the root of the Baja object model, with only the members this module calls.
 */
package javax.baja.sys;

public class BObject
{
  public Type getType() { return Sys.loadType(getClass()); }

  public String toString(Context cx) { return toString(); }

  public boolean equivalent(Object obj) { return equals(obj); }
}
