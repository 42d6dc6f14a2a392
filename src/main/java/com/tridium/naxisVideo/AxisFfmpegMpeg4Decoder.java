/*
 * Assembles encoded video frames from an Axis camera's RTP stream for the ffmpeg decoder this
 * class extends. For MPEG-4 each call takes one whole frame from the stream. For H.264 it reads
 * RTP packets until the marker bit and rebuilds them into an Annex B byte stream, with start codes
 * and the SPS and PPS parsed once from the session SDP. All reads reuse one shared frame buffer.
 * When trace logging is on, paintImage draws a network statistics box over the video before
 * handing painting to the parent decoder.
 */
package com.tridium.naxisVideo;

import com.tridium.ui.theme.Theme;
import com.tridium.videoDriver.videoStream.decoder.IVideoImagePainter;
import com.tridium.videoDriver.videoStream.decoder.VidFrame;

import java.io.BufferedInputStream;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BPen;
import javax.baja.gx.BTransform;
import javax.baja.gx.Graphics;
import javax.baja.log.Log;
import javax.baja.nre.util.Base64;
import javax.baja.nre.util.ByteBuffer;
import javax.baja.nre.util.TextUtil;
import javax.baja.rtsp.RtpPacket;
import javax.baja.rtsp.RtpStream;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;

import org.baja.ffmpeg.enums.BCodecIdEnum;
import org.baja.ffmpeg.videoDriver.FfmpegVideoDecoder;

public class AxisFfmpegMpeg4Decoder
    extends FfmpegVideoDecoder
    implements IVideoImagePainter
{

  public static final Log dataLog = Log.getLog("axisipcamera.mp4Decoder.driverData");
  public static final Log videoLog = Log.getLog("axisipcamera.mpeg4.rtsp.networkinfo");
  /**
   * Annex B start code written before every NAL unit, so the decoder can find unit boundaries in
   * one continuous byte stream.
   */
  private static final byte[] START_CODE_PREFIX = new byte[] { 0x00, 0x00, 0x00, 0x01 };
  /**
   * NAL unit type 28 (FU-A), marking a NAL unit split across several RTP packets.
   */
  private static final byte FRAGMENTED_UNIT_TYPE_A = 0x1C;

  /**
   * Limit on consecutive empty reads before the frame being built is dropped.
   */
  private static final int MAX_NULL_PACKETS = 10;

  public static final BFacets SHOW_SECONDS = BFacets.make("showSeconds", BBoolean.TRUE);

  BAxisVideoCamera            camera;
  protected boolean           done;
  protected boolean           lastMarker;
  byte[]                      buffer;
  byte[]                      buf1;
  ByteBuffer                  videoFrameBuffer;
  ByteBuffer                  tmpVideoFrameBuffer;
  ByteBuffer                  dataHeaderBuffer;
  ByteBuffer                  helper1;
  boolean                     readyReturn;
  BufferedInputStream         bufferedInput;
  protected int               bgAlpha;
  protected int               fgAlpha;
  private int                 numNullPackets;
  private String              sdpString;
  byte[]                      sequenceParameterSet;
  byte[]                      pictureParameterSet;

  /**
   * readFrameData, extractParameterSets and paintImage all read the inherited input through this
   * cast, so it must be an RtpStream.
   */
  private final RtpStream getRtpStream()
  {
    return (RtpStream)videoIn;
  }

  public void readFrameData(VidFrame f)
    throws Exception
  {
    // The same buffer is used for every frame, so data from the previous call is cleared first.
    videoFrameBuffer.reset();
    RtpStream inputStream = getRtpStream();
    if (decoderCodecToUse.equals(BCodecIdEnum.ffmpeg_CODEC_ID_MPEG4))
    {
      videoFrameBuffer.write(inputStream.readFrame());
    }
    else if (decoderCodecToUse.equals(BCodecIdEnum.ffmpeg_CODEC_ID_H264))
    {
      // Counts consecutive empty reads while this frame is built; each usable fragment or single
      // NAL packet sets it back to zero.
      numNullPackets = 0;

      boolean naluStarted = false;

      // The SDP is parsed only while sdpString is still null; the four writes below run on every
      // call, so each H.264 frame begins with SPS and PPS.
      if (sdpString == null)
        extractParameterSets();
        videoFrameBuffer.write(START_CODE_PREFIX);
        videoFrameBuffer.write(sequenceParameterSet);
        videoFrameBuffer.write(START_CODE_PREFIX);
        videoFrameBuffer.write(pictureParameterSet);

      while (true)
      {
        RtpPacket packet = inputStream.readPacket();
        if (packet == null)
        {
          // Post-increment: reads 1 to 11 pass with counts 0 to 10, and the 12th empty read in a
          // row clears the buffer, so the frame comes back empty.
          if (numNullPackets++ > MAX_NULL_PACKETS)
          {
            videoFrameBuffer.reset();
            break;
          }
          continue;
        }

        byte[] payload = packet.payload;
        if (payload == null || payload.length == 0)
        {
          if (numNullPackets++ > MAX_NULL_PACKETS)
          {
            videoFrameBuffer.reset();
            break;
          }
          continue;
        }


        byte pHeader = payload[0];

        // The low five bits of the first payload byte hold the NAL unit type.
        int nal = payload[0] & 0x1F;
        // pay_length can be shorter than the array, so only the valid part of the payload is
        // copied.
        int length = Math.min(packet.pay_length, payload.length);
        if (nal == FRAGMENTED_UNIT_TYPE_A && payload.length >= 2)
        {
          numNullPackets = 0;
          // rebuild the NAL header from the FU indicator and the FU header
          int nri = (pHeader & 0x60) >>> 5;

          int forbiddenzero = (pHeader & 0x80) >>> 7;

          forbiddenzero <<= 1;

          // Example: indicator 0x7C gives nri 3 and F 0, so nalHeader is 0x60; with FU header 0x85
          // the byte written is 0x65.
          byte nalHeader = (byte)((nri | forbiddenzero) << 5);

          if ((pHeader & 0x1f) == FRAGMENTED_UNIT_TYPE_A)
          {
            byte fuHeader = payload[1];
            // Header and start code are written only for the first fragment of a unit, because
            // later fragments carry only payload data.
            if (!naluStarted)
            {
              videoFrameBuffer.write(START_CODE_PREFIX);

              videoFrameBuffer.writeByte(((nalHeader & 0xE0) | (fuHeader & 0x1F)));
              naluStarted = true;
            }
            // the end bit: the next fragment starts a new NAL unit
            if ((fuHeader & 0x40) != 0)
              naluStarted = false;

          }



          // Skips the two-byte FU indicator and FU header and appends only the fragment data.
          if (length > 2)
            videoFrameBuffer.write(payload, 2, length - 2);
        }
        else if (nal > 0 && nal < 24)
        {
          // a single NAL unit packet
          numNullPackets = 0;
          videoFrameBuffer.write(START_CODE_PREFIX);
          videoFrameBuffer.write(payload, 0, length);
        }

        // The RTP marker bit closes the access unit, so the packets gathered so far make one
        // frame.
        if (packet.marker)
        {
          break;
        }

      }
    }
    // The frame refers to the shared buffer, and the next call resets it.
    f.rawData = videoFrameBuffer;
  }

  /**
   * Parses the sprop-parameter-sets field from the session SDP into SPS and PPS.
   */
  private final void extractParameterSets()
  {
    sdpString = getRtpStream().session.sdpString;
    // An empty SDP leaves both arrays empty, so each frame starts with bare start codes.
    if (sdpString.equals(""))
      return;
    String[] descriptions = TextUtil.splitAndTrim(sdpString, '\n');
    boolean found = false;
    for (int i = 0; i < descriptions.length; i++)
    {
      String[] field = TextUtil.splitAndTrim(descriptions[i], ';');
      for (int j = 0; j < field.length; j++)
      {
        if (field[j].indexOf("sprop-parameter-sets") == -1)
        {
          continue;
        }
        // Example: for a field "sprop-parameter-sets=X,Y", X is decoded as the SPS and Y as the
        // PPS; the search ends at the first match.
        String parm = field[j].substring(field[j].indexOf("=") + 1);
        sequenceParameterSet = Base64.decode(parm.substring(0, parm.indexOf(",")));
        pictureParameterSet = Base64.decode(parm.substring(parm.indexOf(",") + 1));
        found = true;
        break;
      }
      if (found) break;
    }


  }

  /**
   * With trace on, builds the statistics text and paints it in a bordered label centered near the
   * bottom of the widget.
   */
  public void paintImage(Graphics g, BWidget bw)
  {
    if ((getRtpStream() != null) && (videoLog.isTraceOn()))
    {
      String out =
        "This video is using " + getRtpStream().getBandwidth() + " bandwidth, when we got a total of " +
        getRtpStream().getFrameCount();
      out +=
        " frames \r\n in " + getRtpStream().getPacketCount() +
        " packets with a approximate loss of " + getRtpStream().getPacketLoss() + "%.\r\n";
      // Shows the stream port and the port just below it as a pair.
      out += "We are using " + (getRtpStream().getPort() - 1) + '/' + (getRtpStream().getPort()) + " ports with " +
        (getRtpStream().getUdpBufferSize()/1024);
      out += " kilo bytes of buffer size and we lost " + getRtpStream().numPacketLost() + " packets";
      try
      {
        g.push();
        BFont font;
        int fontSize = 16;

        // Narrower widgets get smaller text; for example, a width of 600 gives size 12 and 800 or
        // more keeps 16.
        if (bw.getWidth() < 200) fontSize = 2;
        else if (bw.getWidth() < 250) fontSize = 4;
        else if (bw.getWidth() < 500) fontSize = 10;
        else if (bw.getWidth() < 800) fontSize = 12;

        BBrush bg = BBrush.makeSolid(BColor.make(20, 50, 50, bgAlpha));
        BBrush theTextBrush = BBrush.makeSolid(BColor.make(255, 255, 255, fgAlpha));
        font = BFont.make(Theme.label().getTextFont().getName(), fontSize, 1);
        BLabel lb = new BLabel();
        BBorderPane pn = new BBorderPane(lb, BBorder.dashed);
        lb.setHalign(BHalign.left);
        lb.setValign(BValign.bottom);
        lb.setText(out);
        lb.setBackground(bg);
        lb.setForeground(theTextBrush);
        lb.setFont(font);
        lb.computePreferredSize();
        lb.setBounds(2, 2, lb.getPreferredWidth(), lb.getPreferredHeight());
        lb.doLayout(null);
        // Centers the label horizontally and places it 10 units above the widget's bottom edge.
        g.transform(BTransform.makeTranslate(bw.getWidth() / 2 - lb.getPreferredWidth() / 2, bw.getHeight() - lb.getPreferredHeight() - 10.0));
        pn.paint(g);
        g.setBrush(bg);
        g.setPen(BPen.make(4, 103, 202, null));
        g.strokeRect(0.0, 0.0, lb.getPreferredWidth()+4, lb.getPreferredHeight()+4);


      }
      catch (Exception e)
      {
      }
      finally
      {
        // Restores the graphics state pushed above, even if drawing the overlay throws.
        g.pop();
      }
    }
    super.paintImage(g, bw);
  }


  /**
   * Must run before any read: readFrameData writes the parameter-set arrays, so they start empty
   * rather than null.
   */
  private final void init()
  {
    done = false;
    lastMarker = false;
    buffer = new byte[12];
    buf1  = new byte[12];
    videoFrameBuffer = new ByteBuffer();
    tmpVideoFrameBuffer = new ByteBuffer();
    dataHeaderBuffer = new ByteBuffer();
    helper1 = new ByteBuffer();
    readyReturn = false;
    bgAlpha = 180;
    fgAlpha = 250;
    numNullPackets = 0;
    sequenceParameterSet = new byte[0];
    pictureParameterSet = new byte[0];
  }


  /**
   * The camera's high-compression codec is passed to the parent decoder before init sets up the
   * buffers.
   */
  public AxisFfmpegMpeg4Decoder(BAxisVideoCamera cam)
  {
    super(cam.getHighCompressionCodec());
    init();
    camera = cam;
  }
}
