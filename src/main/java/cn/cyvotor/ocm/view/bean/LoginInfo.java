/*
 * Logged-in user record; only id, avatar and role_id have getters. role_id is a string, so role
 * checks compare text, for example "3", rather than numbers.
 */
package cn.cyvotor.ocm.view.bean;

/**
 * 登录用户信息，role_id：2 调解员，3 居民，4 调解员（无帮忙申请入口）
 */
public class LoginInfo {

    private String user_id;
    private String user_name;
    private String user_head;
    private String role_id;
    private String phone;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_head() {
        return user_head;
    }

    public String getRole_id() {
        return role_id;
    }
}
