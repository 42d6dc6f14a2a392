/*
 * Stand-in for Niagara's com.tridium.nvideo.event.BVideoEventStatus (the
 * nvideo host module): a video event with its status.
 */
package com.tridium.nvideo.event;

import com.tridium.videoDriver.event.BVideoEvent;

import javax.baja.status.BStatusValue;
import javax.baja.sys.Property;

public class BVideoEventStatus
  extends BStatusValue
{
  public static final Property value = newProperty(0, new BVideoEvent(), null);
  public BVideoEvent getValue() { return (BVideoEvent)get(value); }

  public BVideoEventStatus() { }

  public BVideoEventStatus(BVideoEvent event) { set(value, event, null); }
}
