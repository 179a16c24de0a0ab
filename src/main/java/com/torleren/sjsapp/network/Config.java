/*
 * Holds the server base address and the relative path of each API endpoint as string constants,
 * grouped by first path segment: authority, assets, user, recharge, invest, constants, cash and
 * index. Each is public static final with a literal value, so it is a compile-time constant that
 * javac copies into every class that uses it. Changing a value means rebuilding those classes too.
 */
package com.torleren.sjsapp.network;

/**
 * Has only constants and no instance state, so nothing here needs an object.
 */
public class Config {

    /**
     * The endpoint paths hold no host; they take meaning only together with this base.
     */
    public static final String BASE_URI = "https://api.example/";

    /**
     * 借款列表
     */
    public static final String FINANCE_LIST = "/invest/list";
    /**
     * Asset endpoints share the /assets prefix with the cash, coupon and record queries below.
     */
    public static final String ASSET_INFO ="/assets/assetsInfo";
    public static final String ASSET_STATISTIC ="/assets/assetsStatistic";
    /**
     * 可提现金额
     */
    public static final String CASH ="/assets/cash";
    /**
     * 登陆
     */
    public static final String LOGIN = "/authority/login";
    /**
     * 注册
     */
    public static final String REGISTER = "/authority/register";
    /**
     * 修改手机号码
     */
    public static final String CHANGE_PHONE = "/authority/changePhone";
    /**
     * 找回密码
     */
    public static final String FIND_PASSWORD = "/authority/resetPassword";
    /**
     * 修改密码
     */
    public static final String CHANGE_PASSWORD = "/user/changePassword";
    /**
     * 退出登陆
     */
    public static final String LOGOUT = "/authority/logout";
    /**
     * 获取验证码
     */
    public static final String GET_VERIFICATION_CODE = "/authority/getVerificationCode";
    /**
     * 银行列表
     */
    public static final String BANK_LIST = "/constants/bankList";
    /**
     * 城市列表
     */
    public static final String CITY_LIST = "/constants/cityList";
    /**
     * 省份列表
     */
    public static final String PROVINCE_LIST = "/constants/provinceList";
    /**
     * 提现
     */
    public static final String APPLY_WITHDRAW = "/cash/applywithdraw";
    /**
     * 获取用户银行卡信息
     */
    public static final String GET_USER_BANK = "/cash/getUserBank";
    /**用户优惠券统计
     */
    public static final String COUPON_TYPES = "/assets/couponType";
    /**用户优惠券查询
     */
    public static final String FIND_COUPON_RECORD = "/assets/findCouponRecord";
    /**
     * 用户投资记录
     */
    public static final String FIND_INVESTMENT_RECORD = "/assets/findInvestRecord";
    /**
     * 用户充值记录
     */
    public static final String FIND_RECHARGE_RECORD = "/assets/findRechargeRecord";
    /**
     * 用户交易记录
     */
    public static final String FIND_TRADE_RECORD = "/assets/findTradeRecord";
    /**
     * 可用优惠券
     */
    public static final String FIND_USER_COUPON = "/assets/findUserCoupon";
    /**
     * 用户提现记录
     */
    public static final String FIND_WITHDRAW_RECORD = "/assets/findWithdrawRecord";
    /**
     * 首页轮播图
     */
    public static final String BANNER_LIST = "/constants/bannnerList";
    /**
     * 查询用户信息
     */
    public static final String USER_INFO = "/user/userInfo";
    public static final String CHARGE_ADVANCE = "/recharge/chargeAdvance";
    /**
     * 绑卡并充值
     */
    public static final String CHARGE_AND_BIND_CARD = "/recharge/chargeAndBindCard";
    /**
     * 银行卡支付充值
     */
    public static final String CHARGE_BY_CARD = "/recharge/chargeByCard";
    /**
     * 查询快捷支付卡信息
     */
    public static final String QUERY_CARD_INFO= "/recharge/queryCardInfo";
    /**
     * 发送充值短信验证码
     */
    public static final String SEND_CHARGE_SMS= "/recharge/sendChargeSMS";
    /**
     * 快速支付银行列表
     */
    public static final String QUICK_PAY_BANK_LIST= "/recharge/quickPayBankList";
    /**
     * 设置交易密码
     */
    public static final String SET_PAY_PASSWORD = "/user/setPayPassword";
    /**
     * 实名认证
     */
    public static final String IDENTIFICATION = "/user/identification";
    public static final String OPEN_VIP = "/user/openvip";
    /**
     * 查询实名认证信息
     */
    public static final String QUERY_REAL_NAME = "/user/queryRealName";
    /**
     * 绑定银行卡
     */
    public static final String BIND_BANK_CARD = "/user/bindBankCard";
    /**
     * 修改交易密码
     */
    public static final String CHANGE_PAY_PASSWORD = "/user/changePayPassword";
    /**
     * 重置交易密码
     */
    public static final String RESET_PAY_PASSWORD = "/user/resetPayPassword";
    /**
     * 标的详情
     */
    public static final String INVEST_DETAIL = "/invest/investDetail";
    /**
     * 立即投资
     */
    public static final String INVEST_CONFIRM = "/invest/investConfirm";
    /**
     * 体验标投资
     */
    public static final String INVEST_EXPERIENCE_CONFIRM = "/invest/vInvestConfirm";
    /**
     * 首页数据
     */
    public static final String HOME_TARGET = "/index/init";
    /**
     * 首页刷新数据
     */
    public static final String UPDATE_INFO = "/index/updateInfo";

}
