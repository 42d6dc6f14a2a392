/*
 * Stand-in for Niagara's javax.baja.driver.BDeviceNetwork (the host): holds the
 * devices; postAsync runs work on the network's worker thread.
 */
package javax.baja.driver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

public class BDeviceNetwork
  extends BComponent
{
  public static final Property status = newProperty(0, BStatus.ok, null);
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public static final Property enabled = newProperty(0, true, null);
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public boolean isDisabled() { return !getEnabled(); }

  public boolean isFault() { return getStatus().isFault(); }

  public BDevice[] getDevices()
  {
    List<BDevice> list = new ArrayList<>();
    for (BComponent c : getChildComponents())
      if (c instanceof BDevice) list.add((BDevice)c);
    return list.toArray(new BDevice[0]);
  }

  public synchronized void postAsync(Runnable r)
  {
    if (worker == null) worker = Executors.newSingleThreadExecutor(r2 -> { Thread t = new Thread(r2, getName() + ".worker"); t.setDaemon(true); return t; });
    worker.execute(r);
  }

  private ExecutorService worker;
}
