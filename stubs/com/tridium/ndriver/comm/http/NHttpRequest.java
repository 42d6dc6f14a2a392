/*
 * Stand-in for Niagara's com.tridium.ndriver.comm.http.NHttpRequest (the
 * ndriver host module): an HTTP request to a host: method, URI, timeout,
 * retries and Basic authorization.
 */
package com.tridium.ndriver.comm.http;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.baja.security.BUsernameAndPassword;

import com.tridium.ndriver.datatypes.BIpAddress;

public class NHttpRequest
{
  public NHttpRequest(BIpAddress address) { this(address, "GET", "/"); }

  public NHttpRequest(BIpAddress address, String method, String uri)
  {
    this.address = address;
    this.method = method;
    this.uri = uri;
  }

  public BIpAddress getAddress() { return address; }

  public String getMethod() { return method; }

  public String getUri() { return uri; }

  public int getResponseTimeOut() { return responseTimeOut; }

  public void setResponseTimeOut(int ms) { responseTimeOut = ms; }

  public int getRetryCount() { return retryCount; }

  public void setRetryCount(int count) { retryCount = count; }

  public void addBasicAuthorization(String user, String password) { authorization = basic(user, password); }

  public void setUsernamePassword(BUsernameAndPassword up) { usernamePassword = up; }

  String getAuthorization()
  {
    if (authorization == null && usernamePassword != null)
      return basic(usernamePassword.getUsername(), usernamePassword.getPassword().getString());
    return authorization;
  }

  private static String basic(String user, String password)
  {
    return "Basic " + Base64.getEncoder().encodeToString((user + ':' + password).getBytes(StandardCharsets.UTF_8));
  }

  private final BIpAddress address;
  private final String method;
  private final String uri;
  private int responseTimeOut = 10000;
  private int retryCount;
  private String authorization;
  private BUsernameAndPassword usernamePassword;
}
