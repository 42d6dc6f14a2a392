/*
 * Opens an RTSP video stream from an Axis camera and exposes it as an IVideoStream.
 * makeVideoStream drops any earlier connection, builds a new RtspConnection from the camera's host
 * and ports, authorizes, connects with the query from getParameterString and starts playback. The
 * returned stream reads from and stops that connection. Connection details come from the
 * constructor's camera, while stream parameters come from setVideoSource, so both must be set
 * before makeVideoStream runs.
 */
package com.tridium.naxisVideo.messages;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.ndriver.comm.http.NHttpRequest;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.videoDriver.videoStream.BIVideoSource;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.IVideoDestination;
import com.tridium.videoDriver.videoStream.IVideoStream;

import java.io.IOException;
import java.io.InputStream;

import javax.baja.log.Log;
import javax.baja.rtsp.RtspConnection;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.LocalizableRuntimeException;

/**
 * This message requests an RTSP video stream from an Axis camera, with MJPEG (motion jpeg), MPEG4, or H264 (MPEG4 Part 10) encoding.
 */
public class AxisRtspVideoStreamRequest
  extends NHttpRequest
{
  // Default resolutions used when a resolution setting is empty.
  private static final String LOW_RES_DEFAULT = "320x240";
  private static final String MEDIUM_RES_DEFAULT = "640x480";
  private static final String HIGH_RES_DEFAULT = "704x480";

  // Constants for various video codecs.
  private static final String MPEG4_CODEC = "mpeg4";
  private static final String H264_CODEC = "h264";
  private static final String MJPEG_CODEC = "jpeg";

  private static final Log log = Log.getLog("naxisVideo.AxisRtspVideoStreamRequest");

  BAxisVideoCamera camera;
  BPlaybackParams playbackParams;
  /**
   * Shared by makeVideoStream and every stream it returns; each stream reads this field on every
   * call, so a later makeVideoStream that replaces it also changes what earlier streams read and
   * stop.
   */
  public RtspConnection videoConnection;
  protected IVideoDestination videoDestination;
  protected BIVideoSource videoSource;


  public int getResponseTimeOut() { return 30000; }

  public int getRetryCount() { return 0; }

  public String getMethod() { return "GET"; }

  public String getUri() { return ""; }

  public boolean processRtspStream(InputStream input) { return false; }

  @SuppressWarnings("deprecation")
  public IVideoStream makeVideoStream()
  {
    try
    {
      // Stops the previous connection so a repeated call does not leave it running beside the new
      // one.
      if (videoConnection != null)
      {
        videoConnection.stop();
        videoConnection = null;
      }

      // A connection is built only when the host name is non-empty and both ports are non-zero;
      // otherwise the field stays null and the check below throws.
      if (!"".equals(camera.getHostName()) && camera.getControlPort() != 0 && camera.getDataPort() != 0)
      {
        videoConnection =
          new RtspConnection(camera.getHostName(), camera.getControlPort(), camera.getDataPort(), camera.getUseTcpTransport());
      }

      if (videoConnection == null)
      {
        // Caught just below, so missing settings end as a logged error and a null return.
        throw new LocalizableRuntimeException("naxisVideo", "Please fill all the credentials");
      }

      // Credentials are set before connect, and play follows only a successful connect; any
      // exception here also yields null.
      videoConnection.setAuthorization(camera.getRtspUsername(), camera.getRtspPassword().getString());
      videoConnection.connect(getParameterString());
      videoConnection.play();
    }
    catch (Exception e)
    {
      log.error("Exception in makeVideoStream()", e);

      return null;
    }

    return new IVideoStream()
    {
      public final void closeVideoStream()
        throws IOException
      {
        try
        {
          if (videoConnection != null)
          {
            videoConnection.stop();
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }

      public final InputStream getInputStream()
      {
        try
        {
          // This method declares no checked exceptions, so an IOException is wrapped in a
          // BajaRuntimeException.
          return videoConnection.getInputStream();
        }
        catch (IOException e)
        {
          e.printStackTrace();
          throw new BajaRuntimeException(e);
        }
      }

      public final BPlaybackParams getPlaybackParams()
      {
        return playbackParams;
      }
    };
  }

  public void setPlaybackParams(BPlaybackParams playbackParams) { this.playbackParams = playbackParams; }

  public void setVideoDestination(IVideoDestination destination) { videoDestination = destination; }

  public IVideoDestination getVideoDestination() { return videoDestination; }

  public BIVideoSource getVideoSource() { return videoSource; }

  public void setVideoSource(BIVideoSource source) { this.videoSource = source; }

  /**
   * Builds the RTSP streaming URL parameter string from the camera's preferred
   * resolution, compression, frame rate and codec.
   */
  public String getParameterString()
  {
    // The video source must be a BAxisVideoCamera, else the cast throws ClassCastException.
    BAxisVideoCamera cam = (BAxisVideoCamera)getVideoSource();
    
    String resolutionProp = "resolution=";
    String resolution = "";
    // Ordinals 0, 1 and 2 pick the low, medium and high settings, each with its default when
    // empty; any other ordinal uses the medium default.
    switch (cam.getPreferredResolution().getOrdinal())
    {
      case 0:
        resolution = cam.getResolutionSettings().getLow();
        if (resolution.equals("")) resolution = LOW_RES_DEFAULT;
        break;
      case 1:
        resolution = cam.getResolutionSettings().getMedium();
        if (resolution.equals("")) resolution = MEDIUM_RES_DEFAULT;
        break;
      case 2:
        resolution = cam.getResolutionSettings().getHigh();
        if (resolution.equals("")) resolution = HIGH_RES_DEFAULT;
        break;
      default: // Medium Resolution
        resolution = MEDIUM_RES_DEFAULT;
        break;

    }
    resolutionProp = resolutionProp + resolution;
    
    int compressionSetting = cam.getPreferredCompression().getOrdinal();
    String compressionProp = "compression=";
    if (compressionSetting == 0) // Low Compression
    {
      compressionProp = compressionProp + "15";
    }
    else
    {
      // Ordinal 0 gives 15, others give ordinal times 33: ordinal 1 gives 33, ordinal 2 gives 66.
      compressionProp = compressionProp + (compressionSetting * 33); 
    }
    
    int framerateVal = cam.getPreferredFrameRate().getOrdinal();
    String framerateProp = "fps=";
    // Ordinal 3 gives fps=30; ordinal 0 gives fps=0.
    framerateProp = framerateProp + (framerateVal * 10);
    
    String videoCodecProp = "videocodec=";
   // Only ordinals 13 and 28 select mpeg4 and h264; every other ordinal falls back to jpeg.
   switch (cam.getHighCompressionCodec().getOrdinal())
    {
      case 13:
        videoCodecProp += MPEG4_CODEC;
        break;
      case 28:
        videoCodecProp += H264_CODEC;
        break;
      default: // MJPEG
        videoCodecProp += MJPEG_CODEC;
        break;
    }
    
    // Medium resolution with an empty setting, compression ordinal 2, frame rate ordinal 3 and
    // codec ordinal 28 give resolution=640x480&compression=66&fps=30&videocodec=h264.
    return resolutionProp + '&' + compressionProp + '&' + framerateProp + '&' + videoCodecProp;
  }
  
  
  public AxisRtspVideoStreamRequest(BIpAddress ip, BAxisVideoCamera cam, BPlaybackParams params)
  {
    super(ip);
    camera = cam;
    playbackParams = params;
  }
}
