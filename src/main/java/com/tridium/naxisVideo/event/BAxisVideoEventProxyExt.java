/*
 * Proxy extension for Axis camera event points, whose values arrive as events rather than reads.
 * Subscribe and unsubscribe do nothing, and writes are refused. Detection on the camera is turned
 * on or off by posting an AxisEnableDetectionRunnable, carrying an enable flag, to the camera's
 * network for asynchronous execution. When the extension starts it clears stale status and, if
 * enableDetectionOnBoot is set, enables detection. The event type is read from the point id, which
 * the discovery leaf fills in.
 */
package com.tridium.naxisVideo.event;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.BAxisVideoNetwork;
import com.tridium.naxisVideo.event.enableEvents.AxisEnableDetectionRunnable;
import com.tridium.ndriver.util.SfUtil;
import com.tridium.nvideo.event.BVideoEventProxyExt;
import com.tridium.videoDriver.enums.BVideoEventTypesEnum;

import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAxisVideoEventProxyExt extends BVideoEventProxyExt
{


  public BAxisVideoEventPointId getPointId() { return (BAxisVideoEventPointId)get(pointId); }
  public void setPointId(BAxisVideoEventPointId v) { set(pointId, v, null); }

  public boolean getEnableDetectionOnBoot() { return getBoolean(enableDetectionOnBoot); }
  public void setEnableDetectionOnBoot(boolean v) { setBoolean(enableDetectionOnBoot, v, null); }

  public Type getType() { return TYPE; }

  /**
   * Proxy ext pointId
   *
   */
  public static final Property pointId = newProperty(0, new BAxisVideoEventPointId(), SfUtil.incl("ed"));


  /**
   * The default is true, so a newly created event point enables detection each time the extension
   * starts.
   */
  public static final Property enableDetectionOnBoot = newProperty(0, true, SfUtil.incl("ed.un")
     );

  public static final Type TYPE = Sys.loadType(BAxisVideoEventProxyExt.class);


  public void videoProxyExtStarted()
  {
    // clear the stale status
    setStale(false, null);

    // do enable detection on start
    if (getEnableDetectionOnBoot())
      enableDetection();
  }

  /**
   * This casts the camera to BAxisVideoCamera and its network to BAxisVideoNetwork, so a camera of
   * another type throws ClassCastException. The flag true asks the worker to enable detection.
   */
  public void doEnableDetection()
  {
    BAxisVideoCamera camera = (BAxisVideoCamera)getVideoCamera();
    AxisEnableDetectionRunnable worker
       = new AxisEnableDetectionRunnable(camera, this, true);
    ((BAxisVideoNetwork)camera.getNetwork()).postAsync(worker);
  }

  /**
   * This is the same path as doEnableDetection with the flag false, so the worker disables
   * detection.
   */
  public void doDisableDetection()
  {
    BAxisVideoCamera camera = (BAxisVideoCamera)getVideoCamera();
    AxisEnableDetectionRunnable worker
       = new AxisEnableDetectionRunnable(camera, this, false);
    ((BAxisVideoNetwork)camera.getNetwork()).postAsync(worker);
  }

  /**
   * Get the device ext type for the proxy ext.
   */
  public Type getDeviceExtType()
  {
    return BAxisVideoEventCameraExt.TYPE;
  }

  /**
   * Hook callback for enabling or disabling the detection.
   */
  protected void implEnableDetection(boolean enable) throws Exception
  {

  }

  /**
   * Nothing to read on subscribe.
   */
  public synchronized void readSubscribed(Context cx) throws Exception
  {
  }

  /**
   * Event points are not writeable.
   */
  public boolean write(Context cx) throws Exception
  {
    // Every write throws, so event points with this extension cannot be commanded.
    throw new BajaRuntimeException("BMilestoneEventProxyExt " + getDisplayName(cx) + " is not writeable");
  }

  /**
   * Nothing to do on unsubscribe.
   */
  public void readUnsubscribed(Context cx) throws Exception 
  {
  }
  
  /**
   * The type of event specified in the discovered point extension.
   */
  public BVideoEventTypesEnum getEventTypeEnum()
  {
    // For a point created from the motion-detected leaf, this returns motionStarted, the value set
    // by that leaf's updateTarget.
    return getPointId().getNiagaraEventType();
  }

}
