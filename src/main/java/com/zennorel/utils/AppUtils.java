package com.zennorel.utils;

import com.zennorel.model.BannerModel;
import com.zennorel.model.NoticeBean;

import java.util.ArrayList;
import java.util.List;

/** Lists that the request managers fill and the screens read. */
public class AppUtils {
    public static List<BannerModel> banners = new ArrayList<>();
    public static List<NoticeBean> noticeList = new ArrayList<>();
}
