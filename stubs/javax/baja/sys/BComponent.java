/*
 * Stand-in for Niagara's javax.baja.sys.BComponent (the host): a complex in
 * the station's tree, with dynamic children and a running state. start() and
 * stop() are the station's part: they run started() and stopped() down the
 * tree; a component added to a running parent is started.
 */
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;

public class BComponent
  extends BComplex
{
  public Property add(String name, BValue value) { return super.add(name, value); }

  public void rename(Property p, String newName)
  {
    String oldName = p.name;
    BValue v = get(p);
    values().remove(oldName);
    p.name = newName;
    values().put(newName, v);
    renamed(p, oldName, null);
  }

  public BComponent[] getChildComponents()
  {
    List<BComponent> list = new ArrayList<>();
    for (Property p : getPropertiesArray())
      if (get(p) instanceof BComponent) list.add((BComponent)get(p));
    return list.toArray(new BComponent[0]);
  }

  public String getDisplayName(Context cx) { return getName(); }

////////////////////////////////////////////////////////////////
// Life cycle
////////////////////////////////////////////////////////////////

  public boolean isRunning() { return running; }

  public void start() throws Exception
  {
    running = true;
    started();
    for (BComponent c : getChildComponents()) c.start();
  }

  public void stop() throws Exception
  {
    for (BComponent c : getChildComponents()) c.stop();
    running = false;
    stopped();
  }

  void childSet(BComplex child)
  {
    if (running && child instanceof BComponent && !((BComponent)child).running)
    {
      try
      {
        ((BComponent)child).start();
      }
      catch (Exception e)
      {
        throw new BajaRuntimeException(e);
      }
    }
  }

  public void started() throws Exception { }

  public void stopped() throws Exception { }

  public void renamed(Property p, String oldName, Context cx) { }

  volatile boolean running;
}
