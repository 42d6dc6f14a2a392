/*
 * Stand-in for Niagara's javax.baja.sys.LocalizableRuntimeException (the host):
 * its message is the lexicon text of a module's key.
 */
package javax.baja.sys;

import javax.baja.util.Lexicon;

public class LocalizableRuntimeException
  extends BajaRuntimeException
{
  public LocalizableRuntimeException(String module, String key) { super(Lexicon.make(module).getText(key)); }
}
