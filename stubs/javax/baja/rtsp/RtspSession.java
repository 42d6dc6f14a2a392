/*
 * Stand-in for Niagara's javax.baja.rtsp.RtspSession (the rtsp module): the
 * session's description (SDP) from the DESCRIBE answer.
 */
package javax.baja.rtsp;

public class RtspSession
{
  public String sdpString = "";
}
