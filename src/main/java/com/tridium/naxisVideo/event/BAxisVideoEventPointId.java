/*
 * Extends the Axis read parameters with the settings that identify one video event: the event
 * server, the motion window, start and stop action strings, and the Niagara event type it maps to.
 * Each is a property stored on the component and read or written through the typed accessors
 * below, whose setters pass a null context.
 */
package com.tridium.naxisVideo.event;

import com.tridium.naxisVideo.datatypes.BReadParams;
import com.tridium.ndriver.util.SfUtil;
import com.tridium.videoDriver.enums.BVideoEventTypesEnum;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public class BAxisVideoEventPointId extends BReadParams
{
  public String getEventServer() { return getString(eventServer); }
  public void setEventServer(String v) { setString(eventServer, v, null); }

  public String getMotionWindow() { return getString(motionWindow); }
  public void setMotionWindow(String v) { setString(motionWindow, v, null); }

  /**
   * actionStart and actionStop default to empty strings, while eventServer and motionWindow start
   * with fixed names, so a fresh point id has blank actions.
   */
  public String getActionStart() { return getString(actionStart); }
  public void setActionStart(String v) { setString(actionStart, v, null); }

  public String getActionStop() { return getString(actionStop); }
  public void setActionStop(String v) { setString(actionStop, v, null); }

  /**
   * Defaults to customEvent; the cast relies on this property holding only BVideoEventTypesEnum
   * values.
   */
  public BVideoEventTypesEnum getNiagaraEventType() { return (BVideoEventTypesEnum)get(niagaraEventType); }
  public void setNiagaraEventType(BVideoEventTypesEnum v) { set(niagaraEventType, v, null); }

  public Type getType() { return TYPE; }

  /**
   * Lexicon property.
   */
  public static final Lexicon LEX = Lexicon.make(BAxisVideoEventPointId.class);

  /**
   * Point id eventServer
   *
   */
  public static final Property eventServer = newProperty(0, "Niagara AX Server", SfUtil.incl("ed.un"));
  /**
   * Point id motionWindow
   *
   */
  public static final Property motionWindow = newProperty(0, "Niagara AX Window", SfUtil.incl("ed.un"));
  /**
   * Point id actionStart
   *
   */
  public static final Property actionStart = newProperty(0, "", SfUtil.incl("ed.un"));
  /**
   * Point id actionStop
   *
   */
  public static final Property actionStop = newProperty(0, "", SfUtil.incl("ed.un"));

  /**
   * Point id niagaraEventType
   */
  public static final Property niagaraEventType = newProperty(0, BVideoEventTypesEnum.customEvent, SfUtil.incl("ed.un"));

  public static final Type TYPE = Sys.loadType(BAxisVideoEventPointId.class);

}
