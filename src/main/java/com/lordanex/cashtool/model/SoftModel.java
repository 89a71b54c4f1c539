/*
 * Describes one entry of an app or article list. An entry with isAd 1 is an ad slot, and its
 * position id and app id say which ad to load. The loaded ad object is then attached through
 * setBdADModel and read back through getBdADModel.
 */
package com.lordanex.cashtool.model;

import com.baidu.mobad.feeds.NativeResponse;

/**
 * Description：文章列表项，isAd 为 1 时是一条百度原生广告位
 */
public class SoftModel {
    private String title;
    private int click;
    private String icon;
    private String url;
    private String name;
    private int isAd;
    private String adPositionId;
    private int num;
    private String appId;
    /**
     * 加载到的广告，不在接口数据里
     */
    private transient NativeResponse bdADModel;

    public String getTitle() {
        return title;
    }

    public int getClick() {
        return click;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public int getIsAd() {
        return isAd;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    /**
     * This is the only plain field with a setter, so a slot's position id can be changed after the
     * object is built.
     */
    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public int getNum() {
        return num;
    }

    public String getAppId() {
        return appId;
    }

    public NativeResponse getBdADModel() {
        return bdADModel;
    }

    /**
     * Attaches the ad loaded for this slot; the field is transient, so serializers that honour
     * that keyword leave it out.
     */
    public void setBdADModel(NativeResponse bdADModel) {
        this.bdADModel = bdADModel;
    }
}
