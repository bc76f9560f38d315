/*
 * Static fields shared by the whole process: request managers replace or fill them from server
 * replies, and screens read them later, so their contents last only as long as the process. Most
 * lists start as empty ArrayLists, but the single beans, the settings objects and cachedDataOuters
 * start null until something assigns them.
 */
package com.zennorel.utils;

import com.zennorel.clare.claremodel.ClareSettingsModel;
import com.zennorel.ekodmr.ekomodel.AccountLimit;
import com.zennorel.ekodmr.ekomodel.TransactionDetails;
import com.zennorel.model.BannerModel;
import com.zennorel.model.Commission;
import com.zennorel.model.DataOuter;
import com.zennorel.model.DownLineBean;
import com.zennorel.model.DownLineUserBean;
import com.zennorel.model.EkoModel;
import com.zennorel.model.FieldContent;
import com.zennorel.model.FundReceivedBean;
import com.zennorel.model.FundTransferBean;
import com.zennorel.model.GetOperatorBean;
import com.zennorel.model.HistoryBean;
import com.zennorel.model.NoticeBean;
import com.zennorel.model.PackageBean;
import com.zennorel.model.PaymentModeBean;
import com.zennorel.model.ReportMainBean;
import com.zennorel.model.RequestsListBean;
import com.zennorel.model.TransactionBean;
import com.zennorel.model.UserListBean;
import com.zennorel.model.ViewBillBean;

import java.util.ArrayList;
import java.util.List;

/** Lists that the request managers fill and the screens read. */
public class AppUtils {
    public static List<BannerModel> banners = new ArrayList<>();
    public static List<NoticeBean> noticeList = new ArrayList<>();
    public static List<HistoryBean> historyList = new ArrayList<>();
    public static List<Commission> commissionList = new ArrayList<>();
    /**
     * Starts null, unlike the lists around it, so a reader must check it before iterating.
     */
    public static List<DataOuter> cachedDataOuters;
    /**
     * Both report beans start null until assigned.
     */
    public static ReportMainBean reportMainBean;
    public static ReportMainBean dmrReport;
    public static List<DownLineBean> downLineList = new ArrayList<>();
    public static List<DownLineUserBean> downLineUsers = new ArrayList<>();
    public static List<FundReceivedBean> fundReceivedList = new ArrayList<>();
    public static List<FundTransferBean> fundTransferList = new ArrayList<>();
    public static List<PackageBean> packages = new ArrayList<>();
    public static List<PaymentModeBean> paymentModes = new ArrayList<>();
    public static List<RequestsListBean> requestsList = new ArrayList<>();
    public static List<TransactionBean> transactions = new ArrayList<>();
    public static List<UserListBean> userList = new ArrayList<>();
    public static List<UserListBean> userItems = new ArrayList<>();
    /**
     * Like clareSettings below, this is null until assigned; SpdmrSettingsModel extends the same
     * EkoModel type.
     */
    public static EkoModel ekoSettings;
    public static ClareSettingsModel clareSettings;
    public static List<AccountLimit> accountLimits = new ArrayList<>();
    public static List<TransactionDetails> transactionDetails = new ArrayList<>();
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
    /**
     * RequestManager.onResponse assigns a new one-element list here on each parsed reply, so a
     * reference taken earlier keeps the previous bill.
     */
    public static List<ViewBillBean> viewBillBeans = new ArrayList<>();
}
