/*
 * Stand-in for Niagara's com.tridium.ndriver.util.SfUtil (the ndriver host
 * module): slot facets that say where a slot is shown.
 */
package com.tridium.ndriver.util;

import javax.baja.sys.BFacets;
import javax.baja.sys.BString;

public final class SfUtil
{
  public static BFacets incl() { return BFacets.NULL; }

  public static BFacets incl(String where) { return BFacets.make("sf", BString.make(where)); }
}
