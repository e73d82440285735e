/*
 * Bus event with no payload; receivers tell it apart by the eventCode it is built with.
 */
package com.midenix.comm.model;

import com.midenix.base.bus.BusEvent;

/**
 * Posted when a share has completed.
 */
public class CoinEvent extends BusEvent<Void> {
  public CoinEvent(int eventCode) {
    super(eventCode);
  }
}
