package com.solrato.laolv.net;

/**
 * 接口返回的统一外层 {"status":0,"msg":"...","data":...}。
 * status 为 0 表示成功，1112 表示登录过期，其他为失败，msg 为提示语；data 为业务数据，
 * 不带泛型使用时为 Gson 解析出的原始对象，再由调用方转成各自的 bean。
 */
public class HttpResultMsg<T> {

    private int status;//状态码
    private String msg;//提示信息
    private T data;//业务数据

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
