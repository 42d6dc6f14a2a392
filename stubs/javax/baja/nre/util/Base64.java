/*
 * Stand-in for Niagara's javax.baja.nre.util.Base64 (the host).
 */
package javax.baja.nre.util;

public final class Base64
{
  public static byte[] decode(String s) { return java.util.Base64.getMimeDecoder().decode(s); }
}
