/*
 * Holds the server endpoint addresses and a few fixed strings as constants of an interface, so
 * every field is implicitly public, static and final. Callers read them as ApiUrls.name, or
 * inherit them by implementing the interface. Each entry is a complete address, and some already
 * carry a query string, which decides how further parameters must be joined. The fields are
 * compile-time string constants, so javac copies their values into the classes that use them, and
 * a change here only takes effect once those classes are recompiled.
 */
package com.lorvano.config;

/**
 * 全部 API Url
 */
public interface ApiUrls
{
        // ============ 首页 ============
        String ENCODING="UTF-8";

        /**
         * The api-host entries such as this one use plain http, while most www-host entries use
         * https; the scheme is fixed inside each string, so moving one endpoint to https means
         * editing that entry alone.
         */
        String homeListUrl = "http://api.wealthapp.example/tyqapp/gethomelist";

        // ============ Ldc ============
        String ldcIndexUrl = "https://www.wealthapp.example/Ldcnewmobile/ldc_index";

        /**
         * Differs from combinationInfoSecureUrl and combinationInfoHttpUrl in the first path
         * segment and, for the http one, also in scheme, so this code treats the three as three
         * separate addresses.
         */
        String combinationInfoUrl = "https://www.wealthapp.example/GeneralSituationMobile/every_combination_info";

        // ============ 银行卡 ============
        String deleteCardUrl = "https://www.wealthapp.example/Generalsituationmobile/delcard";
        String provinceListUrl = "https://www.wealthapp.example/GeneralSituationMobile/get_province";
        String cityListUrl = "https://www.wealthapp.example/GeneralSituationMobile/get_citys";
        String bankCardListUrl = "https://www.wealthapp.example/GeneralSituationMobile/list_bankcard";
        String addBankCardUrl = "https://www.wealthapp.example/GeneralSituationMobile/add_bankcard";

        // ============ 认证 ============
        String idCardCertUrl = "https://www.wealthapp.example/Certificationnewmobile/certification_id_card";

        /**
         * Both import entries already end in an id query parameter, so any extra parameter must be
         * appended with '&' rather than '?'.
         */
        String importFixtureOneUrl = "https://www.wealthapp.example/fixture/import?id=1";
        String importFixtureTwoUrl = "https://www.wealthapp.example/fixture/import?id=2";
        String accountChargeUrl = "https://www.wealthapp.example/account/charge";
        String memberIndexUrl = "https://www.wealthapp.example/member/index";
        /**
         * Holds exactly the same string as memberHomeUrl, while memberSlashUrl differs only by its
         * trailing slash; each constant is independent, so editing one leaves the others
         * unchanged.
         */
        String memberUrl = "https://www.wealthapp.example/member";
        String p2pWithdrawUrl = "https://www.wealthapp.example/ltbmobilep2petf/withdraw";
        String memberHomeUrl = "https://www.wealthapp.example/member";
        String p2pChargeUrl = "https://www.wealthapp.example/p2petf/charge";
        String etfWithdrawUrl = "https://www.wealthapp.example/ltbetf/withdraw";
        String memberSlashUrl = "https://www.wealthapp.example/member/";
        String regularNotifyUrl = "https://www.wealthapp.example/Notifybackmobile/regular";
        /**
         * Already carries type=1 in its query, so appended parameters need '&'.
         */
        String wealthExplainUrl = "https://www.wealthapp.example/ltbmobile/wealthexplain?type=1";
        String ltbDetailUrl = "https://www.wealthapp.example/ltbmobile/ltbdetail";
        String buyItemUrl = "https://www.wealthapp.example/ledeposit/buyitem";
        /**
         * This entry and yintongAuthSuccessUrl point to a host outside the wealthapp domains, so
         * changing the app's own host leaves them untouched.
         */
        String yintongAuthPayUrl = "https://yintong.com.cn/llpayh5/authpay.htm";
        String yintongAuthSuccessUrl = "https://yintong.com.cn/llpayh5/authpay_success.html";
        String systemCloseCheckUrl = "https://www.wealthapp.example/Generalsituationnewmobile/is_system_close";
        String checkInfoUrl = "https://www.wealthapp.example/Ldcnewmobile/check_info";

        String detailInfoUrl = "http://api.wealthapp.example/tyqapp/getdetailinfo";

        // ============ 组合 ============
        String combinationUrl = "http://www.wealthapp.example/Generalsituationnewmobile/combination";

        String homeAdsUrl = "http://api.wealthapp.example/tyqapp/gethomeads";

        // ============ 登录/注册 ============
        String loginUrl = "https://www.wealthapp.example/Usernewmobile/userlogin";
        /**
         * Already carries type=login in its query, so any added parameter must start with '&'.
         */
        String loginVcodeUrl = "https://www.wealthapp.example/vcode/create/?type=login";
        String registerUrl = "https://www.wealthapp.example/Usernewmobile/userregister";
        String sendSmsCodeUrl = "https://www.wealthapp.example/Usernewmobile/send_moible_validation_code";
        String certTokenUrl = "https://www.wealthapp.example/Certificationnewmobile/get_token";
        String bindPhoneUrl = "https://www.wealthapp.example/Usernewmobile/bindingphonenum";

        // ============ 账户 ============
        String tradingRecordsUrl = "https://www.wealthapp.example/Generalsituationnewmobile/trading_records";
        String tradingRecordDetailUrl = "https://www.wealthapp.example/Generalsituationnewmobile/detail_trading_records";
        String myAccountUrl = "https://www.wealthapp.example/Ldcnewmobile/my_account";
        String ltbAssetsUrl = "https://www.wealthapp.example/Ldcnewmobile/ltb_assets";
        String ldcAssetsUrl = "https://www.wealthapp.example/Ldcnewmobile/ldc_assets";
        String personalRateUrl = "https://www.wealthapp.example/Generalsituationnewmobile/getpersonalrateinfo";
        String todayRateUrl = "https://www.wealthapp.example/Notifybackmobile/today_rate";
        String userInfoUrl = "https://www.wealthapp.example/Generalsituationnewmobile/getuserinfo";

        // ============ 密码 ============
        String validationCodeUrl = "https://www.wealthapp.example/Usernewmobile/validation_code";
        String gestureLockUrl = "https://www.wealthapp.example/Certificationnewmobile/gestures_lock";
        String modifyLoginPwdUrl = "https://www.wealthapp.example/Generalsituationnewmobile/modify_login_pwd";
        String forgetPwdUrl = "https://www.wealthapp.example/Usernewmobile/forget_pwd";
        String preModifyTradingPwdUrl = "https://www.wealthapp.example/Certificationnewmobile/pre_modify_trading_pwd";
        String setTradingPwdUrl = "https://www.wealthapp.example/Certificationnewmobile/set_trading_pwd";
        /**
         * Same address as setTradingPwdUrl; the two are separate constants, so a change of this
         * endpoint has to be made in both.
         */
        String setTradingPwdAltUrl = "https://www.wealthapp.example/Certificationnewmobile/set_trading_pwd";

        String regularListUrl = "https://www.wealthapp.example/Certificationnewmobile/regular_list";
        String ltbIndexUrl = "https://www.wealthapp.example/Ldcnewmobile/ltb_index";

        // ============ 关于 ============
        String aboutUrl = "https://www.wealthapp.example/index/about";
        /**
         * The https twin of combinationInfoHttpUrl further down: same path, different scheme.
         */
        String combinationInfoSecureUrl = "https://www.wealthapp.example/Generalsituationnewmobile/every_combination_info";

        // ============ 活动 ============
        String myInvitationUrl = "http://api.wealthapp.example/activity/myInvitation";

        // ============ Invest ============
        String allCompanyUrl = "http://api.wealthapp.example/invests/allCompany?terminalType=3";
        /**
         * Like allCompanyUrl above, every Invest entry ends in terminalType=3, the same value as
         * the default of AppGlobals.terminalType. The two are not linked, and further parameters
         * must follow with '&'.
         */
        String investCompanyLoansUrl = "http://api.wealthapp.example/invests/investCompanyLoans?terminalType=3";
        String delLoanUrl = "http://api.wealthapp.example/invests/delLoan?terminalType=3";
        String investIndexUrl = "http://api.wealthapp.example/invests/index?terminalType=3";
        String investCompaniesUrl = "http://api.wealthapp.example/invests/investCompanys?terminalType=3";
        String delInvestCompanyUrl = "http://api.wealthapp.example/invests/delInvestCompany?terminalType=3";
        String expiredLoansUrl = "http://api.wealthapp.example/invests/expiredLoans?terminalType=3";
        String addSuggestCompanyUrl = "http://api.wealthapp.example/invests/addSuggestCompany?terminalType=3";
        String opAheadLoanUrl = "http://api.wealthapp.example/invests/opAheadLoan?terminalType=3";
        /**
         * Holds the same address as delLoanUrl above.
         */
        String removeLoanUrl = "http://api.wealthapp.example/invests/delLoan?terminalType=3";
        String addLoanUrl = "http://api.wealthapp.example/invests/addLoan?terminalType=3";
        String companyLoanDetailUrl = "http://api.wealthapp.example/invests/companyLoanDetail?terminalType=3";
        String investCompanyGeneralUrl = "http://api.wealthapp.example/invests/investCompanyGeneral?terminalType=3";
        String opLoanUrl = "http://api.wealthapp.example/invests/opLoan?terminalType=3";
        String aliveProductsUrl = "http://api.wealthapp.example/invests/getAliveProducts?terminalType=3";
        String addAliveUrl = "http://api.wealthapp.example/invests/addAlive?terminalType=3";
        String addAliveRecordUrl = "http://api.wealthapp.example/invests/addAliveRecord?terminalType=3";
        String updateAliveUrl = "http://api.wealthapp.example/invests/updateAlive?terminalType=3";
        /**
         * Lives under the activity path like myInvitationUrl, but unlike it carries
         * terminalType=3.
         */
        String activityPromptUrl = "http://api.wealthapp.example/activity/prompt?terminalType=3";

        // ============ Finance ============
        String descItemUrl = "https://www.wealthapp.example/fmmobile/desc_item";
        /**
         * Plain http, while descItemUrl just above uses https.
         */
        String historyAvgRateUrl = "http://www.wealthapp.example/Generalsituationnewmobile/history_avg_rate";
        String combinationInfoHttpUrl = "http://www.wealthapp.example/Generalsituationnewmobile/every_combination_info";

        // ============ 投资 ============
        String investmentListUrl = "http://api.wealthapp.example/p2plicai/investment_list";
        String couponUrl = "http://api.wealthapp.example/ledeposit/coupon";

        /**
         * A plain value rather than an endpoint; AppGlobals has its own mutable field also named
         * key, and the two are unrelated.
         */
        String key = "mobile";
}
