/*
 * Stand-in for Niagara's javax.baja.sys.Property (the host): a named slot with
 * flags, default value and facets.
 */
package javax.baja.sys;

public class Property
{
  Property(String name, int flags, BValue defaultValue, BFacets facets)
  {
    this.name = name;
    this.flags = flags;
    this.defaultValue = defaultValue;
    this.facets = facets;
  }

  public String getName() { return name; }
  public int getFlags() { return flags; }
  public BValue getDefaultValue() { return defaultValue; }
  public BFacets getFacets() { return facets; }

  public String toString() { return name; }

  String name;
  int flags;
  final BValue defaultValue;
  final BFacets facets;
}
