package com.tridium.naxisVideo.event;

import com.tridium.ndriver.util.SfUtil;
import com.tridium.videoDriver.enums.BVideoEventTypesEnum;

import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAxisVideoEventMDLeaf extends BAxisVideoEventDiscoveryLeaf
{

  public String getDescription() { return getString(description); }
  public void setDescription(String v) { setString(description, v, null); }

  public Type getType() { return TYPE; }

  /**
   * Motion detected description
   * 
   */
  public static final Property description = newProperty(0, "Motion Detected", SfUtil.incl("ed"));

  public static final Type TYPE = Sys.loadType(BAxisVideoEventMDLeaf.class);


  /**
   * Configures the motion event in the proxy ext of the
   * control point created from this discovered object.
   */
  public void updateTarget(BComponent object)
  {
    BAbstractProxyExt proxyExt = ((BControlPoint) object).getProxyExt();

    // configure the correct event type in the proxy ext point id
    if (!(proxyExt instanceof BAxisVideoEventProxyExt))
      return;

    BAxisVideoEventProxyExt eventProxyExt = (BAxisVideoEventProxyExt) proxyExt;
    eventProxyExt.getPointId().setActionStart("AX Motion Started");
    eventProxyExt.getPointId().setActionStop("AX Motion Stopped");

    eventProxyExt.getPointId().setNiagaraEventType(BVideoEventTypesEnum.motionStarted);

  }

}
