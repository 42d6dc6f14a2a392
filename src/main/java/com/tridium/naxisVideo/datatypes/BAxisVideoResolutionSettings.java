/*
 * Groups three text values, labelled high, medium and low resolution, into one Niagara struct.
 * Each is a string property with typed accessors and no facets.
 */
package com.tridium.naxisVideo.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAxisVideoResolutionSettings
    extends BStruct
{
  /**
   * All three default to the empty string. Nothing here checks the format of a value passed to a
   * setter.
   */
  public static final Property high =
    newProperty(0, "", null);
  public String getHigh()             { return getString(high); }
  public void setHigh(String value) { setString(high, value, null); }

  public static final Property medium =
    newProperty(0, "", null);
  public String getMedium()             { return getString(medium); }
  public void setMedium(String value) { setString(medium, value, null); }

  public static final Property low =
    newProperty(0, "", null);
  public String getLow()             { return getString(low); }
  public void setLow(String value) { setString(low, value, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public BAxisVideoResolutionSettings() { }


  /**
   * Registered like the other structs, so getType reports this class.
   */
  public static final Type TYPE = Sys.loadType(BAxisVideoResolutionSettings.class);

  public Type getType() { return TYPE; }
}
