/*
 * Bus event with no payload; receivers tell it apart by the eventCode passed at construction.
 */
package com.midenix.comm.model;

import com.midenix.base.bus.BusEvent;

/**
 * Posted when a new step target has been saved.
 */
public class StepSettingEvent extends BusEvent<Void> {
  public StepSettingEvent(int eventCode) {
    super(eventCode);
  }
}
