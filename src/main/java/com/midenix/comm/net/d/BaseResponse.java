/*
 * Generic reply envelope that pairs an int code with a payload of type T. With Gson, the full
 * parameterized type must be supplied so that data is built as T.
 */
package com.midenix.comm.net.d;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {

    private int code;

    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }
}
