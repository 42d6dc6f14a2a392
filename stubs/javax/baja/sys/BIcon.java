/*
 * Stand-in for Niagara's javax.baja.sys.BIcon (the host): an icon's ord.
 */
package javax.baja.sys;

public final class BIcon
  extends BSimple
{
  public static BIcon make(String ord) { return new BIcon(ord); }

  private BIcon(String ord) { this.ord = ord; }

  public String toString() { return ord; }

  private final String ord;
}
