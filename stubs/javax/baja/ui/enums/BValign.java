/*
 * Stand-in for Niagara's javax.baja.ui.enums.BValign (the bajaui module): a
 * vertical alignment.
 */
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;

public final class BValign
  extends BFrozenEnum
{
  public static final BValign bottom = new BValign(2, "bottom");

  private BValign(int ordinal, String tag) { super(ordinal, tag); }
}
