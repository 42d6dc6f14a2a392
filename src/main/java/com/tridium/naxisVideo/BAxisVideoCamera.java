package com.tridium.naxisVideo;

import com.tridium.naxisVideo.datatypes.BAxisVideoPanTiltZoomSettings;
import com.tridium.naxisVideo.datatypes.BAxisVideoResolutionSettings;
import com.tridium.naxisVideo.event.BAxisVideoEventCameraExt;
import com.tridium.naxisVideo.identify.BAxisVideoCameraDeviceId;
import com.tridium.naxisVideo.messages.AxisRtspVideoStreamRequest;
import com.tridium.naxisVideo.messages.AxisVideoMoveToPresetRequest;
import com.tridium.naxisVideo.messages.AxisVideoPanTiltRequest;
import com.tridium.naxisVideo.messages.AxisVideoStorePresetRequest;
import com.tridium.naxisVideo.util.AxisHttpUtil;
import com.tridium.naxisVideo.util.BAxisUserNameAndPassword;
import com.tridium.naxisVideo.util.BAxisVideoCameraInfo;
import com.tridium.ndriver.comm.http.NHttpRequest;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.videoDriver.enums.BVideoCompressionEnum;
import com.tridium.videoDriver.enums.BVideoFrameRateEnum;
import com.tridium.videoDriver.enums.BVideoPanTiltEnum;
import com.tridium.videoDriver.enums.BVideoResolutionEnum;
import com.tridium.videoDriver.videoStream.BIVideoSource;
import com.tridium.videoDriver.videoStream.BPlaybackParams;
import com.tridium.videoDriver.videoStream.IVideoDestination;

import javax.baja.driver.BDevice;
import javax.baja.log.Log;
import javax.baja.security.BPassword;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import org.baja.ffmpeg.enums.BCodecIdEnum;

/**
 * The Axis Video Camera streams MJPEG video over HTTP, or MPEG-4 and
 * H.264 video over RTSP, pans and tilts, goes to and stores presets,
 * and holds the camera's event points.
 *
 */

public class BAxisVideoCamera
  extends BDevice
  implements BIVideoSource
{

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  /**
   * The camera's identity: its url address.
   */
  public static final Property videoDeviceId =
    newProperty(0, new BAxisVideoCameraDeviceId(), null);

  /**
   * Information about the camera.
   */
  public static final Property cameraInfo =
    newProperty(0, new BAxisVideoCameraInfo(), null);

  /**
   * User name and password of the camera's HTTP interface.
   */
  public static final Property credentials =
    newProperty(0, new BAxisUserNameAndPassword(), null);

  /**
   * Axis resolutions for the low, medium and high video resolutions.
   */
  public static final Property resolutionSettings =
    newProperty(0, new BAxisVideoResolutionSettings(), null);

  /**
   * Degrees of the slow, medium and fast pan and tilt moves.
   */
  public static final Property panTiltZoomSettings =
    newProperty(0, new BAxisVideoPanTiltZoomSettings(), null);

  /**
   * The camera's event points.
   */
  public static final Property events =
    newProperty(0, new BAxisVideoEventCameraExt(), null);

  /**
   * Resolution of the RTSP stream.
   */
  public static final Property preferredResolution =
    newProperty(0, BVideoResolutionEnum.medium, null);

  /**
   * Compression of the RTSP stream.
   */
  public static final Property preferredCompression =
    newProperty(0, BVideoCompressionEnum.medium, null);

  /**
   * Frame rate of the RTSP stream.
   */
  public static final Property preferredFrameRate =
    newProperty(0, BVideoFrameRateEnum.medium, null);

  /**
   * Codec of the RTSP stream, used for high compression.
   */
  public static final Property highCompressionCodec =
    newProperty(0, BCodecIdEnum.ffmpeg_CODEC_ID_MPEG4, null);

  /**
   * RTSP host and path of the camera's media: address/axis-media/media.amp
   */
  public static final Property hostName =
    newProperty(0, "", null);

  /**
   * RTSP port of the camera.
   */
  public static final Property controlPort =
    newProperty(0, 554, null);

  /**
   * RTP data port.
   */
  public static final Property dataPort =
    newProperty(0, 6970, null);

  /**
   * Request the RTP data over TCP.
   */
  public static final Property useTcpTransport =
    newProperty(0, false, null);

  /**
   * User name of the camera's RTSP interface.
   */
  public static final Property rtspUsername =
    newProperty(0, "", null);

  /**
   * Password of the camera's RTSP interface.
   */
  public static final Property rtspPassword =
    newProperty(0, BPassword.make(""), null);

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  /**
   * Get the videoDeviceId property.
   * @see #videoDeviceId
   */
  public BAxisVideoCameraDeviceId getVideoDeviceId() { return (BAxisVideoCameraDeviceId)get(videoDeviceId); }

  /**
   * Set the videoDeviceId property.
   * @see #videoDeviceId
   */
  public void setVideoDeviceId(BAxisVideoCameraDeviceId v) { set(videoDeviceId, v, null); }

  /**
   * Get the cameraInfo property.
   * @see #cameraInfo
   */
  public BAxisVideoCameraInfo getCameraInfo() { return (BAxisVideoCameraInfo)get(cameraInfo); }

  /**
   * Set the cameraInfo property.
   * @see #cameraInfo
   */
  public void setCameraInfo(BAxisVideoCameraInfo v) { set(cameraInfo, v, null); }

  /**
   * Get the credentials property.
   * @see #credentials
   */
  public BAxisUserNameAndPassword getCredentials() { return (BAxisUserNameAndPassword)get(credentials); }

  /**
   * Set the credentials property.
   * @see #credentials
   */
  public void setCredentials(BAxisUserNameAndPassword v) { set(credentials, v, null); }

  /**
   * Get the resolutionSettings property.
   * @see #resolutionSettings
   */
  public BAxisVideoResolutionSettings getResolutionSettings() { return (BAxisVideoResolutionSettings)get(resolutionSettings); }

  /**
   * Set the resolutionSettings property.
   * @see #resolutionSettings
   */
  public void setResolutionSettings(BAxisVideoResolutionSettings v) { set(resolutionSettings, v, null); }

  /**
   * Get the panTiltZoomSettings property.
   * @see #panTiltZoomSettings
   */
  public BAxisVideoPanTiltZoomSettings getPanTiltZoomSettings() { return (BAxisVideoPanTiltZoomSettings)get(panTiltZoomSettings); }

  /**
   * Set the panTiltZoomSettings property.
   * @see #panTiltZoomSettings
   */
  public void setPanTiltZoomSettings(BAxisVideoPanTiltZoomSettings v) { set(panTiltZoomSettings, v, null); }

  /**
   * Get the events property.
   * @see #events
   */
  public BAxisVideoEventCameraExt getEvents() { return (BAxisVideoEventCameraExt)get(events); }

  /**
   * Set the events property.
   * @see #events
   */
  public void setEvents(BAxisVideoEventCameraExt v) { set(events, v, null); }

  /**
   * Get the preferredResolution property.
   * @see #preferredResolution
   */
  public BVideoResolutionEnum getPreferredResolution() { return (BVideoResolutionEnum)get(preferredResolution); }

  /**
   * Set the preferredResolution property.
   * @see #preferredResolution
   */
  public void setPreferredResolution(BVideoResolutionEnum v) { set(preferredResolution, v, null); }

  /**
   * Get the preferredCompression property.
   * @see #preferredCompression
   */
  public BVideoCompressionEnum getPreferredCompression() { return (BVideoCompressionEnum)get(preferredCompression); }

  /**
   * Set the preferredCompression property.
   * @see #preferredCompression
   */
  public void setPreferredCompression(BVideoCompressionEnum v) { set(preferredCompression, v, null); }

  /**
   * Get the preferredFrameRate property.
   * @see #preferredFrameRate
   */
  public BVideoFrameRateEnum getPreferredFrameRate() { return (BVideoFrameRateEnum)get(preferredFrameRate); }

  /**
   * Set the preferredFrameRate property.
   * @see #preferredFrameRate
   */
  public void setPreferredFrameRate(BVideoFrameRateEnum v) { set(preferredFrameRate, v, null); }

  /**
   * Get the highCompressionCodec property.
   * @see #highCompressionCodec
   */
  public BCodecIdEnum getHighCompressionCodec() { return (BCodecIdEnum)get(highCompressionCodec); }

  /**
   * Set the highCompressionCodec property.
   * @see #highCompressionCodec
   */
  public void setHighCompressionCodec(BCodecIdEnum v) { set(highCompressionCodec, v, null); }

  /**
   * Get the hostName property.
   * @see #hostName
   */
  public String getHostName() { return getString(hostName); }

  /**
   * Set the hostName property.
   * @see #hostName
   */
  public void setHostName(String v) { setString(hostName, v, null); }

  /**
   * Get the controlPort property.
   * @see #controlPort
   */
  public int getControlPort() { return getInt(controlPort); }

  /**
   * Set the controlPort property.
   * @see #controlPort
   */
  public void setControlPort(int v) { setInt(controlPort, v, null); }

  /**
   * Get the dataPort property.
   * @see #dataPort
   */
  public int getDataPort() { return getInt(dataPort); }

  /**
   * Set the dataPort property.
   * @see #dataPort
   */
  public void setDataPort(int v) { setInt(dataPort, v, null); }

  /**
   * Get the useTcpTransport property.
   * @see #useTcpTransport
   */
  public boolean getUseTcpTransport() { return getBoolean(useTcpTransport); }

  /**
   * Set the useTcpTransport property.
   * @see #useTcpTransport
   */
  public void setUseTcpTransport(boolean v) { setBoolean(useTcpTransport, v, null); }

  /**
   * Get the rtspUsername property.
   * @see #rtspUsername
   */
  public String getRtspUsername() { return getString(rtspUsername); }

  /**
   * Set the rtspUsername property.
   * @see #rtspUsername
   */
  public void setRtspUsername(String v) { setString(rtspUsername, v, null); }

  /**
   * Get the rtspPassword property.
   * @see #rtspPassword
   */
  public BPassword getRtspPassword() { return (BPassword)get(rtspPassword); }

  /**
   * Set the rtspPassword property.
   * @see #rtspPassword
   */
  public void setRtspPassword(BPassword v) { set(rtspPassword, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BAxisVideoCamera.class);

////////////////////////////////////////////////////////////////
// Network
////////////////////////////////////////////////////////////////

  public BAxisVideoNetwork getAxisVideoNetwork() { return (BAxisVideoNetwork)getNetwork(); }

////////////////////////////////////////////////////////////////
// Video
////////////////////////////////////////////////////////////////

  /**
   * Stream video to the destination: high compression over RTSP with
   * the high compression codec, any other compression as MJPEG over HTTP.
   */
  public void streamToDestination(BPlaybackParams params, IVideoDestination destination)
  {
    if (params.getCompression() == BVideoCompressionEnum.high)
    {
      AxisRtspVideoStreamRequest req = new AxisRtspVideoStreamRequest(getHttpAddress(), this, params);
      req.setVideoSource(this);
      req.setVideoDestination(destination);
      req.setPlaybackParams(params);
      destination.receiveVideoStream(req.makeVideoStream());
    }
    else
    {
      AxisHttpUtil.streamToDestination(this, params, destination);
    }
  }

////////////////////////////////////////////////////////////////
// Pan, tilt and presets
////////////////////////////////////////////////////////////////

  public void onMove(BVideoPanTiltEnum move)
    throws Exception
  {
    sendRequest(new AxisVideoPanTiltRequest(getHttpAddress(), this, move));
  }

  public void doMoveToPreset(BDynamicEnum preset)
    throws Exception
  {
    sendRequest(new AxisVideoMoveToPresetRequest(getHttpAddress(), this, preset));
  }

  public void doStorePreset(BDynamicEnum preset)
    throws Exception
  {
    sendRequest(new AxisVideoStorePresetRequest(getHttpAddress(), this, preset));
  }

  /**
   * Send a request with the camera's credentials, logging any text the camera answers.
   */
  private void sendRequest(NHttpRequest req)
    throws Exception
  {
    req.addBasicAuthorization(getCredentials().getUsername(), getCredentials().getPassword().getString());
    String answer = new String(getAxisVideoNetwork().hcomm().sendRequest(req).getData()).trim();
    if (answer.length() > 0) log.message(getName() + ": " + answer);
  }

  /**
   * The camera's HTTP address: its url address on port 80.
   */
  private BIpAddress getHttpAddress()
  {
    return new BIpAddress(getVideoDeviceId().getUrlAddress(), 80);
  }

  private static final Log log = Log.getLog("naxisVideo");
}
