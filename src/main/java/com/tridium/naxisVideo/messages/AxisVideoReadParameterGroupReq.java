/*
 * Builds an HTTP GET request that reads parameters from an Axis camera's param.cgi endpoint. The
 * constructors chain down to one that puts the query path together and stores it in a read-params
 * object. getUri later reads that path back and hands it to the HTTP layer.
 */
package com.tridium.naxisVideo.messages;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.datatypes.BHttpInspectDeviceId;
import com.tridium.naxisVideo.datatypes.BHttpInspectReadParams;
import com.tridium.ndriver.comm.http.NHttpRequest;
import com.tridium.ndriver.datatypes.BIpAddress;

public class AxisVideoReadParameterGroupReq
        extends NHttpRequest
{
////////////////////////////////////////////////////////////////
// Node properties and mode
////////////////////////////////////////////////////////////////

  public String getMethod()
  { return "GET"; }

////////////////////////////////////////////////////////////////
// URL Params
////////////////////////////////////////////////////////////////

  public String getUri()
  {
    String nullUrl = "-";
    String url = readParams.getUrl();

    // A blank or "-" URL becomes null rather than an empty path. Trimming only affects this check,
    // so a valid URL is returned untrimmed.
    if ((url.trim().length() == 0) || (url.trim().equals(nullUrl)))
      url = null;

    // Caches the resolved path, replacing the empty string set by resetState.
    urlAddress = url;

    return urlAddress;
  }

  public BHttpInspectDeviceId getDeviceId()
  { return deviceId; }

  public void setDeviceId(BHttpInspectDeviceId id)
  { deviceId = id; }

  private final void resetState()
  {
    urlAddress = "";
    firstPass = false;
  }

//////////////////////////////////////////////////////////////////
// Constructor
//////////////////////////////////////////////////////////////////

  public AxisVideoReadParameterGroupReq(BIpAddress ip, BAxisVideoCamera cam, String paramStr)
  {
    // Defaults the action to "list". For example, paramStr "Image" gives
    // "/axis-cgi/admin/param.cgi?action=list&group=Image".
    this(ip, cam, "list", paramStr);
  }

  public AxisVideoReadParameterGroupReq(BIpAddress ip, BAxisVideoCamera cam, String cmd, String paramStr)
  {
    this(ip, cam, cmd, paramStr, true);
  }

  public AxisVideoReadParameterGroupReq(BIpAddress ip, BAxisVideoCamera cam, String cmd, String paramStr, boolean multiParam)
  {
    super(ip);

    // Runs after super(ip) so the cached path and pass flag start empty for every new request.
    resetState();

    camera = cam;

    String baseUrl = "/axis-cgi/admin/param.cgi?" + "action=" + cmd;

    // When multiParam is false, paramStr is appended after a bare "&", so it must carry its own
    // name=value text.
    baseUrl += (multiParam ? "&group=" : "&");

    String url = baseUrl + paramStr;

    readParams = new BHttpInspectReadParams();
    readParams.setUrl(url);
  }

///////////////////////////////////////////////////////////
// Attributes
///////////////////////////////////////////////////////////

  protected String urlAddress;
  protected boolean firstPass;

  BHttpInspectDeviceId deviceId;
  BHttpInspectReadParams readParams;
  BAxisVideoCamera camera;
}
