/*
 * Stand-in for Niagara's javax.baja.sys.Type (the host). The frozen properties
 * of a type are the static Property fields of its class and of its super
 * classes, found on first use; a property redeclared by a subclass takes the
 * place of the inherited one.
 */
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.baja.registry.TypeInfo;

public class Type
{
  Type(Class<?> cls) { this.cls = cls; }

  public TypeInfo getTypeInfo() { return new TypeInfo(this); }

  public String getTypeName() { return cls.getSimpleName().substring(1); }

  public String toString() { return getTypeName(); }

  synchronized Property[] getProperties()
  {
    if (properties == null)
    {
      List<Property> list = new ArrayList<>();
      addProperties(cls, list);
      properties = list.toArray(new Property[0]);
    }
    return properties;
  }

  private static void addProperties(Class<?> c, List<Property> list)
  {
    if (c == null || !BComplex.class.isAssignableFrom(c)) return;
    addProperties(c.getSuperclass(), list);
    for (Field f : c.getDeclaredFields())
    {
      if (f.getType() != Property.class || !Modifier.isStatic(f.getModifiers())) continue;
      try
      {
        f.setAccessible(true);
        Property p = (Property)f.get(null);
        p.name = f.getName();
        int i = 0;
        while (i < list.size() && !list.get(i).name.equals(p.name)) i++;
        if (i < list.size()) list.set(i, p);
        else list.add(p);
      }
      catch (IllegalAccessException e)
      {
        throw new BajaRuntimeException(e);
      }
    }
  }

  final Class<?> cls;
  Property[] properties;
}
