package com.tridium.naxisVideo.discover;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.identify.BAxisVideoCameraDeviceId;
import com.tridium.ndriver.discover.BNDiscoveryLeaf;
import com.tridium.ndriver.util.SfUtil;

import javax.baja.gx.BImage;
import javax.baja.naming.SlotPath;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The Axis Camera Discovery Leaf identifies the Axis cameras that are
 * discoverable.
 *
 */

public class BAxisCameraDiscoveryLeaf
  extends BNDiscoveryLeaf
{

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  /**
   * Property that represents the name from the camera
   */
  public static final Property cameraName =
    newProperty(0, "AxisCamera", SfUtil.incl());

  /**
   * Property that represents the macAddress from the camera
   */
  public static final Property macAddress =
    newProperty(0, "", SfUtil.incl());

  /**
   * The ip address of the Camera
   */
  public static final Property address =
    newProperty(0, "#.#.#.#", SfUtil.incl());

  /**
   * The port of the Camera
   */
  public static final Property port =
    newProperty(0, 80, SfUtil.incl());

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  /**
   * Get the cameraName property.
   * Property that represents the name from the camera
   * @see #cameraName
   */
  public String getCameraName() { return getString(cameraName); }

  /**
   * Set the cameraName property.
   * Property that represents the name from the camera
   * @see #cameraName
   */
  public void setCameraName(String v) { setString(cameraName, v, null); }

  /**
   * Get the macAddress property.
   * Property that represents the macAddress from the camera
   * @see #macAddress
   */
  public String getMacAddress() { return getString(macAddress); }

  /**
   * Set the macAddress property.
   * Property that represents the macAddress from the camera
   * @see #macAddress
   */
  public void setMacAddress(String v) { setString(macAddress, v, null); }

  /**
   * Get the address property.
   * The ip address of the Camera
   * @see #address
   */
  public String getAddress() { return getString(address); }

  /**
   * Set the address property.
   * The ip address of the Camera
   * @see #address
   */
  public void setAddress(String v) { setString(address, v, null); }

  /**
   * Get the port property.
   * The port of the Camera
   * @see #port
   */
  public int getPort() { return getInt(port); }

  /**
   * Set the port property.
   * The port of the Camera
   * @see #port
   */
  public void setPort(int v) { setInt(port, v, null); }

  ////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

/**
 * @return the <code>Type</code> for instances of this class.
 */
public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BAxisCameraDiscoveryLeaf.class);

  /**
   * This is the discoveryIcon the camera uses
   */
  public static final BIcon DISCOVERY_CAMERA_ICON =
    BIcon.make("module://videoDriver/icons/camera.png");

  /**
   * Default constructor
   */
  public BAxisCameraDiscoveryLeaf()
  {
  }

  /**
   * This is used to set all the required params at creation
   */
  public BAxisCameraDiscoveryLeaf(String name,
                                    String mac,
                                    String addr,
                                    int p)
  {
    setCameraName(name);
    setMacAddress(mac);
    setAddress(addr);
    setPort(p);
  }

  ////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  /**
   * Only Axis cameras are valid database types
   * @return Camera types are valid Database Types
   */
  public TypeInfo[] getValidDatabaseTypes() { return VALID_DB_TYPES; }
  /**
   * getValidDatabaseTypes returns this array itself, so every leaf shares the same instance. Only
   * BAxisVideoCamera is offered as a database type.
   */
  public static final TypeInfo[] VALID_DB_TYPES =
    {
      BAxisVideoCamera.TYPE.getTypeInfo(),
    };

  /**
   * Gets the name to be displayed and used for matching during
   * discovery.
   */
  public String getDiscoveryName()
  {
    // Escaped so that camera names with characters not allowed in slot paths can still be used as
    // names and for matching.
    return SlotPath.escape(getCameraName());
  }


  /**
   * Gets the icon to be displayed for the discovered camera.
   */
  public BImage getDiscoveryIcon() { return BImage.make(DISCOVERY_CAMERA_ICON); }

  /**
   * Displays whether or not the Discovery Leaf already exists in the
   * DataBase:
   * if the BAxisVideoCameraDeviceId url address equals this leaf's
   * address the leaf already exists
   */
  public boolean isExisting(BComponent existingTarget)
  {
    // Only BAxisVideoCamera targets can match. Any other component is never reported as existing.
    boolean result = false;
    // make sure this is the right camera type
    if (existingTarget instanceof BAxisVideoCamera)
    {
      // check if the device id address is equal to this leaf's address
      if (((BAxisVideoCamera) existingTarget)
        .getVideoDeviceId().getUrlAddress().equals(this.getAddress()))
      {
        // Matching is exact string equality on the address alone. The MAC and port are not
        // compared, and the same host written differently does not match.
        result = true;
      }
    }
    return result;
  }

  /**
   * This is used to Update the existingTargeted Camera with the
   * discovered information
   *
   * Sets the Following:
   * BAxisVideoCameraDeviceId
   *  - address
   *  - descrption
   *
   * hostName
   */
  public void updateTarget(BComponent existingTarget)
  {
    // The cast throws if the target is not a BAxisVideoCamera. Callers must pass only targets of
    // the valid database types.
    BAxisVideoCamera camera = (BAxisVideoCamera) existingTarget;
    BAxisVideoCameraDeviceId camdevid = camera.getVideoDeviceId();
    camdevid.setUrlAddress(this.getAddress());
    // The MAC is appended in parentheses with no space. For example, "Lobby" and "AB:CD" give
    // "Lobby(AB:CD)", and an empty MAC gives "Lobby()".
    camdevid.setDescription(getCameraName() + '(' +
                            getMacAddress() + ')');

    // The port is not included. For example, address "cam1" gives "cam1/axis-media/media.amp"
    // whatever getPort returns.
    camera.setHostName(this.getAddress() + "/axis-media/media.amp");
  }
}
