/*
 * Discovery preferences for Axis video events, which name BAxisVideoEventDiscoveryLeaf as the leaf
 * type and add a doNotAskAgain flag.
 */
package com.tridium.naxisVideo.event;

import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAxisVideoEventDiscoveryPreferences
  extends BNDiscoveryPreferences
{

  /**
   * The flag defaults to true, so it reads true until it is set false.
   */
  public boolean getDoNotAskAgain() { return getBoolean(doNotAskAgain); }
  public void setDoNotAskAgain(boolean v) { setBoolean(doNotAskAgain, v, null); }

  public Type getType() { return TYPE; }

  /**
   * Get the type of DiscoveryLeaf used by this device type.
   * 
   */
  public Type getDiscoveryLeafType() { return BAxisVideoEventDiscoveryLeaf.TYPE; }

  /**
   * Discovery preferences doNotAskAgain
   * 
   */
  public static final Property doNotAskAgain = newProperty(0, true, null);

  public static final Type TYPE = Sys.loadType(BAxisVideoEventDiscoveryPreferences.class);

}
