/*
 * Event device extension for Axis cameras that links the event folder type, the Axis event proxy
 * ext type and the camera device type. It holds hidden discovery preferences and a discovery list
 * folder. Discovery offers one motion-detected leaf. When a child is renamed while the extension
 * is running, a control point that uses the Axis event proxy ext has detection re-enabled on the
 * camera before the base rename handling runs.
 */
package com.tridium.naxisVideo.event;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;
import com.tridium.nvideo.event.BVideoEventDeviceExt;

import javax.baja.control.BControlPoint;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BAxisVideoEventCameraExt
        extends BVideoEventDeviceExt
{

  public BNDiscoveryPreferences getDiscoveryPreferences() { return (BNDiscoveryPreferences)get(discoveryPreferences); }
  public void setDiscoveryPreferences(BNDiscoveryPreferences v) { set(discoveryPreferences, v, null); }

  public BFolder getDiscoveryFolder() { return (BFolder)get(discoveryFolder); }
  public void setDiscoveryFolder(BFolder v) { set(discoveryFolder, v, null); }

  public Type getType() { return TYPE; }

  /*
  Folder that holds the proxy extensions.
  */
  public Type getPointFolderType() 
  { 
    return BAxisVideoEventFolder.TYPE; 
  }

  /**
   * Get the proxy ext type.
   * 
   */
  public Type getProxyExtType()
  {
    return BAxisVideoEventProxyExt.TYPE;
  }

  /**
   * Get the device type this extension belongs to.
   * 
   */
  public Type getDeviceType()
  {
    return BAxisVideoCamera.TYPE;
  }
  
  /**
   * Objects offered by discovery: the motion detected leaf.
   * 
   */
  public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences pref)
    throws Exception
  {
    // The preferences argument is not used, so each discovery returns one new leaf. When a point
    // is created from it, the leaf sets the motion start and stop actions in the point id.
    return new BINDiscoveryObject[] 
    { 
      new BAxisVideoEventMDLeaf()
    };
  }

  /**
   * Discovery preferences.
   */
  public static final Property discoveryPreferences = newProperty(Flags.HIDDEN, new BAxisVideoEventDiscoveryPreferences(), null);

  /**
   * The default value is a new discovery list instance, hidden from the property sheet like the
   * preferences.
   */
  public static final Property discoveryFolder = newProperty(Flags.HIDDEN, new BAxisVideoEventDiscoveryList(),null);

  public static final Type TYPE = Sys.loadType(BAxisVideoEventCameraExt.class);

  //-------------------------------------------------------------------------
  // BAxisVideoEventCameraExt callbacks
  //-------------------------------------------------------------------------

  public void renamed(Property property, String oldValue, Context context)
  {

    // This returns before super.renamed, so a rename while stopped skips both the detection step
    // and the base rename handling.
    if (!isRunning())
    {
      return;
    }

    // A failure while inspecting the child or posting the worker is printed and swallowed, so
    // super.renamed below still runs.
    try
    {
      // enable detection on prop rename
      if (get(property) instanceof BControlPoint)
      {
        // Only points whose proxy ext is the Axis event type are handled. doEnableDetection only
        // queues a worker on the network, so the rename returns without waiting for the camera.
        if (((BControlPoint) get(property)).getProxyExt()
            instanceof BAxisVideoEventProxyExt)
        {
          ((BAxisVideoEventProxyExt) ((BControlPoint) get(
              property)).getProxyExt()).doEnableDetection();
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    super.renamed(property, oldValue, context);
  }

}
