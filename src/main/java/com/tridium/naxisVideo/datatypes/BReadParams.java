package com.tridium.naxisVideo.datatypes;

import javax.baja.nre.util.Array;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BReadParams
    extends BStruct
{
  /**
   * Returns a String of the format
   * <Prop Slot Display Name> <Prop's String Value>,
   * one entry per property, separated by commas.
   *
   * Only properties that are not hidden are used.
   *
   * @param cx Context to be passed into the String value
   * @return String representation of the object
   */
  public String toString(Context cx)
  {
    Property[] props = getFrozenPropertiesArray();
    StringBuffer sb = new StringBuffer();
    Array temp = new Array(Property.class);
    for (int i = 0; i < props.length; i++)
    {
      // Skip hidden properties
      if (!Flags.isHidden(this, props[i]))
      {
        temp.add(props[i]);
      }
    }
    Property[] visProps = (Property[]) temp.trim();

    for (int i = 0; i < visProps.length; i++)
    {
      sb.append(getDisplayName(visProps[i], cx)).append(' ');
      sb.append(get(visProps[i]).toString(cx));
      if (i + 1 < visProps.length)
      {
        sb.append(',');
      }
    }
    return sb.toString();
  }

  /**
   * Checks whether the given read params represent the same point as this one.
   * @return true if considered equivalent to proposedPointRP.
   */
  public boolean isExisting(BReadParams proposedPointRP,
                            Context cx)
  {
    return equivalent(proposedPointRP);
  }

  public boolean groupWith(BReadParams proposedPointRP)
  {
    return proposedPointRP.equivalent(this);
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public BReadParams() { }


  public static final Type TYPE = Sys.loadType(BReadParams.class);

  public Type getType() { return TYPE; }
}
