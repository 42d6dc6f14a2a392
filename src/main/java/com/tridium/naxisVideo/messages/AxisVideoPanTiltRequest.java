/*
 * Builds the GET request that starts a continuous pan and tilt move on an Axis camera. getUri
 * appends to the ptz.cgi path a continuouspantiltmove parameter whose pan and tilt values come
 * from the camera's pan/tilt/zoom settings, picked by the requested action's direction and speed.
 * Right and up use the configured degrees as they are, left and down negate them, and an axis the
 * action does not move stays 0.
 */
package com.tridium.naxisVideo.messages;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.naxisVideo.datatypes.BAxisVideoPanTiltZoomSettings;
import com.tridium.ndriver.comm.http.NHttpRequest;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.videoDriver.enums.BVideoPanTiltEnum;

public class AxisVideoPanTiltRequest
  extends NHttpRequest
{

  public int getResponseTimeOut()
  { return 30000; }

  public int getRetryCount()
  { return 0; }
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
    StringBuffer sb = initUrlRequest();
    sb.append(getPanTiltUrlParams());

    return sb.toString();
  }

  private final StringBuffer initUrlRequest()
  {
    StringBuffer sb = new StringBuffer("");

    sb.append("/axis-cgi/com/ptz.cgi?");

    return sb;
  }

  private final String getPanTiltUrlParams()
  {
    // Settings are read each time getUri runs, so the degrees reflect the camera's settings at
    // that moment rather than at construction.
    BAxisVideoPanTiltZoomSettings settings = camera.getPanTiltZoomSettings();
    int pan = 0;
    int tilt = 0;     

    // Actions are compared by identity with the enum's constants; each branch sets only the axes
    // that action moves, leaving the other at 0.
    if (panTiltAction == BVideoPanTiltEnum.panRightSlow)
      pan = settings.getPanDegreesSlow();
    else if (panTiltAction == BVideoPanTiltEnum.panRightMedium)
      pan = settings.getPanDegreesMedium();
    else if (panTiltAction == BVideoPanTiltEnum.panRightFast)
      pan = settings.getPanDegreesFast();
    else if (panTiltAction == BVideoPanTiltEnum.panRightTiltDownSlow)
    {
      pan = settings.getPanDegreesSlow();
      // Tilt down is sent as a negative value: a slow tilt setting of 5 becomes -5.
      tilt = -(settings.getTiltDegreesSlow());
    }
    else if (panTiltAction == BVideoPanTiltEnum.panRightTiltDownMedium)
    {
      pan = settings.getPanDegreesMedium();
      tilt = -(settings.getTiltDegreesMedium());
    }
    else if (panTiltAction == BVideoPanTiltEnum.panRightTiltDownFast)
    {
      pan = settings.getPanDegreesFast();
      tilt = -(settings.getTiltDegreesFast());
    }
    else if (panTiltAction == BVideoPanTiltEnum.tiltDownSlow)
    {
      tilt = -(settings.getTiltDegreesSlow());
    }
    else if (panTiltAction == BVideoPanTiltEnum.tiltDownMedium)
    {
      tilt = -(settings.getTiltDegreesMedium());
    }
    else if (panTiltAction == BVideoPanTiltEnum.tiltDownFast)
    {
      tilt = -(settings.getTiltDegreesFast());
    }
    else if (panTiltAction == BVideoPanTiltEnum.panLeftTiltDownSlow)
    {
      pan = -(settings.getPanDegreesSlow());
      tilt = -(settings.getTiltDegreesSlow());
    }
    else if (panTiltAction == BVideoPanTiltEnum.panLeftTiltDownMedium)
    {
      // For example, medium settings of 30 pan and 20 tilt yield continuouspantiltmove=-30,-20.
      pan = -(settings.getPanDegreesMedium());
      tilt = -(settings.getTiltDegreesMedium());
    }
    else if (panTiltAction == BVideoPanTiltEnum.panLeftTiltDownFast)
    {
      pan = -(settings.getPanDegreesFast());
      tilt = -(settings.getTiltDegreesFast());
    }
    else if (panTiltAction == BVideoPanTiltEnum.panLeftSlow)
    {
      pan = -(settings.getPanDegreesSlow());
    }
    else if (panTiltAction == BVideoPanTiltEnum.panLeftMedium)
    {
      pan = -(settings.getPanDegreesMedium());
    }
    else if (panTiltAction == BVideoPanTiltEnum.panLeftFast)
    {
      pan = -(settings.getPanDegreesFast());
    }
    else if (panTiltAction == BVideoPanTiltEnum.panLeftTiltUpSlow)
    {
      // Left pans negate the pan degrees while up tilts keep the tilt degrees positive.
      pan = -(settings.getPanDegreesSlow());
      tilt = settings.getTiltDegreesSlow();
    }
    else if (panTiltAction == BVideoPanTiltEnum.panLeftTiltUpMedium)
    {
      pan = -(settings.getPanDegreesMedium());
      tilt = settings.getTiltDegreesMedium();
    }
    else if (panTiltAction == BVideoPanTiltEnum.panLeftTiltUpFast)
    {
      pan = -(settings.getPanDegreesFast());
      tilt = settings.getTiltDegreesFast();
    }
    else if (panTiltAction == BVideoPanTiltEnum.tiltUpSlow)
    {
      tilt = (settings.getTiltDegreesSlow());
    }
    else if (panTiltAction == BVideoPanTiltEnum.tiltUpMedium)
    {
      tilt = (settings.getTiltDegreesMedium());
    }
    else if (panTiltAction == BVideoPanTiltEnum.tiltUpFast)
    {
      tilt = (settings.getTiltDegreesFast());
    }
    else if (panTiltAction == BVideoPanTiltEnum.panRightTiltUpSlow)
    {
      pan = (settings.getPanDegreesSlow());
      tilt = (settings.getTiltDegreesSlow());
    }
    else if (panTiltAction == BVideoPanTiltEnum.panRightTiltUpMedium)
    {
      pan = (settings.getPanDegreesMedium());
      tilt = (settings.getTiltDegreesMedium());
    }
    else if (panTiltAction == BVideoPanTiltEnum.panRightTiltUpFast)
    {
      pan = (settings.getPanDegreesFast());
      tilt = (settings.getTiltDegreesFast());
    }
    else if (panTiltAction == BVideoPanTiltEnum.none)
    {
      // The none action sends 0,0 for both axes.
      pan = 0;
      tilt = 0;
    }
    else
    {
      // Any action without a branch here, including null, fails while the URI is built.
      throw new IllegalArgumentException("Unsupported panTiltAction: " + panTiltAction);
    }

    // The value is pan then tilt, separated by a comma, e.g. 10,0 for panRightSlow with a slow pan
    // setting of 10.
    return new StringBuffer("continuouspantiltmove=").append(pan).append(',').append(tilt).toString();
  }

//////////////////////////////////////////////////////////////////
// Constructor
//////////////////////////////////////////////////////////////////

  public AxisVideoPanTiltRequest(BIpAddress ip, BAxisVideoCamera cam, BVideoPanTiltEnum action)
  {
    super(ip);
    this.camera = cam;
    panTiltAction = action;
  }

//////////////////////////////////////////////////////////////////
// Attributes
//////////////////////////////////////////////////////////////////

  BAxisVideoCamera camera;
  /**
   * Set at construction and read only by getPanTiltUrlParams.
   */
  BVideoPanTiltEnum panTiltAction;
}
