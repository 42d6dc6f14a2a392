/*
 * Stand-in for Niagara's javax.baja.net.HttpConnection (the net module): the
 * status line and header fields of an HTTP response.
 */
package javax.baja.net;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class HttpConnection
{
  public StatusLine getStatusLine() { return statusLine; }

  public void setStatusLine(StatusLine statusLine) { this.statusLine = statusLine; }

  public Map<String, String> getResponseHeaderFields() { return headers; }

  public String getResponseHeader(String name) { return headers.get(name.toLowerCase()); }

  static String readLine(InputStream in) throws IOException
  {
    ByteArrayOutputStream line = new ByteArrayOutputStream();
    for (int c = in.read(); c != '\n'; c = in.read())
    {
      if (c < 0) throw new EOFException("End of input while reading response.");
      if (c != '\r') line.write(c);
    }
    return line.toString(StandardCharsets.ISO_8859_1);
  }

  public static class StatusLine
  {
    public StatusLine(HttpConnection c, InputStream in) throws IOException
    {
      String[] parts = readLine(in).split(" ", 3);
      code = Integer.parseInt(parts[1]);
      message = parts.length > 2 ? parts[2] : "";
    }

    public int getStatusCode() { return code; }

    public String getMessage() { return message; }

    private final int code;
    private final String message;
  }

  private StatusLine statusLine;
  private final Map<String, String> headers = new HashMap<>();
}
