/*
 * Stand-in for Niagara's com.tridium.videoDriver.videoStream.BPlaybackParams
 * (the videoDriver host module): what a viewer asks of a stream.
 */
package com.tridium.videoDriver.videoStream;

import com.tridium.videoDriver.enums.BVideoCompressionEnum;
import com.tridium.videoDriver.enums.BVideoFrameRateEnum;
import com.tridium.videoDriver.enums.BVideoResolutionEnum;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;

public class BPlaybackParams
  extends BStruct
{
  public static final Property resolution = newProperty(0, BVideoResolutionEnum.medium, null);
  public BVideoResolutionEnum getResolution() { return (BVideoResolutionEnum)get(resolution); }
  public void setResolution(BVideoResolutionEnum v) { set(resolution, v, null); }

  public static final Property compression = newProperty(0, BVideoCompressionEnum.medium, null);
  public BVideoCompressionEnum getCompression() { return (BVideoCompressionEnum)get(compression); }
  public void setCompression(BVideoCompressionEnum v) { set(compression, v, null); }

  public static final Property frameRate = newProperty(0, BVideoFrameRateEnum.medium, null);
  public BVideoFrameRateEnum getFrameRate() { return (BVideoFrameRateEnum)get(frameRate); }
  public void setFrameRate(BVideoFrameRateEnum v) { set(frameRate, v, null); }
}
