/*
 * Stand-in for Niagara's com.tridium.videoDriver.enums.BVideoEventTypesEnum (the videoDriver host module).
 */
package com.tridium.videoDriver.enums;

import javax.baja.sys.BFrozenEnum;

public final class BVideoEventTypesEnum
  extends BFrozenEnum
{
  public static final BVideoEventTypesEnum motionStarted = new BVideoEventTypesEnum(0, "motionStarted");
  public static final BVideoEventTypesEnum motionStopped = new BVideoEventTypesEnum(1, "motionStopped");
  public static final BVideoEventTypesEnum customEvent = new BVideoEventTypesEnum(2, "customEvent");

  private BVideoEventTypesEnum(int ordinal, String tag) { super(ordinal, tag); }
}
