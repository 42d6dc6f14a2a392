/*
 * Stand-in for Niagara's com.tridium.nvideo.event.BVideoEventDeviceExt (the
 * nvideo host module): a device's event points, in it or in its folders.
 */
package com.tridium.nvideo.event;

import java.util.ArrayList;
import java.util.List;

import javax.baja.control.BControlPoint;
import javax.baja.sys.BComponent;

public class BVideoEventDeviceExt
  extends BComponent
{
  public BControlPoint[] getPoints()
  {
    List<BControlPoint> list = new ArrayList<>();
    addPoints(this, list);
    return list.toArray(new BControlPoint[0]);
  }

  private static void addPoints(BComponent c, List<BControlPoint> list)
  {
    for (BComponent kid : c.getChildComponents())
    {
      if (kid instanceof BControlPoint) list.add((BControlPoint)kid);
      else addPoints(kid, list);
    }
  }
}
