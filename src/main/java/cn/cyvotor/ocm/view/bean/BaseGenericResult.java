/*
 * Response envelope whose data is a single object. msg is parsed but has no getter here.
 */
package cn.cyvotor.ocm.view.bean;

/**
 * 接口统一返回：{"state":n,"msg":"...","data":...}，state 为 1 表示成功
 */
public class BaseGenericResult<T> {

    private int state;
    private String msg;
    private T data;

    public int getState() {
        return state;
    }

    public T getData() {
        return data;
    }
}
