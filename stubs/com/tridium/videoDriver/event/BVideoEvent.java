/*
 * Stand-in for Niagara's com.tridium.videoDriver.event.BVideoEvent (the
 * videoDriver host module): an event of a video device.
 */
package com.tridium.videoDriver.event;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;

public class BVideoEvent
  extends BStruct
{
  public static final Property description = newProperty(0, "", null);
  public String getDescription() { return getString(description); }
  public void setDescription(String v) { setString(description, v, null); }

  public static BVideoEvent makeMotionStarted() { return make("motion started"); }
  public static BVideoEvent makeMotionStopped() { return make("motion stopped"); }
  public static BVideoEvent makeOffNormalEvent() { return make("offnormal"); }
  public static BVideoEvent makeNormalEvent() { return make("normal"); }

  private static BVideoEvent make(String description)
  {
    BVideoEvent e = new BVideoEvent();
    e.setDescription(description);
    return e;
  }

  public String toString() { return getDescription(); }
}
