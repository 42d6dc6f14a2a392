/*
 * Checks how read-parameter structs are shown and matched. toString(null) is expected to list only
 * properties without the hidden flag, each as its display name, a space and its value, joined by
 * commas. Two event point ids are expected to match through both isExisting and groupWith until a
 * single field differs.
 */
package com.tridium.naxisVideo.datatypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tridium.naxisVideo.event.BAxisVideoEventPointId;
import com.tridium.videoDriver.enums.BVideoEventTypesEnum;

import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import org.junit.Test;

/**
 * Point ids shown and matched.
 */
public class BReadParamsTest
{
  public static class BHiddenParams
    extends BReadParams
  {
    public static final Property shown = newProperty(0, "a", null);
    /**
     * Carries Flags.HIDDEN, so the first assertion below expects it to be left out of the text.
     */
    public static final Property secret = newProperty(Flags.HIDDEN, "b", null);
    /**
     * An int default checks that values other than strings are printed too, and that the
     * camel-case name is shown split and capitalised as Action Count.
     */
    public static final Property actionCount = newProperty(0, 2, null);
    public static final Type TYPE = Sys.loadType(BHiddenParams.class);
    public Type getType() { return TYPE; }
  }

  @Test
  public void toStringShowsVisiblePropertiesByDisplayName()
  {
    assertEquals("Shown a,Action Count 2", new BHiddenParams().toString(null));
    // A default event point id still lists its empty action start and stop, each as the name
    // followed by a space and nothing else.
    assertEquals("Event Server Niagara AX Server,Motion Window Niagara AX Window,Action Start ,Action Stop ,Niagara Event Type customEvent",
      new BAxisVideoEventPointId().toString(null));
  }

  @Test
  public void equalIdsMatchUntilAFieldChanges()
  {
    BAxisVideoEventPointId a = new BAxisVideoEventPointId();
    BAxisVideoEventPointId b = new BAxisVideoEventPointId();
    // Two freshly made ids hold the same defaults, so both checks are expected to pass.
    assertTrue(a.isExisting(b, null));
    assertTrue(a.groupWith(b));
    // Only the event type changes, which is expected to be enough to break both isExisting and
    // groupWith.
    b.setNiagaraEventType(BVideoEventTypesEnum.motionStarted);
    assertFalse(a.isExisting(b, null));
    assertFalse(a.groupWith(b));
  }
}
