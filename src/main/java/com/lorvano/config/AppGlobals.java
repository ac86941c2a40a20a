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
        public static MainActivity mainActivity;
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
        public static MainActivity mainActivityRef;
        public static final String GESTURE_KEY = "gesture_key";
        /**
         * 登录状态
         */
        public static boolean isLoggedIn = false;
        /**
         * 登录信息
         */
        public static String phoneNumber = "";
        public static String token = "";
        public static String realName = "";
        public static String idCardNumber = "";
        public static String bankCardNumber = "";
        public static String bankName = "";
        public static String province = "";
        public static String city = "";
        public static String cardHolder = "";
        public static String type = "";
        public static String id = "";
        public static String orderNo = "";
        public static String productName = "";
        public static String item_id = "";
        public static String status = "";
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
         * 当前版本号
         */
        public static String versionName = "";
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
        public static String balance = "";
        public static String income = "";
        public static String totalAmount = "0";
        public static String frozenAmount = "0";
        public static String totalIncome = "0";
        public static String yesterdayIncome = "0";
        public static String rate = "";
        public static String principal = "0";
        public static String interest = "0";
        public static String channel = "";
        public static String platform = "";
        public static String terminalType = "3";
        public static String appCode = "tyq";
        public static boolean reloadReceivables = false;
        public static boolean hasGesturePassword = false;
        public static boolean isPhoneBound = false;
        public static boolean isRealNameVerified = false;
        public static String cachedText = "";
        public static String cachedValue = "";
        public static String nickname = "";
        public static String dueDate = "";
        public static String captcha = "";
        public static String smsCode = "";
        public static String avatarUrl = "";
        public static String totalAssets = "";
        public static String lendCount = "";
        public static String borrowCount = "";
        public static String investCount = "";
        public static String rechargeCount = "";
        public static String shareUrl = "";
        public static String invitationCode = "";
        public static String overdueCount = "";
        public static String loanCount = "";
        public static String pendingRecord = "";
        public static String pendingAction = "";
        public static String itemTitle = "";
        public static String appId = "";
}
