/*
 * Stand-in for Niagara's com.tridium.videoDriver.enums.BVideoCompressionEnum (the videoDriver host module; ordinal 0 is low).
 */
package com.tridium.videoDriver.enums;

import javax.baja.sys.BFrozenEnum;

public final class BVideoCompressionEnum
  extends BFrozenEnum
{
  public static final BVideoCompressionEnum low = new BVideoCompressionEnum(0, "low");
  public static final BVideoCompressionEnum medium = new BVideoCompressionEnum(1, "medium");
  public static final BVideoCompressionEnum high = new BVideoCompressionEnum(2, "high");
  public static final BVideoCompressionEnum none = new BVideoCompressionEnum(3, "none");

  private BVideoCompressionEnum(int ordinal, String tag) { super(ordinal, tag); }
}
