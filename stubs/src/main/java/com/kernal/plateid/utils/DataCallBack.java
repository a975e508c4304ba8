/*
 * Stand-in for the plate-recognition SDK's DataCallBack (com.kernal.plateid.utils): a callback
 * that receives one value.
 */
package com.kernal.plateid.utils;

public interface DataCallBack<T> {

    void callBack(T data);
}
