/*
 * Extends the driver discovery preferences with a boolean doNotAskAgain flag, which defaults to
 * false, and a timeout, which defaults to ten seconds. It reports BAxisCameraDiscoveryLeaf as the
 * leaf type for discovered entries.
 */
package com.tridium.naxisVideo.discover;

import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAxisCameraDiscoveryPreferences
    extends BNDiscoveryPreferences
{
  public static final Property doNotAskAgain =
      newProperty(0, false, null);
  public boolean getDoNotAskAgain()              { return getBoolean(doNotAskAgain); }
  public void setDoNotAskAgain(boolean doNotAsk) { setBoolean(doNotAskAgain, doNotAsk, null); }

  public static final Property timeout = newProperty(0, BRelTime.makeSeconds(10), null);
  public BRelTime getTimeout()                  { return (BRelTime)get(timeout); }
  /**
   * The field is qualified with the class name because the parameter timeout hides the static
   * Property here. With a bare timeout the BRelTime value would be passed where a Property is
   * expected, and the call would not compile.
   */
  public void setTimeout(BRelTime timeout)      { set(BAxisCameraDiscoveryPreferences.timeout, timeout, null); }

  public BAxisCameraDiscoveryPreferences() { }


  public static final Type TYPE = Sys.loadType(BAxisCameraDiscoveryPreferences.class);

  public Type getType() { return TYPE; }

  //discoveryLeafType
  public Type getDiscoveryLeafType() {return BAxisCameraDiscoveryLeaf.TYPE;}
}
