/*
 * Stand-in for Niagara's javax.baja.ui.enums.BHalign (the bajaui module): a
 * horizontal alignment.
 */
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;

public final class BHalign
  extends BFrozenEnum
{
  public static final BHalign left = new BHalign(0, "left");

  private BHalign(int ordinal, String tag) { super(ordinal, tag); }
}
