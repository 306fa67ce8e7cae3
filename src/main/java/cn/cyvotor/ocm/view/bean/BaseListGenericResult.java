/*
 * Same envelope as BaseGenericResult but with a list as data. MyMediateActivity treats any state
 * other than 1 as an error.
 */
package cn.cyvotor.ocm.view.bean;

import java.util.List;

/**
 * 接口统一返回，data 为列表
 */
public class BaseListGenericResult<T> {

    private int state;
    private String msg;
    private List<T> data;

    public int getState() {
        return state;
    }

    public List<T> getData() {
        return data;
    }
}
