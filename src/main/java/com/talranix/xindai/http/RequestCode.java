/*
 * Holds the flag strings and three int codes shared by the http package; the class comment calls
 * them the set of http request flags, and the request classes here take a String flag in their
 * constructors. Most string values equal their own field name, and many match a request class
 * name, such as SettingGroupCardHttp or AcceptApplyHttp. The exceptions are noted at their fields.
 * Every field is public static and not final, so any code can reassign one at runtime, and every
 * later reader then sees the new value.
 */
package com.talranix.xindai.http;

/**
 * http请求的标志集合
 */
public class RequestCode {

    /**
     * Flags are told apart only by their text: two constants with equal text are equal strings, so
     * a new constant needs a value not already used in this class.
     */
    public static String COMMENTARTICLE = "COMMENTARTICLE";

    /**
     * This is one of only three int fields here, next to REST_OK and Login_Code; every other field
     * is a String flag.
     */
    public static int User_Infor = 2;
    public static String LOADINGCOMMENT = "LOADINGCOMMENT";
    public static String QueryGroupHttp = "QueryGroupHttp";
    public static String DELETECOMMENT = "DELETECOMMENT";
    public static String MENGXSDETAIL = "MENGXSDETAIL";
    public static String CreateGroupNumHttp = "CreateGroupNumHttp";
    public static String CourseHttp = "CourseHttp";
    public static String MyJoinGroupHttp = "MyJoinGroupHttp";
    public static String QuitGroupHttp = "QuitGroupHttp";
    public static String DestroyGroupHttp = "DestroyGroupHttp";
    public static String PayNotifyHttp = "PayNotifyHttp";
    public static String WxPayNotifyHttp = "WxPayNotifyHttp";
    public static String NoNetHttp = "NoNetHttp";
    public static String MinePermissionHttp = "MinePermissionHttp";
    /**
     * This has its own value, distinct from MinePermissionHttp, so the two flags stay
     * distinguishable even though their names differ only by the suffix.
     */
    public static String MinePermissionHttp2 = "MinePermissionHttp2";
    /**
     * The text here is "MinePerformanceHttp", not the field name, so anything matching flags by
     * text has to use that spelling.
     */
    public static String MyPerformanceHttp = "MinePerformanceHttp";
    public static String TribeGroupHttp = "TribeGroupHttp";
    public static String TribeCourseHttp = "TribeCourseHttp";
    public static String TribePayInfoHttp = "TribePayInfoHttp";
    public static String VerificationCodeHttp = "VerificationCodeHttp";
    public static String AcceptApplyHttp = "AcceptApplyHttp";
    public static String GetVerificationCodeNewHttp = "GetVerificationCodeNewHttp";
    public static String GetVerificationCodeHttp = "GetVerificationCodeHttp";
    public static String MineInformationHttp = "MineInformationHttp";
    public static String InfoHttp = "InfoHttp";

    public static String MineUserInformationHttp = "MineUserInformationHttp";
    public static String LivePlayHttp = "LivePlayHttp";
    public static String LiveStateHttp = "";

    public static String SucessHttp = "SucessHttp";
    public static String TimeOutHttp = "TimeOutHttp";

    public static String GetBeizhuListHttp = "GetBeizhuListHttp";

    public static String MineSignOutHttp = "MineSignOutHttp";

    public static String MineOtherInformationHttp = "MineOtherInformationHttp";

    public static String FabuQuanZiHttp = "FabuQuanZiHttp";

    public static String PayHttp = "PayHttp";
    public static String PayNewHttp = "PayNewHttp";

    public static String PagTypeHttp = "PagTypeHttp";
    public static String FuZeRenHttp = "FuZeRenHttp";

    public static String HuiFuQuanZiHttp = "HuiFuQuanZiHttp";

    public static String SetMealFeeHttp = "SetMealFeeHttp";
    public static String ChatGroupHttp = "ChatGroupHttp";
    public static String ConsultationGroupHttp = "ConsultationGroupHttp";
    public static String GroupIntroudceHttp = "GroupIntroudceHttp";
    public static String QuanZICommHttp = "QuanZICommHttp";
    public static String QuanZiDianZanHttp = "QuanZiDianZanHttp";
    public static String AutoViewPagerHttp = "AutoViewPagerHttp";
    public static String HomeFiveCourseHttp = "HomeFiveCourseHttp";
    public static String HomeAdvertisingHttp = "HomeAdvertisingHttp";
    public static String AllUserinGroupHttp = "AllUserinGroupHttp";
    /**
     * This has its own value, distinct from AllUserinGroupHttp, matching the two separate request
     * classes of the same names in the rquest package.
     */
    public static String AllUserinGroup2Http = "AllUserinGroup2Http";
    public static String CreateGroupHttp = "CreateGroupHttp";
    public static String MyMessageHttp = "MyMessageHttp";
    public static String IntoGroupHttp = "IntoGroupHttp";
    public static String IntoGroupFailHttp = "IntoGroupFailHttp";
    public static String HomePermissionHttp = "HomePermissionHttp";
    public static String HomeAdvertisingrecordHttp = "HomeAdvertisingrecordHttp";

    public static String AdvisoryPhonePermissionHttp = "AdvisoryPhonePermissionHttp";
    public static String InquiryPhonePermissionHttp = "InquiryPhonePermissionHttp";
    public static String InquiryPermissionHttp = "InquiryPermissionHttp";
    public static String AdvisoryMatchPopHttp = "AdvisoryMatchPopHttp";

    public static String JurisdictionHttp = "JurisdictionHttp";
    public static String IsPerfectInfomationHttp = "IsPerfectInfomationHttp";
    public static String PayDataHttp = "PayDataHttp";

    public static String ShareResultHttp = "ShareResultHttp";
    public static String QuanZiFenleiHttp = "QuanZiFenleiHttp";
    public static String SelectPeopleHttp = "SelectPeopleHttp";
    public static String FenLeiCouserHttp = "FenLeiCouserHttp";
    public static String CouserLableHttp = "CouserLableHttp";
    public static String QuanxianHttp = "QuanxianHttp";
    public static String CouserInfoHttp = "CouserInfoHttp";
    public static String CouserCollectionHttp = "CouserCollectionHttp";
    public static String CouserCancleCollectionHttp = "CouserCancleCollectionHttp";
    public static String CouserInfoMessageHttp = "CouserInfoMessageHttp";
    public static String CouserInfoSeriesHttp = "CouserInfoSeriesHttp";
    public static String LiveViewsNumberHttp = "LiveViewsNumberHttp";
    public static String AddFriendsSeaechHttp = "AddFriendsSeaechHttp";
    public static String MyFriendsHttp = "MyFriendsHttp";
    public static String DeleteFriendsHttp = "DeleteFriendsHttp";
    public static String IsFriendHttp = "IsFriendHttp";
    public static String LoginHttp = "LoginHttp";
    public static String ApplyHttp = "ApplyHttp";
    public static String BeiZhuHttp = "BeiZhuHttp";
    public static String InquiryHttp = "InquiryHttp";
    public static String InquiryTypeDictionaryHttp = "InquiryTypeDictionaryHttp";
    public static String InquiryAddTypeHttp = "InquiryAddTypeHttp";
    public static String InquiryListHttp = "InquiryListHttp";
    public static String InquiryAddHttp = "InquiryAddHttp";
    public static String InquirySendHttp = "InquirySendHttp";
    public static String InquiryListDelectHttp = "InquiryListDelectHttp";
    public static String InquiryPopSelectionHttp = "InquiryPopSelectionHttp";
    /**
     * The InquiryDictionaryHttp_ constants share one prefix and differ only in their upper-case
     * suffix, so code can group them by the prefix or separate them by the suffix.
     */
    public static String InquiryDictionaryHttp_MATCHING_KEYWORD = "InquiryDictionaryHttp_MATCHING_KEYWORD";
    public static String InquiryDictionaryHttp_PERIOD = "InquiryDictionaryHttp_PERIOD";
    public static String InquiryDictionaryHttp_AUTOCAR_TYPE = "InquiryDictionaryHttp_AUTOCAR_TYPE";
    public static String InquiryDictionaryHttp_CREDIT_TYPE = "InquiryDictionaryHttp_CREDIT_TYPE";
    public static String InquiryDictionaryHttp_PRODUCT_TYPE = "InquiryDictionaryHttp_PRODUCT_TYPE";
    public static String InquiryDictionaryHttp_ORG_TYPE = "InquiryDictionaryHttp_ORG_TYPE";
    public static String InquiryDictionaryHttp_PROPERTY_TYPE = "InquiryDictionaryHttp_PROPERTY_TYPE";
    public static String InquiryDictionaryHttp_ID_TYPE = "InquiryDictionaryHttp_ID_TYPE";
    public static String InquiryDictionaryHttp_RETURN_TYPE = "InquiryDictionaryHttp_RETURN_TYPE";
    public static String InquiryDictionaryHttp_YES_OR_NO = "InquiryDictionaryHttp_YES_OR_NO";
    public static String InquiryMatchStatusHttp = "InquiryMatchStatusHttp";
    public static String AdvisoryMatchStatusHttp = "AdvisoryMatchStatusHttp";
    public static String AdvisoryHttp = "AdvisoryHttp";
    public static String AdvisoryMatchHttp = "AdvisoryMatchHttp";
    public static String AdvisoryFeedbackHttp = "AdvisoryFeedbackHttp";
    public static String AdvisoryDelectHttp = "AdvisoryDelectHttp";
    public static String AdvisoryAddHttp = "AdvisoryAddHttp";
    public static String AdvisorySendHttp = "AdvisorySendHttp";
    public static String AdvisoryListHttp = "AdvisoryListHttp";
    public static String CouserFenLeiHttp = "CouserFenLeiHttp";
    public static String ApplyUnreadHttp = "ApplyUnreadHttp";
    public static String SettingGroupCardHttp = "SettingGroupCardHttp";
    public static String FeedBackHttp = "FeedBackHttp";
    public static String ApplyYanZhengHttp = "ApplyYanZhengHttp";
    /**
     * The field name lacks "WeChat", but the value is exactly the class name
     * StationWeChatPaySuccessHttp; the Alipay flag below keeps field name and value the same.
     */
    public static String StationPaySuccessHttp = "StationWeChatPaySuccessHttp";
    public static String StationAliPaySuccessHttp = "StationAliPaySuccessHttp";
    public static String TcVodCourseIntroduceHttp = "TcVodCourseIntroduceHttp";

    //STATIC常量
    public static int REST_OK = 1;
    /**
     * Login_Code holds the same int as REST_OK, so a comparison on the number alone cannot tell
     * these two codes apart.
     */
    public static int Login_Code = 1;

    /**
     * This is a String flag like the others, even though it sits after the int codes.
     */
    public static String UpdateGroupHttp = "UpdateGroupHttp";

}
