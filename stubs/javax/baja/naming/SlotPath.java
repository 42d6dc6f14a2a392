/*
 * Stand-in for Niagara's javax.baja.naming.SlotPath (the host): a slot name
 * keeps letters, digits and '_' (no digit first); any other character is
 * written as '$' and two hex digits.
 */
package javax.baja.naming;

public final class SlotPath
{
  public static String escape(String s)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if ((c < 128 && Character.isLetter(c)) || c == '_' || (i > 0 && c >= '0' && c <= '9')) sb.append(c);
      else sb.append('$').append(String.format("%02x", (int)c));
    }
    return sb.toString();
  }
}
