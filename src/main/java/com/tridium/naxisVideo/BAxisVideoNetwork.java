package com.tridium.naxisVideo;

import com.tridium.naxisVideo.comm.BAxisVideoEventsReceiver;
import com.tridium.naxisVideo.discover.BAxisCameraDiscoveryLeaf;
import com.tridium.naxisVideo.discover.BAxisCameraDiscoveryPreferences;
import com.tridium.naxisVideo.discover.dns.DnsMessage;
import com.tridium.naxisVideo.discover.dns.DnsResourceRecord;
import com.tridium.ndriver.comm.http.HttpComm;
import com.tridium.ndriver.discover.BINDiscoveryObject;
import com.tridium.ndriver.discover.BNDiscoveryPreferences;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 * The Axis Video Network holds the Axis cameras, the receiver of the
 * events they push, and the HTTP communication their requests are sent with.
 *
 */

public class BAxisVideoNetwork
  extends BDeviceNetwork
{

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  /**
   * Receives the event action messages pushed by the cameras.
   */
  public static final Property eventReceiver =
    newProperty(0, new BAxisVideoEventsReceiver(), null);

  /**
   * Camera discovery preferences.
   */
  public static final Property discoveryPreferences =
    newProperty(Flags.HIDDEN, new BAxisCameraDiscoveryPreferences(), null);

////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////

  /**
   * Get the eventReceiver property.
   * @see #eventReceiver
   */
  public BAxisVideoEventsReceiver getEventReceiver() { return (BAxisVideoEventsReceiver)get(eventReceiver); }

  /**
   * Set the eventReceiver property.
   * @see #eventReceiver
   */
  public void setEventReceiver(BAxisVideoEventsReceiver v) { set(eventReceiver, v, null); }

  /**
   * Get the discoveryPreferences property.
   * @see #discoveryPreferences
   */
  public BAxisCameraDiscoveryPreferences getDiscoveryPreferences() { return (BAxisCameraDiscoveryPreferences)get(discoveryPreferences); }

  /**
   * Set the discoveryPreferences property.
   * @see #discoveryPreferences
   */
  public void setDiscoveryPreferences(BAxisCameraDiscoveryPreferences v) { set(discoveryPreferences, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BAxisVideoNetwork.class);

////////////////////////////////////////////////////////////////
// Communication
////////////////////////////////////////////////////////////////

  /**
   * The HTTP communication the camera requests are sent with.
   */
  public HttpComm hcomm() { return hcomm; }

  private final HttpComm hcomm = new HttpComm();

////////////////////////////////////////////////////////////////
// Discovery
////////////////////////////////////////////////////////////////

  /**
   * Objects offered by discovery: one leaf per Axis camera that
   * answers the mDNS query for Axis's video service.
   */
  public BINDiscoveryObject[] getDiscoveryObjects(BNDiscoveryPreferences pref)
    throws Exception
  {
    long timeout = ((BAxisCameraDiscoveryPreferences)pref).getTimeout().getMillis();
    DnsMessage[] responses = DnsMessage.make_PTR_RequestMessage(AXIS_VIDEO_SERVICE).send(timeout);
    Array leaves = new Array(BINDiscoveryObject.class);
    for (int i = 0; i < responses.length; i++)
    {
      BAxisCameraDiscoveryLeaf leaf = makeLeaf(responses[i]);
      if (leaf != null) leaves.add(leaf);
    }
    return (BINDiscoveryObject[])leaves.trim();
  }

  /**
   * The leaf of a camera's response: the PTR answer names the camera,
   * TXT holds its MAC address, SRV its port and A its address.
   * @return null if the response is not for the service or lacks one of these.
   */
  static BAxisCameraDiscoveryLeaf makeLeaf(DnsMessage response)
  {
    String name = null;
    String mac = null;
    String address = null;
    int port = -1;
    DnsResourceRecord[] answers = response.getAnswers();
    for (int i = 0; i < answers.length; i++)
    {
      byte[] data = answers[i].getResourceData();
      if (answers[i].getType() == PTR_TYPE && answers[i].getDomainName().equalsIgnoreCase(AXIS_VIDEO_SERVICE))
        name = new String(data, 1, data[0] & 0xFF);
    }
    DnsResourceRecord[] additionals = response.getAdditionals();
    for (int i = 0; i < additionals.length; i++)
    {
      byte[] data = additionals[i].getResourceData();
      if (additionals[i].getType() == DnsResourceRecord.TXT_TYPE)
      {
        for (int j = 0; j < data.length; j += (data[j] & 0xFF) + 1)
        {
          String text = new String(data, j + 1, data[j] & 0xFF);
          if (text.startsWith("macaddress=")) mac = text.substring(11);
        }
      }
      else if (additionals[i].getType() == DnsResourceRecord.SRV_TYPE)
        port = ((data[4] & 0xFF) << 8) | (data[5] & 0xFF);
      else if (additionals[i].getType() == DnsResourceRecord.ADDRESS_TYPE)
        address = (data[0] & 0xFF) + "." + (data[1] & 0xFF) + '.' + (data[2] & 0xFF) + '.' + (data[3] & 0xFF);
    }
    if (name == null || mac == null || address == null || port < 0) return null;
    return new BAxisCameraDiscoveryLeaf(name, mac, address, port);
  }

  /**
   * The mDNS service Axis cameras announce.
   */
  public static final String AXIS_VIDEO_SERVICE = "_axis-video._tcp.local.";

  private static final int PTR_TYPE = 12;
}
