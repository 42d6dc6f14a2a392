/*
 * Extends the video device id with one string property, urlAddress, read and written through the
 * typed accessors below and registered with the type system through TYPE.
 */
package com.tridium.naxisVideo.identify;

import com.tridium.ndriver.util.SfUtil;
import com.tridium.nvideo.datatypes.BVideoDeviceId;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAxisVideoCameraDeviceId
  extends BVideoDeviceId
{

  public String getUrlAddress() { return getString(urlAddress); }
  public void setUrlAddress(String v) { setString(urlAddress, v, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

  /**
   * Starts as a placeholder pattern until a real address is set.
   */
  public static final Property urlAddress = newProperty(0, "###.###.###.###", SfUtil.incl("ed"));

   public static final Type TYPE = Sys.loadType(BAxisVideoCameraDeviceId.class);
}
