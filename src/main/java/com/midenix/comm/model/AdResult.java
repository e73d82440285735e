/*
 * Bus event with an integer event code and an optional LoginResponse payload.
 */
package com.midenix.comm.model;

import com.midenix.base.bus.BusEvent;
import com.midenix.comm.net.d.LoginResponse;

public class AdResult extends BusEvent<LoginResponse> {
  public AdResult(int eventCode) {
    super(eventCode);
  }

  public AdResult(int eventCode, LoginResponse data) {
    super(eventCode, data);
  }
}
