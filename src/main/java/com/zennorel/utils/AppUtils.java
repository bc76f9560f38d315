package com.zennorel.utils;

import com.zennorel.model.BannerModel;
import com.zennorel.model.FieldContent;
import com.zennorel.model.GetOperatorBean;
import com.zennorel.model.NoticeBean;
import com.zennorel.model.ViewBillBean;

import java.util.ArrayList;
import java.util.List;

/** Lists that the request managers fill and the screens read. */
public class AppUtils {
    public static List<BannerModel> banners = new ArrayList<>();
    public static List<NoticeBean> noticeList = new ArrayList<>();
    // the operators of the chosen service type with their fields' dropdown lists, and a fetched bill
    public static List<GetOperatorBean> operatorList = new ArrayList<>();
    public static List<FieldContent> fieldOneContents = new ArrayList<>();
    public static List<FieldContent> fieldTwoContents = new ArrayList<>();
    public static List<FieldContent> fieldThreeContents = new ArrayList<>();
    public static List<FieldContent> fieldFourContents = new ArrayList<>();
    public static List<FieldContent> fieldFiveContents = new ArrayList<>();
    public static List<FieldContent> fieldSixContents = new ArrayList<>();
    public static List<FieldContent> fieldSevenContents = new ArrayList<>();
    public static List<FieldContent> fieldEightContents = new ArrayList<>();
    public static List<FieldContent> fieldNineContents = new ArrayList<>();
    public static List<FieldContent> fieldTenContents = new ArrayList<>();
    public static List<ViewBillBean> viewBillBeans = new ArrayList<>();
}
