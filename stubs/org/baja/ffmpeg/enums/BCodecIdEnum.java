/*
 * Stand-in for Niagara's org.baja.ffmpeg.enums.BCodecIdEnum (the ffmpeg host module; ordinals are ffmpeg's codec ids).
 */
package org.baja.ffmpeg.enums;

import javax.baja.sys.BFrozenEnum;

public final class BCodecIdEnum
  extends BFrozenEnum
{
  public static final BCodecIdEnum ffmpeg_CODEC_ID_MJPEG = new BCodecIdEnum(8, "ffmpeg_CODEC_ID_MJPEG");
  public static final BCodecIdEnum ffmpeg_CODEC_ID_MPEG4 = new BCodecIdEnum(13, "ffmpeg_CODEC_ID_MPEG4");
  public static final BCodecIdEnum ffmpeg_CODEC_ID_H264 = new BCodecIdEnum(28, "ffmpeg_CODEC_ID_H264");

  private BCodecIdEnum(int ordinal, String tag) { super(ordinal, tag); }
}
