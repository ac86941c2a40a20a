/*
 * Holds process-wide mutable state as public static fields, which every screen reads and writes
 * directly to pass values between activities and to remember login and account data. Nothing
 * synchronizes access, so writers and readers on different threads see no ordering guarantee.
 * Values last only as long as the process, and each field starts at the initializer shown until
 * some code assigns it. The activity fields keep references to live screens so other code can
 * reach them.
 */
package com.lorvano.config;

import android.app.Activity;

import com.lorvano.activity.AuthenticationFirst;
import com.lorvano.activity.AuthenticationSecond;
import com.lorvano.activity.AuthenticationThird;
import com.lorvano.activity.CurrentPlatformActvity;
import com.lorvano.activity.FindPlatformActvity;
import com.lorvano.activity.LoginActivity;
import com.lorvano.activity.MainActivity;
import com.lorvano.activity.SetLoginPwdFirstActivity;
import com.lorvano.activity.SetLoginPwdSecondActivity;
import com.lorvano.activity.SetMarketPwdFirstActivity;
import com.lorvano.activity.SetMarketPwdSecondActivity;
import com.lorvano.activity.SplashActivity;

/**
 * 应用全局状态管理
 */
public class AppGlobals
{
        /**
         * A static reference keeps its activity reachable until the field is overwritten or set to
         * null, even after that screen is finished.
         */
        public static MainActivity mainActivity;
        /**
         * Typed as plain Activity, so it can hold whichever screen code stores there.
         */
        public static Activity currentActivity;
        public static SplashActivity splashActivity;
        public static SetMarketPwdFirstActivity setMarketPwdFirstActivity;
        public static SetMarketPwdSecondActivity setMarketPwdSecondActivity;
        public static LoginActivity loginActivity;
        public static AuthenticationFirst authenticationFirst;
        public static AuthenticationThird authenticationThird;
        public static AuthenticationSecond authenticationSecond;
        public static SetLoginPwdSecondActivity setLoginPwdSecondActivity;
        public static SetLoginPwdFirstActivity setLoginPwdFirstActivity;
        public static FindPlatformActvity findPlatformActivity;
        public static CurrentPlatformActvity currentPlatformActivity;
        /**
         * A second MainActivity slot, independent of mainActivity; assigning one does not update
         * the other.
         */
        public static MainActivity mainActivityRef;
        /**
         * The only final field here; every other field can be reassigned from anywhere.
         */
        public static final String GESTURE_KEY = "gesture_key";
        /**
         * 注册成功，待显示提示
         */
        public static boolean justRegistered = false;
        /**
         * 登录信息
         */
        public static String pushTargetKey = "";
        /**
         * Login values start as empty strings, so an empty string is what readers see while no
         * value has been stored.
         */
        public static String token = "";
        public static String userId = "";
        public static String validationCodeParam = "";
        public static String phoneNumParam = "";
        public static String idCardNumberParam = "";
        public static String idCardNameParam = "";
        public static String platNameParam = "";
        public static String pageParam = "";
        public static String typeParam = "";
        public static String idParam = "";
        public static String realNameParam = "";
        public static String ldcIdParam = "";
        public static String itemIdParam = "";
        public static String statusParam = "";
        public static int mode = 0;
        public static String label = "";
        public static String detail = "";
        public static String note = "";
        public static String remark = "";
        public static String message = "";
        public static String code = "";
        public static String extra = "";
        public static String username = "";
        public static String key = "";

        /**
         * 乐定存收益(ldc_profit)
         */
        public static String ldcProfit = "";
        public static String title = "";
        public static String subtitle = "";
        public static String description = "";
        public static String summary = "";
        public static String category = "";
        public static String source = "";
        public static String target = "";
        public static String link = "";
        public static String image = "";
        public static String tag = "";
        public static String hint = "";
        public static String tip = "";
        public static String state = "";
        public static String available = "";
        public static String pwdConfirmParam = "";
        public static String income = "";
        /**
         * The amount-like fields start at "0" rather than empty, so they can be displayed or
         * parsed as numbers before any server value arrives.
         */
        public static String totalAmount = "0";
        public static String ltbShares = "0";
        public static String totalIncome = "0";
        public static String yesterdayIncome = "0";
        public static String rate = "";
        public static String principal = "0";
        public static String interest = "0";
        public static String channel = "";
        public static String platform = "";
        /**
         * Equals the terminalType=3 query value written into the Invest entries of ApiUrls;
         * changing it here does not alter those strings.
         */
        public static String terminalType = "3";
        public static String appCode = "tyq";
        /**
         * The flags start false each time the process starts, because static initializers run
         * again when the class is loaded afresh.
         */
        public static boolean reloadReceivables = false;
        public static boolean hasGesturePassword = false;
        public static boolean isPhoneBound = false;
        public static boolean isRealNameVerified = false;
        public static String cachedText = "";
        public static String cachedValue = "";
        public static String isVerifyName = "";
        public static String mobile = "";
        public static String itemId = "";
        public static String itemName = "";
        public static String pwdParam = "";
        public static String isVerifyMobile = "";
        public static String totalRights = "";
        public static String freeze = "";
        public static String ltbRights = "";
        public static String ltbProfit = "";
        public static String wealth = "";
        public static String ldcRights = "";
        public static String openAccountTab = "";
        public static String loanCount = "";
        public static String buyType = "";
        public static String chooseType = "";
        public static String itemTitle = "";
        public static String appName = "";
}
