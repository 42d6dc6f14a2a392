/*
 * Stand-in for Niagara's com.tridium.nvideo.event.BVideoEventProxyExt (the
 * nvideo host module): an event point's proxy ext; started, it calls
 * videoProxyExtStarted(); its enable / disable actions call the do methods.
 */
package com.tridium.nvideo.event;

import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.driver.BDevice;
import javax.baja.sys.BComplex;

public abstract class BVideoEventProxyExt
  extends BAbstractProxyExt
{
  public void started() throws Exception { videoProxyExtStarted(); }

  public abstract void videoProxyExtStarted();

  public void enableDetection() { doEnableDetection(); }

  public void disableDetection() { doDisableDetection(); }

  public abstract void doEnableDetection();

  public abstract void doDisableDetection();

  public BDevice getVideoCamera()
  {
    BComplex c = getParent();
    while (c != null && !(c instanceof BDevice)) c = c.getParent();
    return (BDevice)c;
  }
}
