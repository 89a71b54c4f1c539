/*
 * Holds the startup answer: an update offer and the ad switches. Update carries the newest version
 * number, its text, a force flag and a download url. Ad groups one AdItem per place: splash,
 * member info, member income and app list. Each AdItem gives an on/off int, a position id, a
 * countdown and an app id.
 */
package com.lordanex.cashtool.model;

/**
 * Description：启动信息，版本更新和广告开关
 */
public class StartModel {
    /**
     * Public and read directly, unlike ad, which is read through getAd.
     */
    public Update update;
    private Ad ad;

    public Ad getAd() {
        return ad;
    }

    public static class Update {
        private int new_version;
        private String info;
        private int is_force;
        private String url;

        public int getNew_version() {
            return new_version;
        }

        public String getInfo() {
            return info;
        }

        /**
         * An int flag rather than a boolean, so callers compare it with a number.
         */
        public int getIs_force() {
            return is_force;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Ad {
        private AdItem openScreen;
        private AdItem memberInfo;
        private AdItem memberIncome;
        private AdItem appList;

        public AdItem getOpenScreen() {
            return openScreen;
        }

        public AdItem getMemberInfo() {
            return memberInfo;
        }

        public AdItem getMemberIncome() {
            return memberIncome;
        }

        public AdItem getAppList() {
            return appList;
        }
    }

    public static class AdItem {
        private int isOpen;
        private String adPositionId;
        private int countdown;
        private String appId;

        public int getIsOpen() {
            return isOpen;
        }

        public String getAdPositionId() {
            return adPositionId;
        }

        public int getCountdown() {
            return countdown;
        }

        public String getAppId() {
            return appId;
        }
    }
}
