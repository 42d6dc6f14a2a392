package com.tridium.naxisVideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tridium.videoDriver.enums.BVideoCompressionEnum;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.IVideoStream;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.baja.gx.Graphics;
import javax.baja.ui.BWidget;

import org.baja.ffmpeg.enums.BCodecIdEnum;
import org.junit.Test;

import standin.AxisCamera;
import standin.AxisTestSupport;

/**
 * RTSP video, MPEG-4 or H.264, frames rebuilt from RTP, network figures painted.
 */
public class AxisFfmpegMpeg4DecoderTest
  extends AxisTestSupport
{
  @Test
  public void h264FrameIsRebuiltFromWholeAndFragmentedUnits() throws Exception
  {
    cam.setHighCompressionCodec(BCodecIdEnum.ffmpeg_CODEC_ID_H264);
    ByteArrayOutputStream expected = new ByteArrayOutputStream();
    expected.write(START);
    expected.write(AxisCamera.SPS);
    expected.write(START);
    expected.write(AxisCamera.PPS);
    for (byte[] nal : AxisCamera.makeNalUnits(0))
    {
      expected.write(START);
      expected.write(nal);
    }
    assertArrayEquals(expected.toByteArray(), streamFrame(null));
    assertTrue(lastDescribe().endsWith("?resolution=640x480&compression=33&fps=20&videocodec=h264"));
  }

  @Test
  public void mpeg4FrameIsJoinedFromPacketsAndFiguresArePainted() throws Exception
  {
    cam.getResolutionSettings().setMedium("480x360");
    BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
    System.setProperty("trace", "axisipcamera.mpeg4.rtsp.networkinfo");
    try
    {
      assertArrayEquals(AxisCamera.makeFrame("mpeg4", 0), streamFrame(image));
    }
    finally
    {
      System.clearProperty("trace");
    }
    assertTrue(lastDescribe().endsWith("?resolution=480x360&compression=33&fps=20&videocodec=mpeg4"));
    int painted = 0;
    for (int y = 0; y < 480; y++)
      for (int x = 0; x < 640; x++)
        if (image.getRGB(x, y) != 0xFF000000) painted++;
    assertTrue("painted pixels " + painted, painted > 1000);
  }

  @Test
  public void emptyHostNameGivesNoStream()
  {
    cam.setHostName("");
    List<IVideoStream> streams = new ArrayList<>();
    BPlaybackParams params = new BPlaybackParams();
    params.setCompression(BVideoCompressionEnum.high);
    cam.streamToDestination(params, streams::add);
    assertNull(streams.get(0));
  }

  private byte[] streamFrame(BufferedImage overlay)
  {
    BPlaybackParams params = new BPlaybackParams();
    params.setCompression(BVideoCompressionEnum.high);
    List<byte[]> frames = new ArrayList<>();
    cam.streamToDestination(params, stream ->
    {
      try
      {
        AxisFfmpegMpeg4Decoder decoder = new AxisFfmpegMpeg4Decoder(cam);
        decoder.setInputStream(stream.getInputStream());
        frames.add(decoder.readFrame().rawData.toByteArray());
        if (overlay != null)
        {
          BWidget widget = new BWidget();
          widget.setBounds(0, 0, 640, 480);
          decoder.paintImage(new Graphics(overlay.createGraphics()), widget);
        }
        stream.closeVideoStream();
      }
      catch (Exception e)
      {
        throw new AssertionError(e);
      }
    });
    return frames.get(0);
  }

  private String lastDescribe()
  {
    String last = null;
    synchronized (camera.requests)
    {
      for (String r : camera.requests) if (r.startsWith("rtsp:")) last = r;
    }
    return last;
  }

  private static final byte[] START = { 0, 0, 0, 1 };

}
