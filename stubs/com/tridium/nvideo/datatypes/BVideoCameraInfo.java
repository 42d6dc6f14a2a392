/*
 * Stand-in for Niagara's com.tridium.nvideo.datatypes.BVideoCameraInfo (the
 * nvideo host module).
 */
package com.tridium.nvideo.datatypes;

import javax.baja.sys.BStruct;

public class BVideoCameraInfo
  extends BStruct
{
}
