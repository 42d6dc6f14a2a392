/*
 * Stand-in for Niagara's com.tridium.ndriver.comm.http.HttpComm (the ndriver
 * host module): sends HTTP/1.0 requests over a socket and reads the response.
 */
package com.tridium.ndriver.comm.http;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import com.tridium.ndriver.datatypes.BIpAddress;

public class HttpComm
{
  public HttpComm() { }

  public NHttpResponse sendRequest(NHttpRequest req) throws Exception
  {
    for (int attempt = 0; ; attempt++)
    {
      try
      {
        NHttpStream hs = openStream(req);
        try
        {
          InputStream in = hs.getInputStream();
          byte[] data = hs.contentLength < 0 ? in.readAllBytes() : in.readNBytes(hs.contentLength);
          if (data.length < hs.contentLength) throw new EOFException("End of input while reading body");
          return new NHttpResponse(data);
        }
        finally
        {
          hs.close();
        }
      }
      catch (IOException e)
      {
        if (attempt >= req.getRetryCount()) throw e;
      }
    }
  }

  public NHttpStream openStream(NHttpRequest req) throws Exception
  {
    BIpAddress a = req.getAddress();
    Socket s = new Socket();
    try
    {
      s.connect(new InetSocketAddress(a.getAddress(), a.getPort()), req.getResponseTimeOut());
      s.setSoTimeout(req.getResponseTimeOut());
      StringBuffer sb = new StringBuffer();
      sb.append(req.getMethod()).append(' ').append(req.getUri()).append(" HTTP/1.0\r\nHost: ").append(a.getAddress());
      if (a.getPort() != 80) sb.append(':').append(a.getPort());
      sb.append("\r\n");
      String auth = req.getAuthorization();
      if (auth != null) sb.append("Authorization: ").append(auth).append("\r\n");
      sb.append("Connection: close\r\n\r\n");
      s.getOutputStream().write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
      s.getOutputStream().flush();

      InputStream in = new BufferedInputStream(s.getInputStream());
      String[] status = readLine(in).split(" ", 3);
      int code = Integer.parseInt(status[1]);
      int length = -1;
      for (String h = readLine(in); h.length() > 0; h = readLine(in))
        if (h.regionMatches(true, 0, "Content-Length:", 0, 15)) length = Integer.parseInt(h.substring(15).trim());
      if (code / 100 != 2) throw new IOException("HTTP " + code + ' ' + (status.length > 2 ? status[2] : ""));
      return new NHttpStream(s, in, length);
    }
    catch (Exception e)
    {
      s.close();
      throw e;
    }
  }

  private static String readLine(InputStream in) throws IOException
  {
    ByteArrayOutputStream line = new ByteArrayOutputStream();
    for (int c = in.read(); c != '\n'; c = in.read())
    {
      if (c < 0) throw new EOFException("End of input while reading response");
      if (c != '\r') line.write(c);
    }
    return line.toString(StandardCharsets.ISO_8859_1);
  }
}
