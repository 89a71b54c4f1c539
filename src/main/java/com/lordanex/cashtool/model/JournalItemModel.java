/*
 * Holds one withdrawal record as read from the server, with getters only. Amount is a double,
 * status is an int code, and the date, reason, target account details and remark stay plain
 * strings exactly as received.
 */
package com.lordanex.cashtool.model;

/**
 * Description：提现记录，status 见 StatusUtil.statusText
 */
public class JournalItemModel {
    private int id;
    private double amount;
    private String date;
    private int status;
    private String reason;
    private String targetAccountClient;
    private String targetAccount;
    private String userRemark;

    public int getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getTargetAccountClient() {
        return targetAccountClient;
    }

    public String getTargetAccount() {
        return targetAccount;
    }

    public String getUserRemark() {
        return userRemark;
    }
}
