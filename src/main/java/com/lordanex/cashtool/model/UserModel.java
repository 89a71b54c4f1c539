/*
 * Holds the data shown for a user: id, token and balance. It also carries nested data for the home
 * screen: the next red packet time, the notice bar, the cash page url and a titled list of
 * SoftModel entries.
 */
package com.lordanex.cashtool.model;

import java.util.List;

/**
 * Description：用户信息
 */
public class UserModel {
    private int memberId;
    private String token;
    private double money;
    private RedPacket redPacket;
    private NoticeModel tips;
    private H5Url h5Url;
    private AppList appList;

    public int getMemberId() {
        return memberId;
    }

    public String getToken() {
        return token;
    }

    public double getMoney() {
        return money;
    }

    public RedPacket getRedPacket() {
        return redPacket;
    }

    public NoticeModel getTips() {
        return tips;
    }

    public H5Url getH5Url() {
        return h5Url;
    }

    public AppList getAppList() {
        return appList;
    }

    public static class RedPacket {
        /**
         * yyyy-MM-dd HH:mm:ss
         */
        private String nextTime;

        public String getNextTime() {
            return nextTime;
        }
    }

    public static class H5Url {
        private String cashUrl;

        public String getCashUrl() {
            return cashUrl;
        }
    }

    public static class AppList {
        private String title;
        /**
         * Entries here may be ad slots (isAd 1) as well as ordinary apps, since both are SoftModel
         * items.
         */
        private List<SoftModel> list;

        public String getTitle() {
            return title;
        }

        public List<SoftModel> getList() {
            return list;
        }
    }
}
