package com.tridium.naxisVideo.util;

import com.tridium.nvideo.datatypes.BVideoCameraInfo;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  The BAxisVideoCameraInfo inherits all properties from BVideoCameraInfo.
 */
public class BAxisVideoCameraInfo extends BVideoCameraInfo
{

  //region Type
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAxisVideoCameraInfo.class);

  //endregion Type

}
