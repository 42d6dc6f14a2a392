package com.tridium.naxisVideo.event.enableEvents;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.BAxisVideoNetwork;
import com.tridium.naxisVideo.event.enableEvents.AxisParameterUtil.ParameterNotFoundException;
import com.tridium.naxisVideo.event.enableEvents.AxisParameterUtil.ReadGroupException;
import com.tridium.naxisVideo.event.enableEvents.AxisParameterUtil.UnableToAddGroupException;
import com.tridium.naxisVideo.event.enableEvents.AxisParameterUtil.UnableToUpdateParameterException;

import java.net.UnknownHostException;

import javax.baja.sys.Sys;

/**
 * EventServerUtil contains useful methods for finding and updating
 * the Axis camera's event server entries.
 *
 */
public class EventServerUtil
{
  
  /**
   * avCamera is used by all of the methods.
   */
  protected BAxisVideoCamera avCamera;
  
  /**
   * getParameterKeyForTheEventServerWithIpOfThisStationInAxisCam returns
   * the camera's actual parameter key.
   */
  public String getParameterKeyForTheEventServerWithIpOfThisStationInAxisCam() 
    throws ParameterNotFoundException, ReadGroupException, UnknownHostException
  {
    return AxisParameterUtil.queryGroup(avCamera, 
        "EventServers.TCP.*.Address", Sys.getLocalHost().getHostAddress());
  }
  
  /**
   * getIdForTheEventServerWithIpOfThisStationInAxisCam returns the camera's
   * key of the event server entry with this station's IP address, adding the
   * entry if it is not found.  The port of an existing entry is updated.
   */
  public String getIdForTheEventServerWithIpOfThisStationInAxisCam(String eventServerName)
    throws UnknownHostException, ReadGroupException, UnableToAddGroupException, UnableToUpdateParameterException
  {
    String retValue = null;
    
    // Each character that is neither a word character nor whitespace becomes '_', then whitespace
    // runs collapse to one space. For example, "Lobby  Cam #2" becomes "Lobby Cam _2".
    eventServerName =
      AxisParameterUtil.REGULAR_EXPRESSION_UTIL.substitute("s/[^\\w\\d\\s]/_/g", eventServerName);
    eventServerName =
      AxisParameterUtil.REGULAR_EXPRESSION_UTIL.substitute("s/\\s+/ /g", eventServerName);    

    // Assumes the camera's network is a BAxisVideoNetwork; any other type throws
    // ClassCastException.
    int eventServerPort = 
      ((BAxisVideoNetwork)avCamera.getNetwork()).getEventReceiver().getTcpIpPort();
    
    // Only ParameterNotFoundException leads to adding an entry. ReadGroupException propagates, so
    // a failed read never creates a new entry.
    try
    {
      retValue = getParameterKeyForTheEventServerWithIpOfThisStationInAxisCam();
      // Drops the first five characters and everything from the last '.'. For example,
      // "root.EventServers.TCP.T0.Address" becomes "EventServers.TCP.T0", the same form returned
      // by the add path.
      retValue = retValue.substring(5, retValue.lastIndexOf('.'));
      
      // Found it.  Now update the Name and the Port.
      String updateCommand = retValue + ".Name";
      // The address already matches this station, so only Name and Port are rewritten.
      AxisParameterUtil.updateParameter(avCamera, updateCommand, eventServerName.replace(' ', '+'));
      
      updateCommand = retValue + ".Port";
      AxisParameterUtil.updateParameter(avCamera, updateCommand, "" + eventServerPort);
    }
    catch (ParameterNotFoundException pnfe)
    {
      // try to add an entry with this station's IP address
      String eventServerAddress = Sys.getLocalHost().getHostAddress();
      
      retValue = 
        addEventServerInsideAxisCamWithIpOfThisStation(avCamera, 
          eventServerAddress, eventServerName, eventServerPort);
    }

    return retValue;
  }
  
  /**
   * addEventServerInsideAxisCamWithIpOfThisStation is a convenience method for adding
   * an event server inside the Axis camera.
   */
  public String addEventServerInsideAxisCamWithIpOfThisStation(BAxisVideoCamera avCamera, 
    String eventServerAddress, String eventServerName, int eventServerPort)
    throws UnknownHostException, UnableToAddGroupException
  {
    // try to add an entry
    String eventServerFullAddress =
      "EventServers.TCP" +
      "&template=tcp_config" +
      "&EventServers.TCP.T.Name=" + eventServerName +
      "&EventServers.TCP.T.Address=" + eventServerAddress +
      "&EventServers.TCP.T.Port=" + eventServerPort;
    
    // Acts on the camera passed in, not the avCamera field.
    String eventServerKeyCamera = 
      AxisParameterUtil.addParameterGroup(avCamera, eventServerFullAddress);
    
    // Prefixed so callers get the same "EventServers.TCP.<key>" form as for an existing entry.
    return "EventServers.TCP." + eventServerKeyCamera;
  }
  
  /**
   * Constructor
   */
  public EventServerUtil(BAxisVideoCamera avCamera)
  {
    this.avCamera = avCamera;
  }
  
  
}
