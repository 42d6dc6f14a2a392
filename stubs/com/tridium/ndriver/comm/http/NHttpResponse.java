/*
 * Stand-in for Niagara's com.tridium.ndriver.comm.http.NHttpResponse (the
 * ndriver host module): the status code and body of an HTTP response.
 */
package com.tridium.ndriver.comm.http;

public class NHttpResponse
{
  NHttpResponse(int statusCode, byte[] data)
  {
    this.statusCode = statusCode;
    this.data = data;
  }

  public int getStatusCode() { return statusCode; }

  public byte[] getData() { return data; }

  private final int statusCode;
  private final byte[] data;
}
