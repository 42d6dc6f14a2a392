/*
 * Groups the Axis video event discovery leaves into a folder whose one declared property,
 * motionDetected, starts as a new BAxisVideoEventMDLeaf; LEX loads this class's lexicon.
 */
package com.tridium.naxisVideo.event;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;
import javax.baja.util.Lexicon;

public class BAxisVideoEventDiscoveryList extends BFolder
{

  /**
   * The cast requires the value stored under motionDetected to be a BAxisVideoEventDiscoveryLeaf.
   */
  public BAxisVideoEventDiscoveryLeaf getMotionDetected()
  { return (BAxisVideoEventDiscoveryLeaf)get(motionDetected); }
  public void setMotionDetected(BAxisVideoEventDiscoveryLeaf v)
  { set(motionDetected, v, null); }

  public Type getType() { return TYPE; }

  /**
   * Lexicon property.
   */
  public static final Lexicon LEX = Lexicon.make(BAxisVideoEventDiscoveryList.class);

  /**
   * Motion detected discovery leaf
   * 
   */
  public static final Property motionDetected = newProperty(0,
          new BAxisVideoEventMDLeaf(), null);

  public static final Type TYPE = Sys.loadType(BAxisVideoEventDiscoveryList.class);

}
