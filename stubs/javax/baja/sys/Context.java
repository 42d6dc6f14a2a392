/*
 * Stand-in for Niagara's javax.baja.sys.Context (the host).
 */
package javax.baja.sys;

public interface Context
{
}
