/*
 * Stand-in for Niagara's com.tridium.ndriver.discover.BNDiscoveryPreferences
 * (the ndriver host module).
 */
package com.tridium.ndriver.discover;

import javax.baja.sys.BStruct;

public class BNDiscoveryPreferences
  extends BStruct
{
}
