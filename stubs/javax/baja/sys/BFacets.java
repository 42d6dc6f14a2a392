/*
 * Stand-in for Niagara's javax.baja.sys.BFacets (the host): named values
 * describing a slot.
 */
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BFacets
  extends BSimple
{
  public static final BFacets NULL = new BFacets();

  public static BFacets make(String key, BObject value) { return NULL.with(key, value); }

  public static BFacets make(String key1, BObject value1, String key2, BObject value2) { return make(key1, value1).with(key2, value2); }

  private BFacets with(String key, BObject value)
  {
    BFacets f = new BFacets();
    f.map.putAll(map);
    f.map.put(key, value);
    return f;
  }

  public String toString() { return map.toString(); }

  private final Map<String, BObject> map = new LinkedHashMap<>();
}
