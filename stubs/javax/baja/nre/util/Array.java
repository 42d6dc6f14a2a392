/*
 * Stand-in for Niagara's javax.baja.nre.util.Array (the host): a growable list
 * whose trim() gives an array of its component type.
 */
package javax.baja.nre.util;

import java.util.ArrayList;
import java.util.List;

public class Array
{
  public Array(Class<?> cls) { this.cls = cls; }

  public void add(Object o) { list.add(o); }

  public Object trim() { return list.toArray((Object[])java.lang.reflect.Array.newInstance(cls, list.size())); }

  private final Class<?> cls;
  private final List<Object> list = new ArrayList<>();
}
