/*
 * Configures motion detection on an Axis camera for one event proxy point, then reports the
 * outcome back to that proxy. The event server entry and motion window are resolved first, because
 * their ids are held in fields that both action steps read. Each action step then sets the
 * action's Enabled parameter and binds it to motion start or motion stop. Any exception ends the
 * sequence and is reported as a write failure.
 */
package com.tridium.naxisVideo.event.enableEvents;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.event.BAxisVideoEventPointId;
import com.tridium.naxisVideo.event.BAxisVideoEventProxyExt;
import com.tridium.naxisVideo.event.enableEvents.AxisParameterUtil.ReadGroupException;
import com.tridium.naxisVideo.event.enableEvents.AxisParameterUtil.UnableToAddGroupException;
import com.tridium.naxisVideo.event.enableEvents.AxisParameterUtil.UnableToUpdateParameterException;

import java.net.UnknownHostException;

/**
 * AxisEnableDetectionRunnable is responsible for enabling / disabling events in the Axis video device.
 *
 */
public class AxisEnableDetectionRunnable
  implements Runnable
{
  
  protected BAxisVideoCamera avCamera;
  
  protected BAxisVideoEventProxyExt avProxy;
  
  protected BAxisVideoEventPointId eventPointId;

  protected EventServerUtil eventServerUtil;
  
  /**
   * Set by findOrAddEventServerEntry and passed to EventActionUtil, so it is still null if an
   * action step runs before that method.
   */
  protected String eventServerId;
  
  protected MotionWindowUtil motionWindowUtil;
 
  /**
   * Set by findOrAddMotionDetectionWindow and passed to MotionDetectionUtil in both action steps.
   */
  protected String motionWindowId;
  
  /**
   * Holds "yes" or "no", written as the value of each action's Enabled parameter.
   */
  protected String enableDetection;
  
  public void findOrAddEventServerEntry() throws UnknownHostException, 
    ReadGroupException, 
    UnableToAddGroupException, UnableToUpdateParameterException
  {
    eventServerId = eventServerUtil.getIdForTheEventServerWithIpOfThisStationInAxisCam(eventPointId.getEventServer());
  }
  
  public void findOrAddMotionDetectionWindow() throws ReadGroupException, UnableToAddGroupException
  {
    motionWindowId = motionWindowUtil.getMotionWindowId(eventPointId.getMotionWindow());
  }
  
  public void findOrAddMotionStartedEvent() throws 
    ReadGroupException, UnableToUpdateParameterException, UnableToAddGroupException
  {
    EventActionUtil eventActionUtil = new EventActionUtil(avCamera, eventPointId.getActionStart(), eventServerId);
    String eventId = eventActionUtil.getActionId();
    // For an action id A the parameter written is "A.Enabled".
    String enabledStr = eventId + ".Enabled";
    AxisParameterUtil.updateParameter(avCamera, enabledStr, enableDetection);
    new MotionDetectionUtil(avCamera, eventId, motionWindowId, avProxy.getEventTypeEnum()).triggerEventOnMotionStart();
  }
  
  public void findOrAddMotionStoppedEvent() throws 
    ReadGroupException, UnableToUpdateParameterException, UnableToAddGroupException
  {
    EventActionUtil eventActionUtil = new EventActionUtil(avCamera, eventPointId.getActionStop(), eventServerId);
    String eventId = eventActionUtil.getActionId();
    String enabledStr = eventId + ".Enabled";
    AxisParameterUtil.updateParameter(avCamera, enabledStr, enableDetection);
    new MotionDetectionUtil(avCamera, eventId, motionWindowId, avProxy.getEventTypeEnum()).triggerEventOnMotionStop();
  }

  public void run()
  {
    try 
    {
      // The order of these four calls is required, since the two action steps read ids stored by
      // the first two.
      findOrAddEventServerEntry();
      findOrAddMotionDetectionWindow();
      findOrAddMotionStartedEvent();
      findOrAddMotionStoppedEvent();
      
      // Reached only when all four steps complete, echoing the proxy's own write value.
      avProxy.writeOk(avProxy.getWriteValue());
    } 
    catch (Exception e)
    {
      // Any failure, including an unresolved host, skips the remaining steps and passes the
      // exception text to writeFail.
      e.printStackTrace();
      avProxy.writeFail(e.toString());
    }
  }
  
  public AxisEnableDetectionRunnable(BAxisVideoCamera avCamera, 
    BAxisVideoEventProxyExt avProxy, boolean enableDetection)
  {
    this.avCamera = avCamera;
    this.avProxy = avProxy;

    eventServerUtil = new EventServerUtil(avCamera);
    motionWindowUtil = new MotionWindowUtil(avCamera);
    
    eventPointId = avProxy.getPointId();
    this.enableDetection = enableDetection ? "yes" : "no";
  }
  
}
