/*
 * Stand-in for Niagara's com.tridium.nvideo.event.BVideoEventFolder (the nvideo
 * host module).
 */
package com.tridium.nvideo.event;

import javax.baja.util.BFolder;

public class BVideoEventFolder
  extends BFolder
{
}
