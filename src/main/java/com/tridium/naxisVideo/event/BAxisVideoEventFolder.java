/*
 * An Axis-specific video event folder type, adding only its own registered Type to
 * BVideoEventFolder.
 */
package com.tridium.naxisVideo.event;

import com.tridium.nvideo.event.BVideoEventFolder;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAxisVideoEventFolder extends BVideoEventFolder
{

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAxisVideoEventFolder.class);
}
