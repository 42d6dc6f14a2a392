/*
 * Stand-in for Niagara's javax.baja.log.Log (the host): prints to the console.
 * Trace is turned on per log name from the command line:
 * -Dtrace=name1,name2 (or -Dtrace=all).
 */
package javax.baja.log;

import java.util.Arrays;

public class Log
{
  public static Log getLog(String name) { return new Log(name); }

  private Log(String name) { this.name = name; }

  public boolean isTraceOn()
  {
    String on = System.getProperty("trace", "");
    return on.equals("all") || Arrays.asList(on.split(",")).contains(name);
  }

  public void trace(String msg) { trace(msg, null); }

  public void trace(String msg, Throwable e) { print("TRACE", msg, e); }

  public void message(String msg) { print("MESSAGE", msg, null); }

  public void error(String msg) { error(msg, null); }

  public void error(String msg, Throwable e) { print("ERROR", msg, e); }

  private void print(String level, String msg, Throwable e)
  {
    System.out.println(level + " [" + name + "] " + msg);
    if (e != null) e.printStackTrace(System.out);
  }

  private final String name;
}
