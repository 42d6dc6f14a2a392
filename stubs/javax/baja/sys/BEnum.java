/*
 * Stand-in for Niagara's javax.baja.sys.BEnum (the host): an ordinal with a tag.
 */
package javax.baja.sys;

public abstract class BEnum
  extends BSimple
{
  public abstract int getOrdinal();

  public abstract String getTag();

  public String toString() { return getTag(); }
}
