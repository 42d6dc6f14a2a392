/*
 * Stand-in for Niagara's javax.baja.util.BFolder (the host).
 */
package javax.baja.util;

import javax.baja.sys.BComponent;

public class BFolder
  extends BComponent
{
}
