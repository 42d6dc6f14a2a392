/*
 * Stand-in for Niagara's javax.baja.sys.BComplex (the host): a value made of
 * property slots. Each instance holds its own values; a complex default is
 * copied for each instance.
 */
package javax.baja.sys;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BComplex
  extends BValue
{
////////////////////////////////////////////////////////////////
// Property declaration
////////////////////////////////////////////////////////////////

  public static Property newProperty(int flags, boolean def, BFacets facets) { return newProperty(flags, BBoolean.make(def), facets); }
  public static Property newProperty(int flags, int def, BFacets facets) { return newProperty(flags, BInteger.make(def), facets); }
  public static Property newProperty(int flags, String def, BFacets facets) { return newProperty(flags, BString.make(def), facets); }
  public static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(null, flags, def, facets); }

////////////////////////////////////////////////////////////////
// Slots
////////////////////////////////////////////////////////////////

  public BComplex getParent() { return parent; }

  public String getName() { return propertyInParent == null ? null : propertyInParent.getName(); }

  public Property[] getFrozenPropertiesArray() { return getType().getProperties().clone(); }

  public Property[] getPropertiesArray()
  {
    values();
    List<Property> all = new ArrayList<>(List.of(getType().getProperties()));
    all.addAll(dynamic);
    return all.toArray(new Property[0]);
  }

  public Property getProperty(String name)
  {
    for (Property p : getPropertiesArray())
      if (p.getName().equals(name)) return p;
    return null;
  }

  /**
   * Flags come only from the property declaration here, while Niagara keeps per-instance flags
   * that setFlags can change.
   */
  public int getFlags(Property p) { return p.getFlags(); }

  public String getDisplayName(Property p, Context cx)
  {
    StringBuffer sb = new StringBuffer();
    String name = p.getName();
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      if (i == 0) c = Character.toUpperCase(c);
      else if (Character.isUpperCase(c)) sb.append(' ');
      sb.append(c);
    }
    return sb.toString();
  }

////////////////////////////////////////////////////////////////
// Values
////////////////////////////////////////////////////////////////

  public BValue get(Property p) { return values().get(p.getName()); }

  public BValue get(String name) { return values().get(name); }

  /**
   * The context is ignored and no change callback fires here, unlike Niagara, where setting a
   * component's property calls its changed().
   */
  public void set(Property p, BValue v, Context cx) { put(p, v); }

  public void set(String name, BValue v) { put(getProperty(name), v); }

  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public int getInt(Property p) { return ((BInteger)get(p)).getInt(); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public String getString(Property p) { return ((BString)get(p)).getString(); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }

  void put(Property p, BValue v)
  {
    values().put(p.getName(), v);
    if (v instanceof BComplex)
    {
      ((BComplex)v).parent = this;
      ((BComplex)v).propertyInParent = p;
      childSet((BComplex)v);
    }
  }

  void childSet(BComplex child) { }

  synchronized Map<String, BValue> values()
  {
    if (values == null)
    {
      values = new LinkedHashMap<>();
      for (Property p : getType().getProperties())
        put(p, p.getDefaultValue().newCopy());
    }
    return values;
  }

  public BValue newCopy()
  {
    try
    {
      BComplex copy = getClass().getDeclaredConstructor().newInstance();
      for (Property p : getType().getProperties())
        copy.put(p, get(p).newCopy());
      for (Property p : dynamic)
        copy.add(p.getName(), get(p).newCopy());
      return copy;
    }
    catch (ReflectiveOperationException e)
    {
      throw new BajaRuntimeException(e);
    }
  }

  Property add(String name, BValue v)
  {
    values();
    Property p = new Property(name, 0, v, null);
    dynamic.add(p);
    put(p, v);
    return p;
  }

  public boolean equivalent(Object obj)
  {
    if (obj == null || obj.getClass() != getClass()) return false;
    BComplex other = (BComplex)obj;
    Property[] props = getPropertiesArray();
    if (props.length != other.getPropertiesArray().length) return false;
    for (Property p : props)
      if (!get(p).equivalent(other.get(p.getName()))) return false;
    return true;
  }

  BComplex parent;
  Property propertyInParent;
  Map<String, BValue> values;
  final List<Property> dynamic = new ArrayList<>();
}
