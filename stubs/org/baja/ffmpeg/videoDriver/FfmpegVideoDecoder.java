/*
 * Stand-in for Niagara's org.baja.ffmpeg.videoDriver.FfmpegVideoDecoder (the
 * ffmpeg host module): reads frames from a video input stream; decodes nothing.
 */
package org.baja.ffmpeg.videoDriver;

import com.tridium.videoDriver.videoStream.decoder.VidFrame;

import java.io.InputStream;

import javax.baja.gx.Graphics;
import javax.baja.ui.BWidget;

import org.baja.ffmpeg.enums.BCodecIdEnum;

public class FfmpegVideoDecoder
{
  public FfmpegVideoDecoder(BCodecIdEnum codec) { decoderCodecToUse = codec; }

  public void setInputStream(InputStream in) { videoIn = in; }

  public VidFrame readFrame()
    throws Exception
  {
    VidFrame frame = new VidFrame();
    readFrameData(frame);
    return frame;
  }

  public void readFrameData(VidFrame f)
    throws Exception
  {
  }

  public void paintImage(Graphics g, BWidget w)
  {
  }

  protected BCodecIdEnum decoderCodecToUse;
  protected InputStream videoIn;
}
