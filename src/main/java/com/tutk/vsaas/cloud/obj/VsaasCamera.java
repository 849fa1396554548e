/*
 * Mutable data holder for one camera: its uid, an ip, login credentials, a nickname, cloud info
 * and two plan flags, all read and written through plain getters and setters.
 */
package com.tutk.vsaas.cloud.obj;

public class VsaasCamera {
    private String uid;
    private String ip;

    private String account;
    private String password;
    private String nickName;

    /**
     * Stays null until setCloudInfo is called; neither constructor fills it.
     */
    private CloudInfo cloudInfo;

    /**
     * Both flags start false until their setters are called.
     */
    private boolean buyPlan;
    private boolean requestPlanSuccess;


    /**
     * Sets only uid and ip; account, password and nickname stay null.
     */
    public VsaasCamera(String uid, String ip) {
        this.uid = uid;
        this.ip = ip;
    }

    /**
     * Argument order is uid, password, nickName, account; ip stays null.
     */
    public VsaasCamera(String uid, String password, String nickName, String account) {
        this.uid = uid;
        this.password = password;
        this.nickName = nickName;
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public CloudInfo getCloudInfo() {
        return cloudInfo;
    }

    public String getIp() {
        return ip;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public String getUid() {
        return uid;
    }

    public boolean isBuyPlan() {
        return buyPlan;
    }

    public boolean isRequestPlanSuccess() {
        return requestPlanSuccess;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBuyPlan(boolean buyPlan) {
        this.buyPlan = buyPlan;
    }

    public void setCloudInfo(CloudInfo cloudInfo) {
        this.cloudInfo = cloudInfo;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRequestPlanSuccess(boolean requestPlanSuccess) {
        this.requestPlanSuccess = requestPlanSuccess;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
