/*
 * Adds a single url string property to the inherited video device identifier and registers the
 * result as its own Niagara type.
 */
package com.tridium.naxisVideo.datatypes;

import com.tridium.ndriver.util.SfUtil;
import com.tridium.nvideo.datatypes.BVideoDeviceId;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHttpInspectDeviceId
    extends BVideoDeviceId
{
  /**
   * Defaults to a dash rather than an empty string until a url is set, and carries the facets
   * built by SfUtil.incl.
   */
  public static final Property url =
    newProperty(0, "-", SfUtil.incl("ed"));
  public String getUrl()             { return getString(url); }
  public void setUrl(String value) { setString(url, value, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public BHttpInspectDeviceId() { }


  public static final Type TYPE = Sys.loadType(BHttpInspectDeviceId.class);

  public Type getType() { return TYPE; }
}
