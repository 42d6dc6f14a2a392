package com.tridium.naxisVideo.event.enableEvents;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.event.enableEvents.AxisParameterUtil.ParameterNotFoundException;
import com.tridium.naxisVideo.event.enableEvents.AxisParameterUtil.ReadGroupException;
import com.tridium.naxisVideo.event.enableEvents.AxisParameterUtil.UnableToAddGroupException;
import com.tridium.naxisVideo.event.enableEvents.AxisParameterUtil.UnableToUpdateParameterException;

/**
 * EventActionUtil enables the Axis TCP server action.
 * 
 */
public class EventActionUtil
{
  
  /**
   * The avCamera object is used to access many useful methods.
   */
  protected BAxisVideoCamera avCamera;
  
  /**
   * The action message is a plain English description action.
   */
  protected String actionMessage;
  
  /**
   * The event server Id is the parameter key for the Niagara host inside the camera.
   */
  protected String shortEventServerId;
  
  /**
   * getActionId returns the parameter key as a string.
   */
  public String getActionId()
    throws ReadGroupException, UnableToUpdateParameterException, UnableToAddGroupException
  {
    String actionId = null;
    
    try
    {
      // Let's search for the action key first.  If it is not there we will
      // get a Parameter not found exception.
      actionId = AxisParameterUtil.queryGroup(avCamera, "Event.*.Actions.*.Message", actionMessage);
      
      // Now we changed the server to use the Niagara host
      actionId = actionId.substring(0, actionId.lastIndexOf('.'));
      String serverId = actionId + ".Server";
      AxisParameterUtil.updateParameter(avCamera, serverId, shortEventServerId);
      
      // keep only the event part of the key, without the leading prefix
      int indexOfPeriodForEventName = actionId.indexOf(".", 11);
      
      actionId = actionId.substring(5, indexOfPeriodForEventName);
    }
    catch (ParameterNotFoundException pnfe)
    {
      String eventParameters = 
        "Event&template=event&Event.E.Name=" + actionMessage +
        "&Event.E.Priority=2";
      
      String eventKey = AxisParameterUtil.addParameterGroup(avCamera, eventParameters);
      
      actionId = "Event." + eventKey;
      // the key returned for the added action is not needed
      AxisParameterUtil.addParameterGroup(avCamera, actionId + ".Actions"
        + "&" + "template=tcpaction"
        + "&" + actionId + ".Actions.A.Server=" + shortEventServerId
        + "&" + actionId + ".Actions.A.Message=" + actionMessage);
    }
    
    return actionId;
  }
  
  /**
   * Constructor
   */
  public EventActionUtil(BAxisVideoCamera avCamera, String actionMessage, String eventServerId)
  {
    this.avCamera = avCamera;
    actionMessage =
      AxisParameterUtil.REGULAR_EXPRESSION_UTIL.substitute("s/[^\\w\\d\\s]/_/g", actionMessage);
    this.actionMessage = 
      AxisParameterUtil.REGULAR_EXPRESSION_UTIL.substitute("s/\\s+/ /g", actionMessage);
    
    this.shortEventServerId = eventServerId.substring(eventServerId.lastIndexOf('.') + 1);
  }
  
}
