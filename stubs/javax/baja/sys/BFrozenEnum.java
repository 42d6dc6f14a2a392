/*
 * Stand-in for Niagara's javax.baja.sys.BFrozenEnum (the host): an enum whose
 * values are the public static constants of its class.
 */
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class BFrozenEnum
  extends BEnum
{
  protected BFrozenEnum(int ordinal, String tag)
  {
    this.ordinal = ordinal;
    this.tag = tag;
  }

  public int getOrdinal() { return ordinal; }

  public String getTag() { return tag; }

  /** The constant of an enum class with the given tag. */
  public static BFrozenEnum make(Class<?> cls, String tag)
  {
    for (Field f : cls.getFields())
    {
      try
      {
        if (Modifier.isStatic(f.getModifiers()) && f.get(null) instanceof BFrozenEnum && ((BFrozenEnum)f.get(null)).tag.equals(tag))
          return (BFrozenEnum)f.get(null);
      }
      catch (IllegalAccessException e)
      {
        throw new BajaRuntimeException(e);
      }
    }
    throw new IllegalArgumentException(tag);
  }

  private final int ordinal;
  private final String tag;
}
