package com.zennorel.model;

/** A home-screen banner: its place and image address. */
public class BannerModel {
    public String position, bannerurl;

    public void setPosition(String position) { this.position = position; }
    public String getBannerurl() { return bannerurl; }
    public void setBannerurl(String bannerurl) { this.bannerurl = bannerurl; }
}
