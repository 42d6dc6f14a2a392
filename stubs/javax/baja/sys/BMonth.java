/*
 * Stand-in for Niagara's javax.baja.sys.BMonth (the host): ordinal 0 is January.
 */
package javax.baja.sys;

public final class BMonth
  extends BSimple
{
  public static BMonth make(int ordinal) { return new BMonth(ordinal); }

  private BMonth(int ordinal) { this.ordinal = ordinal; }

  public int getOrdinal() { return ordinal; }

  private final int ordinal;
}
