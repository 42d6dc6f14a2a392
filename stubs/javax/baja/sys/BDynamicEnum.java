/*
 * Stand-in for Niagara's javax.baja.sys.BDynamicEnum (the host): an enum value
 * made at run time, such as a preset name.
 */
package javax.baja.sys;

public final class BDynamicEnum
  extends BEnum
{
  public static BDynamicEnum make(int ordinal, String tag) { return new BDynamicEnum(ordinal, tag); }

  private BDynamicEnum(int ordinal, String tag)
  {
    this.ordinal = ordinal;
    this.tag = tag;
  }

  public int getOrdinal() { return ordinal; }

  public String getTag() { return tag; }

  private final int ordinal;
  private final String tag;
}
