package com.tridium.naxisVideo.event.enableEvents;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.event.enableEvents.AxisParameterUtil.UnableToUpdateParameterException;
import com.tridium.videoDriver.enums.BVideoEventTypesEnum;

/**
 * MotionDetectionUtil makes the link between an event source (onMotionStart or onMotionStop for example)
 * and the proper event action for an Axis camera.
 * 
 */
public class MotionDetectionUtil
{
  
  /**
   * avCamera is used to access useful resources.
   */
  protected BAxisVideoCamera avCamera;
  
  /**
   * eventTypeId is the reference key.
   */
  protected String eventTypeId;
  
  /**
   * motionWindowIdShort is the motion window key without the "Motion." prefix.
   */
  protected String motionWindowIdShort;
  
  /**
   * niagaraEventType decides whether / or \ is used for the motion trigger.
   */
  protected BVideoEventTypesEnum niagaraEventType;
  
  
  /**
   * triggerEventOnMotionStart sets the software input of the event for the motion start action.
   */
  public void triggerEventOnMotionStart()
    throws UnableToUpdateParameterException
  {
    if (niagaraEventType == BVideoEventTypesEnum.motionStarted)
    {
      AxisParameterUtil.updateParameter(avCamera, 
        eventTypeId + ".SWInput", motionWindowIdShort + ":/");
    }
    else if (niagaraEventType == BVideoEventTypesEnum.motionStopped)
    {
      AxisParameterUtil.updateParameter(avCamera, 
        eventTypeId + ".SWInput", motionWindowIdShort + ":\\");
    }
  }
  
  /**
   * triggerEventOnMotionStop sets the software input of the event for the motion stop action.
   */
  public void triggerEventOnMotionStop()
    throws UnableToUpdateParameterException
  {
    if (niagaraEventType == BVideoEventTypesEnum.motionStarted)
    {
      AxisParameterUtil.updateParameter(avCamera, 
        eventTypeId + ".SWInput", motionWindowIdShort + ":\\");
    }
    else if (niagaraEventType == BVideoEventTypesEnum.motionStopped)
    {
      AxisParameterUtil.updateParameter(avCamera, 
        eventTypeId + ".SWInput", motionWindowIdShort + ":/");
    }
  }
  
  /**
   * Constructor
   */ 
  public MotionDetectionUtil(BAxisVideoCamera avCamera, 
    String eventTypeId, String motionWindowId, BVideoEventTypesEnum niagaraEventType)
  {
    this.avCamera = avCamera;
    this.eventTypeId = eventTypeId;
    motionWindowIdShort = motionWindowId.substring(7);
    this.niagaraEventType = niagaraEventType;
  }
  
}
