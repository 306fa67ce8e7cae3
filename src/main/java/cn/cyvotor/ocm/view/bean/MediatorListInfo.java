/*
 * One mediator row with avatar, name, community and the int mediationContradiction. It has getters
 * only, so values arrive through parsing.
 */
package cn.cyvotor.ocm.view.bean;

/**
 * 调解员列表项
 */
public class MediatorListInfo {

    private String userHead;
    private String username;
    private String community;
    private int mediationContradiction;

    public String getUserHead() {
        return userHead;
    }

    public String getUsername() {
        return username;
    }

    public String getCommunity() {
        return community;
    }

    public int getMediationContradiction() {
        return mediationContradiction;
    }
}
