package com.tridium.naxisVideo.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.net.URL;

import org.junit.Test;

import standin.AxisCamera;
import standin.AxisTestSupport;

/**
 * An HTTP response read over a persistent connection.
 */
public class AxisUrlConnectionTest
{
  @Test
  public void readsTheCamerasResponse() throws Exception
  {
    AxisCamera camera = AxisTestSupport.startCamera("127.0.0.1");
    try
    {
      AxisUrlConnection c = new AxisUrlConnection(new URL("http://root:pass@127.0.0.1/axis-cgi/admin/param.cgi?action=list&group=Motion"));
      assertEquals(200, c.connect());
      assertEquals("text/plain", c.getResponseHeader("Content-Type"));
      assertFalse(c.allowMultipleRequests);
      c.close();
    }
    finally
    {
      camera.stop();
    }
  }

  @Test
  public void keepsHeadersUnderLowerCaseNames() throws Exception
  {
    AxisUrlConnection c = new AxisUrlConnection(new URL("http://127.0.0.1/"));
    assertEquals(404, c.readResponse(input("HTTP/1.1 404 Not Found\r\nX-Axis-Thing: a b\r\nServer:axis\n\r\n")));
    assertEquals("a b", c.getResponseHeaderFields().get("x-axis-thing"));
    assertEquals("axis", c.getResponseHeader("server"));
    assertEquals("Not Found", c.getStatusLine().getMessage());
    assertTrue(c.allowMultipleRequests);
  }

  @Test(expected = EOFException.class)
  public void inputEndingInTheHeadersThrows() throws Exception
  {
    new AxisUrlConnection(new URL("http://127.0.0.1/")).readResponse(input("HTTP/1.1 200 OK\r\nContent-Type: tex"));
  }

  private static ByteArrayInputStream input(String s) { return new ByteArrayInputStream(s.getBytes()); }
}
