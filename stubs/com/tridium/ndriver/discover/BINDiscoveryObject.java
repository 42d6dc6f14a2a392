/*
 * Stand-in for Niagara's com.tridium.ndriver.discover.BINDiscoveryObject (the
 * ndriver host module): an object offered by discovery.
 */
package com.tridium.ndriver.discover;

import javax.baja.sys.BComponent;

public interface BINDiscoveryObject
{
  String getDiscoveryName();

  boolean isExisting(BComponent target);

  void updateTarget(BComponent target);
}
