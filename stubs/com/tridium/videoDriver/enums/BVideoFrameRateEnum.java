/*
 * Stand-in for Niagara's com.tridium.videoDriver.enums.BVideoFrameRateEnum (the videoDriver host module).
 */
package com.tridium.videoDriver.enums;

import javax.baja.sys.BFrozenEnum;

public final class BVideoFrameRateEnum
  extends BFrozenEnum
{
  public static final BVideoFrameRateEnum low = new BVideoFrameRateEnum(1, "low");
  public static final BVideoFrameRateEnum medium = new BVideoFrameRateEnum(2, "medium");
  public static final BVideoFrameRateEnum high = new BVideoFrameRateEnum(3, "high");

  private BVideoFrameRateEnum(int ordinal, String tag) { super(ordinal, tag); }
}
