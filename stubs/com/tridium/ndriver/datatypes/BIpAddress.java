/*
 * Stand-in for Niagara's com.tridium.ndriver.datatypes.BIpAddress (the ndriver
 * host module): a host address and port.
 */
package com.tridium.ndriver.datatypes;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.baja.sys.BSimple;

public final class BIpAddress
  extends BSimple
{
  public BIpAddress(String address, int port)
  {
    this.address = address;
    this.port = port;
  }

  public String getAddress() { return address; }

  public int getPort() { return port; }

  public InetAddress getInetAddress() throws UnknownHostException { return InetAddress.getByName(address); }

  public String toString() { return address + ':' + port; }

  private final String address;
  private final int port;
}
