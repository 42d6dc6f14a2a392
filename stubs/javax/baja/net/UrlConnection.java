/*
 * Stand-in for Niagara's javax.baja.net.UrlConnection (the net module): sends
 * an HTTP/1.0 GET for a URL (Basic authorization from its user info) and reads
 * the response's status line and headers.
 */
package javax.baja.net;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class UrlConnection
  extends HttpConnection
{
  public UrlConnection(URL url) { this.url = url; }

  public int connect() throws IOException
  {
    socket = new Socket(url.getHost(), url.getPort() < 0 ? 80 : url.getPort());
    StringBuffer sb = new StringBuffer("GET ");
    sb.append(url.getFile().length() == 0 ? "/" : url.getFile()).append(" HTTP/1.0\r\nHost: ").append(url.getHost());
    if (url.getPort() >= 0) sb.append(':').append(url.getPort());
    sb.append("\r\n");
    if (url.getUserInfo() != null)
      sb.append("Authorization: Basic ").append(Base64.getEncoder().encodeToString(userInfo().getBytes(StandardCharsets.UTF_8))).append("\r\n");
    sb.append("\r\n");
    socket.getOutputStream().write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
    return readResponse(new BufferedInputStream(socket.getInputStream()));
  }

  protected int readResponse(InputStream in) throws IOException
  {
    setStatusLine(new StatusLine(this, in));
    for (String h = readLine(in); h.length() > 0; h = readLine(in))
      getResponseHeaderFields().put(h.substring(0, h.indexOf(':')).trim().toLowerCase(), h.substring(h.indexOf(':') + 1).trim());
    return getStatusLine().getStatusCode();
  }

  private String userInfo() { return URLDecoder.decode(url.getUserInfo().replace("+", "%2B"), StandardCharsets.UTF_8); }

  public void close() throws IOException { if (socket != null) socket.close(); }

  private final URL url;
  private Socket socket;
}
