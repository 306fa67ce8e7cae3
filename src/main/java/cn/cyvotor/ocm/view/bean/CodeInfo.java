/*
 * Response to a code request: state plus a nested DataBean holding the code string. msg has no
 * getter.
 */
package cn.cyvotor.ocm.view.bean;

/**
 * 获取验证码的返回，data 为 {"code": ...}
 */
public class CodeInfo {

    private int state;
    private String msg;
    private DataBean data;

    public int getState() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
