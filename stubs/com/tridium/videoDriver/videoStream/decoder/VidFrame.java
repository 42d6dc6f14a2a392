/*
 * Stand-in for Niagara's com.tridium.videoDriver.videoStream.decoder.VidFrame
 * (the videoDriver host module): one video frame's data and time.
 */
package com.tridium.videoDriver.videoStream.decoder;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BAbsTime;

public class VidFrame
{
  public ByteBuffer rawData;
  public BAbsTime timeIndex;
}
