/*
 * Describes one discovered Axis video event as a discovery row, made of a free-text description
 * and a point id that carries the event's read parameters, both kept as properties with empty or
 * freshly built defaults. The point kinds a user may create from the row are limited to boolean,
 * string and numeric control points.
 */
package com.tridium.naxisVideo.event;

import com.tridium.ndriver.discover.BNPointDiscoveryLeaf;
import com.tridium.ndriver.util.SfUtil;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BStringPoint;
import javax.baja.naming.SlotPath;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAxisVideoEventDiscoveryLeaf extends BNPointDiscoveryLeaf
{

  public String getDescription() { return getString(description); }
  public void setDescription(String v) { setString(description, v, null); }

  /**
   * The cast holds while pointId keeps a BAxisVideoEventPointId, which both its default value and
   * this setter supply.
   */
  public BAxisVideoEventPointId getPointId() { return (BAxisVideoEventPointId)get(pointId); }
  public void setPointId(BAxisVideoEventPointId v) { set(pointId, v, null); }

  public Type getType() { return TYPE; }

  /**
   * The three entries in VALID_DB_TYPES are the only database point types this leaf reports.
   */
  public TypeInfo[] getValidDatabaseTypes() { return VALID_DB_TYPES; }


  /**
   * Leaf description
   *
   */
  public static final Property description = newProperty(0, "", SfUtil.incl("ed"));
  /**
   * Leaf pointId
   *
   */
  public static final Property pointId = newProperty(0,
          new BAxisVideoEventPointId(), SfUtil.incl("ed"));

  public static final Type TYPE = Sys.loadType(BAxisVideoEventDiscoveryLeaf.class);
  public static final TypeInfo[] VALID_DB_TYPES =
          new TypeInfo[] {
                  BBooleanPoint.TYPE.getTypeInfo(),
                  BStringPoint.TYPE.getTypeInfo(),
                  BNumericPoint.TYPE.getTypeInfo()
          };

  /*
  Discovery name is the slot-escaped description.
  */
  public String getDiscoveryName() { return SlotPath.escape(getDescription()); }

}
