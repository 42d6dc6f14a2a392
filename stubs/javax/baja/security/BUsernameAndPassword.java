/*
 * Stand-in for Niagara's javax.baja.security.BUsernameAndPassword (the host):
 * credentials; the subclass holds the properties.
 */
package javax.baja.security;

import javax.baja.sys.BStruct;

public abstract class BUsernameAndPassword
  extends BStruct
{
  public abstract String getUsername();

  public abstract BPassword getPassword();
}
