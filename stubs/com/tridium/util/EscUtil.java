/*
 * Stand-in for Niagara's com.tridium.util.EscUtil (the host): slot.unescape
 * turns Niagara's '$' and two hex digits back into the character.
 */
package com.tridium.util;

public final class EscUtil
{
  public static final EscUtil slot = new EscUtil();

  public String unescape(String s)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++)
    {
      if (s.charAt(i) == '$' && i + 2 < s.length())
      {
        sb.append((char)Integer.parseInt(s.substring(i + 1, i + 3), 16));
        i += 2;
      }
      else sb.append(s.charAt(i));
    }
    return sb.toString();
  }
}
