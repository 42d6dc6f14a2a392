/*
 * Stand-in for Niagara's com.tridium.nvideo.datatypes.BVideoDeviceId (the
 * nvideo host module): a video device's identity.
 */
package com.tridium.nvideo.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;

public class BVideoDeviceId
  extends BStruct
{
  public static final Property description = newProperty(0, "", null);
  public String getDescription() { return getString(description); }
  public void setDescription(String v) { setString(description, v, null); }
}
