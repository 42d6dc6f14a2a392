/*
 * Stand-in for Niagara's com.tridium.ndriver.discover.BNDiscoveryLeaf (the
 * ndriver host module).
 */
package com.tridium.ndriver.discover;

import javax.baja.sys.BComponent;

public class BNDiscoveryLeaf
  extends BComponent
  implements BINDiscoveryObject
{
  public String getDiscoveryName() { return getName(); }

  public boolean isExisting(BComponent target) { return false; }

  public void updateTarget(BComponent target) { }
}
