/*
 * Immutable message holding a single count. It does not extend BusEvent, so it carries no event
 * code.
 */
package com.midenix.comm.model;

/**
 * Carries how many tasks wait to be claimed, for the task tab's badge.
 */
public class UnclaimedCountEvent {
  private final int count;

  public UnclaimedCountEvent(int count) {
    this.count = count;
  }

  public int getCount() {
    return count;
  }
}
