/*
 * Reads capture times from Axis JPEG comments in MJPEG frames. A comment that starts with the
 * bytes 10 and 1 is read as a timestamp, and every other comment goes to the parent decoder.
 */
package com.tridium.naxisVideo;

import com.tridium.videoDriver.videoStream.decoder.GenericMjpegDecoder;
import com.tridium.videoDriver.videoStream.decoder.VidFrame;

import java.io.IOException;
import java.util.Calendar;

import javax.baja.io.ByteBuffer;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BajaRuntimeException;

public class AxisVideoMjpegDecoder
  extends GenericMjpegDecoder
{

  private static final int BEGIN_AXIS_JPEG_COMMENT    = 10;

  private static final int BEGIN_AXIS_TIMESTAMP_COMMENT = 1;

  /**
   * The timestamp is four bytes of seconds followed by one byte of hundredths.
   */
  protected void processJpegComment(VidFrame f, byte[] buffer, int offset, int length)
  {
    if (buffer != null)
    {
      ByteBuffer bBuffer = new ByteBuffer(buffer);
      bBuffer.seek(offset);
      try
      {
        if (length > 0 && bBuffer.read() == BEGIN_AXIS_JPEG_COMMENT)
        {
          if ((length > 1) && (bBuffer.read() == BEGIN_AXIS_TIMESTAMP_COMMENT))
          {
            // Example: 100 seconds and 25 hundredths give 100*1000 + 25*10 = 100250 ms.
            long millis = (bBuffer.readInt() & 0xFFFFFFFF) * 1000L + (bBuffer.read() & 0x00FF) * 10;

            Calendar cal = Calendar.getInstance();
            // Subtracts the current zone and DST offset from the camera's clock reading.
            millis = millis - (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET));
            f.timeIndex = BAbsTime.make(millis);
          }
          else
          {
            super.processJpegComment(f, buffer, offset, length);
          }
        }

        else
        {
          super.processJpegComment(f, buffer, offset, length);
        }
      }
      catch (IOException e)
      {
        // The buffer is already in memory, so an IOException is rethrown as a runtime exception.
        throw new BajaRuntimeException("Caught IOException while not even performing IO!!!", e);
      }
    }
    else
    {
      super.processJpegComment(f, buffer, offset, length);
    }

  }
}
