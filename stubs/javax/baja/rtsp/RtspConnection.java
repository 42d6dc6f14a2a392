/*
 * Stand-in for Niagara's javax.baja.rtsp.RtspConnection (the rtsp module): an
 * RTSP client (DESCRIBE, SETUP, PLAY, TEARDOWN). RTP always travels interleaved
 * on the RTSP TCP connection (RTP/AVP/TCP, interleaved=0-1), whatever useTcp says.
 */
package javax.baja.rtsp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

public class RtspConnection
{
  public RtspConnection(String hostName, int controlPort, int dataPort, boolean useTcp)
  {
    this.hostName = hostName;
    this.controlPort = controlPort;
    this.dataPort = dataPort;
  }

  public void setAuthorization(String user, String password)
  {
    auth = "Basic " + Base64.getEncoder().encodeToString((user + ':' + password).getBytes(StandardCharsets.ISO_8859_1));
  }

  public void connect(String params) throws Exception
  {
    int slash = hostName.indexOf('/');
    socket = new Socket(slash < 0 ? hostName : hostName.substring(0, slash), controlPort);
    socket.setSoTimeout(1000);
    out = socket.getOutputStream();
    stream = new RtpStream(socket, dataPort);
    stream.session = new RtspSession();

    String url = "rtsp://" + hostName;
    Map<String, String> r = request("DESCRIBE", url + (params == null || params.isEmpty() ? "" : "?" + params), "Accept: application/sdp\r\n");
    String sdp = r.get(":body");
    stream.session.sdpString = sdp;
    base = r.getOrDefault("content-base", url);
    if (!base.endsWith("/")) base += "/";

    String control = "";
    int a = sdp.indexOf("a=control:", Math.max(0, sdp.indexOf("\nm=")));
    if (a >= 0) control = (sdp + '\n').substring(a + 10, (sdp + '\n').indexOf('\n', a)).trim();
    r = request("SETUP", control.startsWith("rtsp:") ? control : base + control, "Transport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n");
    sessionId = r.get("session").split(";")[0].trim();
  }

  public void play() throws Exception
  {
    request("PLAY", base, "");
  }

  public RtpStream getInputStream() throws IOException { return stream; }

  public void stop() throws Exception
  {
    if (socket == null) return;
    try
    {
      send("TEARDOWN", base, "");
      stream.readResponse(System.currentTimeMillis() + 1000);
    }
    catch (IOException e)
    {
    }
    finally
    {
      socket.close();
    }
  }

  private Map<String, String> request(String method, String uri, String headers) throws IOException
  {
    send(method, uri, headers);
    Map<String, String> r = stream.readResponse(System.currentTimeMillis() + 10000);
    if (!r.get("").matches("RTSP/\\S+ 200\\b.*")) throw new IOException(method + " " + uri + ": " + r.get(""));
    return r;
  }

  private void send(String method, String uri, String headers) throws IOException
  {
    StringBuffer sb = new StringBuffer(method).append(' ').append(uri).append(" RTSP/1.0\r\nCSeq: ").append(++cseq).append("\r\n");
    if (auth != null) sb.append("Authorization: ").append(auth).append("\r\n");
    if (sessionId != null) sb.append("Session: ").append(sessionId).append("\r\n");
    sb.append(headers).append("\r\n");
    out.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
    out.flush();
  }

  private final String hostName;
  private final int controlPort;
  private final int dataPort;
  private String auth;
  private Socket socket;
  private OutputStream out;
  private RtpStream stream;
  private String base;
  private String sessionId;
  private int cseq;
}
