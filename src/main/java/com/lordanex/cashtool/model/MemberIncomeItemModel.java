/*
 * Holds one income or spending entry. Money stays a string, so a spending entry keeps its leading
 * minus sign and callers must parse the amount themselves.
 */
package com.lordanex.cashtool.model;

/**
 * Description：收益记录，支出的 money 以 "-" 开头
 */
public class MemberIncomeItemModel {
    private String money;
    private String date;
    private String title;
    private String imageUrl;

    public String getMoney() {
        return money;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
