/*
 * Stand-in for Niagara's com.tridium.videoDriver.enums.BVideoPanTiltEnum (the videoDriver host module).
 */
package com.tridium.videoDriver.enums;

import javax.baja.sys.BFrozenEnum;

public final class BVideoPanTiltEnum
  extends BFrozenEnum
{
  public static final BVideoPanTiltEnum none = new BVideoPanTiltEnum(0, "none");
  public static final BVideoPanTiltEnum panRightSlow = new BVideoPanTiltEnum(1, "panRightSlow");
  public static final BVideoPanTiltEnum panRightMedium = new BVideoPanTiltEnum(2, "panRightMedium");
  public static final BVideoPanTiltEnum panRightFast = new BVideoPanTiltEnum(3, "panRightFast");
  public static final BVideoPanTiltEnum panRightTiltDownSlow = new BVideoPanTiltEnum(4, "panRightTiltDownSlow");
  public static final BVideoPanTiltEnum panRightTiltDownMedium = new BVideoPanTiltEnum(5, "panRightTiltDownMedium");
  public static final BVideoPanTiltEnum panRightTiltDownFast = new BVideoPanTiltEnum(6, "panRightTiltDownFast");
  public static final BVideoPanTiltEnum tiltDownSlow = new BVideoPanTiltEnum(7, "tiltDownSlow");
  public static final BVideoPanTiltEnum tiltDownMedium = new BVideoPanTiltEnum(8, "tiltDownMedium");
  public static final BVideoPanTiltEnum tiltDownFast = new BVideoPanTiltEnum(9, "tiltDownFast");
  public static final BVideoPanTiltEnum panLeftTiltDownSlow = new BVideoPanTiltEnum(10, "panLeftTiltDownSlow");
  public static final BVideoPanTiltEnum panLeftTiltDownMedium = new BVideoPanTiltEnum(11, "panLeftTiltDownMedium");
  public static final BVideoPanTiltEnum panLeftTiltDownFast = new BVideoPanTiltEnum(12, "panLeftTiltDownFast");
  public static final BVideoPanTiltEnum panLeftSlow = new BVideoPanTiltEnum(13, "panLeftSlow");
  public static final BVideoPanTiltEnum panLeftMedium = new BVideoPanTiltEnum(14, "panLeftMedium");
  public static final BVideoPanTiltEnum panLeftFast = new BVideoPanTiltEnum(15, "panLeftFast");
  public static final BVideoPanTiltEnum panLeftTiltUpSlow = new BVideoPanTiltEnum(16, "panLeftTiltUpSlow");
  public static final BVideoPanTiltEnum panLeftTiltUpMedium = new BVideoPanTiltEnum(17, "panLeftTiltUpMedium");
  public static final BVideoPanTiltEnum panLeftTiltUpFast = new BVideoPanTiltEnum(18, "panLeftTiltUpFast");
  public static final BVideoPanTiltEnum tiltUpSlow = new BVideoPanTiltEnum(19, "tiltUpSlow");
  public static final BVideoPanTiltEnum tiltUpMedium = new BVideoPanTiltEnum(20, "tiltUpMedium");
  public static final BVideoPanTiltEnum tiltUpFast = new BVideoPanTiltEnum(21, "tiltUpFast");
  public static final BVideoPanTiltEnum panRightTiltUpSlow = new BVideoPanTiltEnum(22, "panRightTiltUpSlow");
  public static final BVideoPanTiltEnum panRightTiltUpMedium = new BVideoPanTiltEnum(23, "panRightTiltUpMedium");
  public static final BVideoPanTiltEnum panRightTiltUpFast = new BVideoPanTiltEnum(24, "panRightTiltUpFast");

  private BVideoPanTiltEnum(int ordinal, String tag) { super(ordinal, tag); }
}
