/*
 * Bus event with no payload; receivers tell it apart by the eventCode passed to the constructor.
 */
package com.midenix.comm.model;

import com.midenix.base.bus.BusEvent;

/**
 * Posted when the splash ad closes.
 */
public class SplashClosedEvent extends BusEvent<Void> {
  public SplashClosedEvent(int eventCode) {
    super(eventCode);
  }
}
