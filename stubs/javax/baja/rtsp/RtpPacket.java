/*
 * Stand-in for Niagara's javax.baja.rtsp.RtpPacket (the rtsp module): one RTP
 * packet, header fields and payload.
 */
package javax.baja.rtsp;

public class RtpPacket
{
  public byte[] payload;
  public int pay_length;
  public boolean marker;
  public int sequence;
  public long timestamp;
}
