/*
 * Holds nine integer speed settings for camera pan, tilt and zoom as a Niagara struct, with one
 * slow, one medium and one fast value per axis. Each value is a frame property that typed getInt
 * and setInt accessors read and write. The static TYPE ties the class into the Niagara type
 * system. Nothing here relates the three levels to each other, so callers choose which level to
 * read.
 */
package com.tridium.naxisVideo.datatypes;

import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAxisVideoPanTiltZoomSettings
    extends BStruct
{
  /**
   * The slow, medium and fast defaults rise as 10, 40 and 90 on every axis. Each property carries
   * min 0 and max 100 facets that describe its allowed range.
   */
  public static final Property panDegreesSlow =
    newProperty(0, 10, BFacets.make("min", BInteger.make(0), "max", BInteger.make(100)));
  public int getPanDegreesSlow()             { return getInt(panDegreesSlow); }
  public void setPanDegreesSlow(int degrees) { setInt(panDegreesSlow, degrees, null); }

  public static final Property panDegreesMedium =
    newProperty(0, 40, BFacets.make("min", BInteger.make(0), "max", BInteger.make(100)));
  public int getPanDegreesMedium()             { return getInt(panDegreesMedium); }
  public void setPanDegreesMedium(int degrees) { setInt(panDegreesMedium, degrees, null); }

  public static final Property panDegreesFast =
    newProperty(0, 90, BFacets.make("min", BInteger.make(0), "max", BInteger.make(100)));
  public int getPanDegreesFast() { return getInt(panDegreesFast); }
  public void setPanDegreesFast(int degrees) { setInt(panDegreesFast, degrees, null); }

  public static final Property tiltDegreesSlow =
    newProperty(0, 10, BFacets.make("min", BInteger.make(0), "max", BInteger.make(100)));
  public int getTiltDegreesSlow()             { return getInt(tiltDegreesSlow); }
  public void setTiltDegreesSlow(int degrees) { setInt(tiltDegreesSlow, degrees, null); }

  public static final Property tiltDegreesMedium =
    newProperty(0, 40, BFacets.make("min", BInteger.make(0), "max", BInteger.make(100)));
  public int getTiltDegreesMedium()             { return getInt(tiltDegreesMedium); }
  public void setTiltDegreesMedium(int degrees) { setInt(tiltDegreesMedium, degrees, null); }

  public static final Property tiltDegreesFast =
    newProperty(0, 90, BFacets.make("min", BInteger.make(0), "max", BInteger.make(100)));
  public int getTiltDegreesFast()             { return getInt(tiltDegreesFast); }
  public void setTiltDegreesFast(int degrees) { setInt(tiltDegreesFast, degrees, null); }

  /**
   * The zoom settings are named as indices rather than degrees, but they share the same 0 to 100
   * range and the same 10, 40 and 90 defaults as pan and tilt.
   */
  public static final Property zoomIndexSlow =
    newProperty(0, 10, BFacets.make("min", BInteger.make(0), "max", BInteger.make(100)));
  public int getZoomIndexSlow()              { return getInt(zoomIndexSlow); }
  public void setZoomIndexSlow(int index) { setInt(zoomIndexSlow, index, null); }

  public static final Property zoomIndexMedium =
    newProperty(0, 40, BFacets.make("min", BInteger.make(0), "max", BInteger.make(100)));
  public int getZoomIndexMedium()              { return getInt(zoomIndexMedium); }
  public void setZoomIndexMedium(int index) { setInt(zoomIndexMedium, index, null); }

  public static final Property zoomIndexFast =
    newProperty(0, 90, BFacets.make("min", BInteger.make(0), "max", BInteger.make(100)));
  public int getZoomIndexFast()              { return getInt(zoomIndexFast); }
  public void setZoomIndexFast(int index) { setInt(zoomIndexFast, index, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public BAxisVideoPanTiltZoomSettings() { }


  /**
   * Sys.loadType resolves the Niagara Type once for the class. getType returns this shared
   * instance, and the framework uses it to identify the struct.
   */
  public static final Type TYPE = Sys.loadType(BAxisVideoPanTiltZoomSettings.class);

  public Type getType() { return TYPE; }
}
