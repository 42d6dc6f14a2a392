package com.tridium.naxisVideo.event.enableEvents;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.event.enableEvents.AxisParameterUtil.ParameterNotFoundException;
import com.tridium.naxisVideo.event.enableEvents.AxisParameterUtil.ReadGroupException;
import com.tridium.naxisVideo.event.enableEvents.AxisParameterUtil.UnableToAddGroupException;

/**
 * MotionWindowUtil deals with the Axis camera's motion windows.
 * These can be used in numerous events.
 * 
 */
public class MotionWindowUtil
{
  
  /**
   * avCamera is used by all of the methods.
   */
  protected BAxisVideoCamera avCamera;
  
  /**
   * getMotionWindowId returns the key of the motion window with the given name,
   * adding the window if it is not found.
   */
  public String getMotionWindowId(String motionWindowName)
    throws ReadGroupException, UnableToAddGroupException
  {
    String motionWindowId = null;
    
    motionWindowName =
      AxisParameterUtil.REGULAR_EXPRESSION_UTIL.substitute("s/[^\\w\\d\\s]/_/g", motionWindowName);
    motionWindowName =
      AxisParameterUtil.REGULAR_EXPRESSION_UTIL.substitute("s/\\s+/ /g", motionWindowName);
    
    try
    {
      motionWindowId = AxisParameterUtil.queryGroup(avCamera, "Motion.*.Name", motionWindowName);
      
      motionWindowId = motionWindowId.substring(
        motionWindowId.indexOf('.') + 1
        , motionWindowId.lastIndexOf('.'));
    }
    catch (ParameterNotFoundException pnfe)
    {
      String motionWindowParameters = 
        "Motion&template=motion&Motion.M.Name=" + motionWindowName +
        "&Motion.M.ImageSource=0" +
        "&Motion.M.Left=0" +
        "&Motion.M.Right=9999" +
        "&Motion.M.Top=0&Motion.M.Bottom=9999" +
        "&Motion.M.ObjectSize=5";
      
      motionWindowId = AxisParameterUtil.addParameterGroup(avCamera, motionWindowParameters);
      
      motionWindowId = "Motion." + motionWindowId;
    }
    
    return motionWindowId;
  }

  /**
   * Constructor
   */
  public MotionWindowUtil(BAxisVideoCamera avCamera)
  {
    this.avCamera = avCamera;
  }
  
}
