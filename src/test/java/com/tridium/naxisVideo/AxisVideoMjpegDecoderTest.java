package com.tridium.naxisVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tridium.videoDriver.enums.BVideoCompressionEnum;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.decoder.VidFrame;

import java.util.ArrayList;
import java.util.List;

import javax.baja.security.BPassword;
import javax.baja.sys.BajaRuntimeException;

import org.junit.Test;

import standin.AxisTestSupport;

/**
 * Live MJPEG video over HTTP, frames time-stamped from the Axis JPEG comment.
 */
public class AxisVideoMjpegDecoderTest
  extends AxisTestSupport
{
  @Test
  public void framesCarryTheCameraTime() throws Exception
  {
    cam.getResolutionSettings().setMedium("320x240");
    long before = System.currentTimeMillis() / 10 * 10;
    List<VidFrame> frames = stream(BVideoCompressionEnum.medium, 3);
    long after = System.currentTimeMillis();
    assertEquals(3, frames.size());
    for (VidFrame f : frames)
    {
      long t = f.timeIndex.getMillis();
      assertTrue(t + " within " + before + ".." + after, t >= before && t <= after && t % 10 == 0);
    }
    String query = lastVideoRequest();
    assertTrue(query, query.contains("&resolution=320x240&compression=30&fps=15"));
  }

  @Test
  public void emptyResolutionSettingSendsNone() throws Exception
  {
    stream(BVideoCompressionEnum.none, 1);
    String query = lastVideoRequest();
    assertTrue(query, !query.contains("resolution") && query.contains("compression=0&fps=15"));
  }

  @Test
  public void commentThatIsNotAxisKeepsNoTime()
  {
    VidFrame f = new VidFrame();
    new AxisVideoMjpegDecoder().processJpegComment(f, new byte[] { 'x', 0x0A, 0x02, 0, 0, 0, 1, 1 }, 1, 7);
    assertNull(f.timeIndex);
  }

  @Test
  public void wrongPasswordGivesNoStream() throws Exception
  {
    cam.getCredentials().setPassword(BPassword.make("wrong"));
    try
    {
      stream(BVideoCompressionEnum.low, 1);
      fail();
    }
    catch (BajaRuntimeException e)
    {
      assertEquals("Unable to establish stream", e.getMessage());
    }
  }

  private List<VidFrame> stream(BVideoCompressionEnum compression, int count)
  {
    BPlaybackParams params = new BPlaybackParams();
    params.setCompression(compression);
    List<VidFrame> frames = new ArrayList<>();
    cam.streamToDestination(params, stream ->
    {
      try
      {
        AxisVideoMjpegDecoder decoder = new AxisVideoMjpegDecoder();
        decoder.setInputStream(stream.getInputStream());
        for (int i = 0; i < count; i++) frames.add(decoder.readFrame());
        stream.closeVideoStream();
      }
      catch (Exception e)
      {
        throw new AssertionError(e);
      }
    });
    return frames;
  }

  private String lastVideoRequest()
  {
    String last = null;
    synchronized (camera.requests)
    {
      for (String r : camera.requests) if (r.contains("video.cgi")) last = r;
    }
    return last;
  }

}
