/*
 * Builds the GET request that stores a named server preset on an Axis camera. getUri appends to
 * the ptzconfig.cgi path a setserverpresetname parameter built from the preset enum's tag the same
 * way AxisVideoMoveToPresetRequest builds its name, so the same tag yields the same name in both
 * requests.
 */
package com.tridium.naxisVideo.messages;

import com.tridium.naxisVideo.BAxisVideoCamera;
import com.tridium.ndriver.comm.http.NHttpRequest;
import com.tridium.ndriver.datatypes.BIpAddress;
import com.tridium.util.EscUtil;

import java.net.URLEncoder;

import javax.baja.sys.BDynamicEnum;
import javax.baja.util.Lexicon;

public class AxisVideoStorePresetRequest
        extends NHttpRequest
{

  public String getMethod()
  { return  "GET"; }

////////////////////////////////////////////////////////////////
// URL Params
////////////////////////////////////////////////////////////////

  public String getUri()
  {
    StringBuffer sb = initUrlRequest();
    sb.append(getStorePresetUrlParams());

    return sb.toString();
  }

  private final StringBuffer initUrlRequest()
  {
    StringBuffer sb = new StringBuffer("");

    sb.append("/axis-cgi/com/ptzconfig.cgi?");

    return sb;
  }

  private final String getStorePresetUrlParams()
  {
    String presetPos =
      EscUtil.slot.unescape(presetPosition.getTag());
    // LEX, made for the AxisVideoMoveToPresetRequest class, supplies the localized message when a
    // tilde is present.
    if (presetPos.indexOf('~') >= 0)
    {
      throw new IllegalArgumentException(LEX.getText("TildeNotAllowedInPresetName"));
    }

    // Longer names are cut to 31 characters, so two tags sharing their first 31 characters store
    // under the same name.
    if (presetPos.length() > 31)
    {
      presetPos = presetPos.substring(0, 31);
    }

    // Spaces become '+', and the platform default encoding is used for non-ASCII characters.
    return new StringBuffer("setserverpresetname=").append(URLEncoder.encode(presetPos)).toString();
  }
  
//////////////////////////////////////////////////////////////////
// Constructor
//////////////////////////////////////////////////////////////////

  public AxisVideoStorePresetRequest(BIpAddress ip, BAxisVideoCamera cam, BDynamicEnum presetEnum)
  {
    super(ip);
    this.camera = cam;
    presetPosition = presetEnum;
  }

//////////////////////////////////////////////////////////////////
// Attributes
//////////////////////////////////////////////////////////////////
  
  BAxisVideoCamera camera;
  BDynamicEnum presetPosition;

//////////////////////////////////////////////////////////////////
// Lexicon
//////////////////////////////////////////////////////////////////

  /** Lexicon for module. */
  public static final Lexicon LEX = Lexicon.make(AxisVideoMoveToPresetRequest.class);
}
