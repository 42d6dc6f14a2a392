/*
 * Stand-in for Niagara's com.tridium.videoDriver.enums.BVideoResolutionEnum (the videoDriver host module).
 */
package com.tridium.videoDriver.enums;

import javax.baja.sys.BFrozenEnum;

public final class BVideoResolutionEnum
  extends BFrozenEnum
{
  public static final BVideoResolutionEnum low = new BVideoResolutionEnum(0, "low");
  public static final BVideoResolutionEnum medium = new BVideoResolutionEnum(1, "medium");
  public static final BVideoResolutionEnum high = new BVideoResolutionEnum(2, "high");

  private BVideoResolutionEnum(int ordinal, String tag) { super(ordinal, tag); }
}
