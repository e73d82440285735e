/*
 * Neither field changes after construction, and the one-argument constructor leaves data null, so
 * subscribers should check getData before using it.
 */
package com.midenix.base.bus;

/**
 * An event on the bus: a code telling what happened, and an optional payload.
 */
public class BusEvent<T> {

    private final int code;
    private T data;

    public BusEvent(int code) {
        this.code = code;
    }

    public BusEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
