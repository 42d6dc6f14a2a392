/*
 * Stand-in for Niagara's javax.baja.registry.TypeInfo (the host): what the
 * registry knows of a type.
 */
package javax.baja.registry;

import javax.baja.sys.Type;

public class TypeInfo
{
  public TypeInfo(Type type) { this.type = type; }

  public String toString() { return type.toString(); }

  private final Type type;
}
