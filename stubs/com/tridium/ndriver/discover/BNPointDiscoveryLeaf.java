/*
 * Stand-in for Niagara's com.tridium.ndriver.discover.BNPointDiscoveryLeaf (the
 * ndriver host module).
 */
package com.tridium.ndriver.discover;

public class BNPointDiscoveryLeaf
  extends BNDiscoveryLeaf
{
}
