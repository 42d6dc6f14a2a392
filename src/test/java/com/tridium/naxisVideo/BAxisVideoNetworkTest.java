package com.tridium.naxisVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tridium.naxisVideo.discover.BAxisCameraDiscoveryLeaf;
import com.tridium.naxisVideo.discover.BAxisCameraDiscoveryPreferences;
import com.tridium.naxisVideo.discover.dns.DnsMessage;
import com.tridium.naxisVideo.identify.BAxisVideoCameraDeviceId;
import com.tridium.ndriver.discover.BINDiscoveryObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ByteArrayInputStream;

import javax.baja.sys.BRelTime;

import org.junit.Test;

import standin.AxisCamera;
import standin.AxisTestSupport;

/**
 * Camera discovery over mDNS.
 */
public class BAxisVideoNetworkTest
{
  @Test
  public void discoversTwoCamerasAndAddsOne() throws Exception
  {
    AxisCamera c1 = AxisTestSupport.startCamera("127.0.0.1");
    AxisCamera c2 = AxisTestSupport.startCamera("127.0.0.2");
    try
    {
      BAxisVideoNetwork network = new BAxisVideoNetwork();
      BAxisCameraDiscoveryPreferences pref = new BAxisCameraDiscoveryPreferences();
      pref.setTimeout(BRelTime.makeSeconds(2));
      BINDiscoveryObject[] found = network.getDiscoveryObjects(pref);
      assertEquals(2, found.length);
      BAxisCameraDiscoveryLeaf leaf = (BAxisCameraDiscoveryLeaf)found[0];
      if (!leaf.getAddress().equals("127.0.0.2")) leaf = (BAxisCameraDiscoveryLeaf)found[1];
      assertEquals("AXIS-00408C000002", leaf.getCameraName());
      assertEquals("00408C000002", leaf.getMacAddress());
      assertEquals("127.0.0.2", leaf.getAddress());
      assertEquals(80, leaf.getPort());

      BAxisVideoCamera camera = new BAxisVideoCamera();
      leaf.updateTarget(camera);
      BAxisVideoCameraDeviceId id = camera.getVideoDeviceId();
      assertEquals("127.0.0.2", id.getUrlAddress());
      assertEquals("AXIS-00408C000002(00408C000002)", id.getDescription());
      assertEquals("127.0.0.2/axis-media/media.amp", camera.getHostName());
      assertTrue(leaf.isExisting(camera));
      id.setUrlAddress("127.0.0.1");
      assertFalse(leaf.isExisting(camera));
    }
    finally
    {
      c1.stop();
      c2.stop();
    }
  }

  @Test
  public void responseWithoutAddressRecordGivesNoLeaf() throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.write(new byte[] { 0, 0, (byte)0x84, 0, 0, 0, 0, 1, 0, 0, 0, 2 });
    writeRecord(out, "_axis-video._tcp.local", 12, name("cam._axis-video._tcp.local"));
    writeRecord(out, "cam._axis-video._tcp.local", 16, text("macaddress=00408C000009"));
    writeRecord(out, "cam._axis-video._tcp.local", 33, new byte[] { 0, 0, 0, 0, 0, 80, 0 });
    DnsMessage response = DnsMessage.readMessage(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    assertNull(BAxisVideoNetwork.makeLeaf(response));
  }

  private static void writeRecord(DataOutputStream out, String domain, int type, byte[] data) throws Exception
  {
    out.write(name(domain));
    out.writeShort(type);
    out.writeShort(1);
    out.writeInt(120);
    out.writeShort(data.length);
    out.write(data);
  }

  private static byte[] name(String domain) { return (labels(domain.replace('.', ' ').split(" ")) + "\0").getBytes(); }

  private static String labels(String[] labels)
  {
    StringBuffer sb = new StringBuffer();
    for (String l : labels) sb.append((char)l.length()).append(l);
    return sb.toString();
  }

  private static byte[] text(String s) { return labels(new String[] { s }).getBytes(); }
}
