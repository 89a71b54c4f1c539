/*
 * Holds the home-screen notice: a title, a url and an int type that decides how the url is opened.
 */
package com.lordanex.cashtool.model;

/**
 * Description：首页提示条，type 为 3 时用浏览器打开 url
 */
public class NoticeModel {
    private String title;
    private String url;
    private int type;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
