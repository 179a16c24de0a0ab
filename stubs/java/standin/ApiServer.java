// Stand-in for the app's backend (Config.BASE_URI), which can't be had here: serves the routes that the
// app's models (com.torleren.sjsapp.mvp.model) call, on 127.0.0.1, with reference data from
// standin/data.json and user state in memory.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {
    private static final int OK = 100, TOKEN_INVALID = 101, FAIL = 102, NOT_FOUND = 404, PAGE_SIZE = 10;
    private static final String PHONE = "1\\d{10}", PASSWORD = "[A-Za-z0-9]{6,16}", CARD = "\\d{16,19}";
    private static final byte[] DES3_KEY = "sjsappStandInDes3Key2026".getBytes(StandardCharsets.UTF_8);
    private static final byte[] DES3_IV = "20261216".getBytes(StandardCharsets.UTF_8);

    private final Gson mGson = new Gson();
    private final Random mRandom = new SecureRandom();
    private final JsonObject mData;
    private final List<JsonObject> mLoans = new ArrayList<>();
    private final Map<String, User> mUsers = new HashMap<>();
    private final Map<String, User> mTokens = new HashMap<>();
    private final Map<String, Order> mOrders = new HashMap<>();
    private final List<Sms> mSms = new ArrayList<>();
    private HttpServer mServer;
    private String mToken;
    private int mNextId = 10001;

    private static class User {
        int mId;
        String mMobile, mPassword, mPayPassword, mRealName, mIdCard, mCardStatus = "-1", mCardBank, mCardNo;
        boolean mVip, mLoggedIn;
        double mCash, mFrozen;
        final Map<Integer, List<Map<String, Object>>> mCoupons = new HashMap<>();
        final List<Card> mQuickCards = new ArrayList<>();
        final List<Invest> mInvests = new ArrayList<>();
        final List<Map<String, Object>> mTrades = new ArrayList<>(), mRecharges = new ArrayList<>(), mWithdraws = new ArrayList<>();

        List<Map<String, Object>> coupons(int type) {
            return mCoupons.computeIfAbsent(type, k -> new ArrayList<>());
        }
    }

    private static class Card {
        String mBankName, mNo, mPhone;
    }

    private static class Invest {
        JsonObject mLoan;
        double mAmount, mRate;
        Date mTime = new Date();
    }

    private static class Order {
        String mNo;
        User mUser;
        Card mCard;
        boolean mBind;
        double mAmount;
        Map<String, Object> mRecord;
    }

    private static class Sms {
        String mKey, mPhone, mOwner, mCode;
        boolean mUsed;
    }

    private static class Fail extends RuntimeException {
        final int mCode;

        Fail(int code, String message) {
            super(message);
            mCode = code;
        }
    }

    private ApiServer() {
        mData = JsonParser.parseReader(new InputStreamReader(ApiServer.class.getResourceAsStream("/standin/data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : mData.getAsJsonArray("loans")) {
            JsonObject loan = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> d : mData.getAsJsonObject("loanDefaults").entrySet()) {
                if (!loan.has(d.getKey())) loan.add(d.getKey(), d.getValue().deepCopy());
            }
            setLeft(loan, d(loan, "leftAmount"));
            mLoans.add(loan);
        }
    }

    /** Starts a server on 127.0.0.1 at the given port (0: any free one). */
    public static ApiServer start(int port) {
        ApiServer server = new ApiServer();
        try {
            server.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.mServer.createContext("/", server::handle);
        server.mServer.start();
        return server;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public String getBaseUri() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The latest unused SMS code sent to that phone or for a recharge order of the user with that phone; null if none. */
    public synchronized String smsCode(String phone) {
        for (int i = mSms.size() - 1; i >= 0; i--) {
            Sms sms = mSms.get(i);
            if (!sms.mUsed && (phone.equals(sms.mPhone) || phone.equals(sms.mOwner))) return sms.mCode;
        }
        return null;
    }

    /** Forgets every token of that user, so that the next protected call answers 101. */
    public synchronized void dropTokens(String phone) {
        mTokens.values().removeIf(u -> u.mMobile.equals(phone));
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("模拟后台已启动：" + server.getBaseUri() + "（端口 " + server.getPort() + "）");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> reply;
        String path = exchange.getRequestURI().getPath();
        try {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            JsonObject request = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            JsonElement params = request.get("params"), authority = request.get("authority");
            synchronized (this) {
                mToken = authority != null && authority.isJsonObject() ? str(authority.getAsJsonObject(), "token") : null;
                reply = route(path, params != null && params.isJsonObject() ? params.getAsJsonObject() : new JsonObject());
            }
        } catch (Fail f) {
            reply = map("msgCode", f.mCode, "message", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = map("msgCode", FAIL, "message", "请求参数有误");
        }
        byte[] bytes = mGson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.get("msgCode").equals(NOT_FOUND) ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> route(String path, JsonObject p) throws Exception {
        switch (path) {
            case "/authority/login": {
                User u = mUsers.get(dec(p, "phone"));
                check(u != null, "该手机号未注册");
                check(u.mPassword.equals(dec(p, "password")), "密码错误");
                String token = UUID.randomUUID().toString().replace("-", "");
                mTokens.put(token, u);
                Map<String, Object> member = map("memberId", String.valueOf(u.mId), "memberName", u.mMobile, "memberType", 1,
                        "mobile", enc(u.mMobile), "idCardRegister", u.mRealName != null, "validateMobile", true,
                        "blankCardRegister", u.mCardStatus, "bindWeixin", false, "bindQQ", false, "vip", u.mVip,
                        "pass", u.mPayPassword != null);
                Map<String, Object> result = map("token", token, "member", member, "isNewMember", u.mLoggedIn ? 0 : 1, "virtual", 0);
                u.mLoggedIn = true;
                return ok("登录成功", result);
            }
            case "/authority/register": {
                String phone = dec(p, "phone"), password = dec(p, "password");
                check(phone.matches(PHONE), "手机号格式不正确");
                check(!mUsers.containsKey(phone), "该手机号已注册");
                check(password.matches(PASSWORD), "密码须为6-16位字母和数字");
                useCode(phone + "/1", str(p, "verifyCode"));
                User u = new User();
                u.mId = mNextId++;
                u.mMobile = phone;
                u.mPassword = password;
                mUsers.put(phone, u);
                Date now = new Date();
                for (JsonElement e : mData.getAsJsonArray("starterCoupons")) {
                    JsonObject c = e.getAsJsonObject();
                    Date end = new Date(now.getTime() + c.get("days").getAsLong() * 86400000L);
                    for (int i = 0; i < c.get("count").getAsInt(); i++) {
                        u.coupons(c.get("couponType").getAsInt()).add(map("id", mNextId++, "couponName", s(c, "couponName"),
                                "amount", s(c, "amount"), "direction", s(c, "direction"), "remarks", s(c, "remarks"),
                                "status", "20", "begintime", day(now), "endtime", day(end)));
                    }
                }
                return ok("注册成功", null);
            }
            case "/authority/getVerificationCode": {
                String phone = dec(p, "phone");
                int operation = num(p, "operation", 0);
                check(phone.matches(PHONE), "手机号格式不正确");
                check(Arrays.asList(1, 3, 4, 7, 8, 9, 10).contains(operation), "验证码类型不正确");
                check(operation != 1 || !mUsers.containsKey(phone), "该手机号已注册");
                check(operation == 1 || mUsers.containsKey(phone), "该手机号未注册");
                sendCode(phone + "/" + operation, phone, phone, "操作 " + operation);
                return ok("验证码已发送", null);
            }
            case "/authority/resetPassword": {
                String phone = dec(p, "phone"), password = dec(p, "newPassword");
                User u = mUsers.get(phone);
                check(u != null, "该手机号未注册");
                check(password.matches(PASSWORD), "密码须为6-16位字母和数字");
                useCode(phone + "/8", str(p, "verifyCode"));
                u.mPassword = password;
                return ok("密码重置成功，请使用新密码登录", null);
            }
            case "/authority/logout":
                mTokens.remove(mToken);
                return ok("已退出登录", null);
            case "/user/changePassword": {
                User u = me();
                String password = dec(p, "newPassword");
                check(u.mPassword.equals(dec(p, "oldPassword")), "原密码错误");
                check(password.matches(PASSWORD), "密码须为6-16位字母和数字");
                useCode(u.mMobile + "/3", str(p, "verifyCode"));
                u.mPassword = password;
                return ok("登录密码修改成功，请重新登录", null);
            }
            case "/user/changePayPassword": {
                User u = me();
                String password = dec(p, "newPayPassword");
                check(u.mPayPassword != null, "您尚未设置交易密码");
                check(u.mPayPassword.equals(dec(p, "oldPayPassword")), "原交易密码错误");
                check(password.matches(PASSWORD), "交易密码须为6-16位字母和数字");
                useCode(u.mMobile + "/4", str(p, "verifyCode"));
                u.mPayPassword = password;
                return ok("交易密码修改成功", null);
            }
            case "/user/resetPayPassword": {
                User u = me();
                String password = dec(p, "newPayPassword");
                check(password.matches(PASSWORD), "交易密码须为6-16位字母和数字");
                useCode(u.mMobile + "/9", str(p, "verifyCode"));
                u.mPayPassword = password;
                return ok("交易密码重置成功", null);
            }
            case "/user/setPayPassword": {
                User u = me();
                String password = dec(p, "payPassword");
                check(u.mPayPassword == null, "您已设置交易密码");
                check(password.matches(PASSWORD), "交易密码须为6-16位字母和数字");
                useCode(u.mMobile + "/10", str(p, "verifyCode"));
                u.mPayPassword = password;
                return ok("交易密码设置成功", null);
            }
            case "/user/identification": {
                User u = me();
                String name = dec(p, "realName").trim(), id = dec(p, "idCard").trim().toUpperCase();
                check(u.mRealName == null, "您已完成实名认证");
                check(!name.isEmpty(), "请输入真实姓名");
                check(idCardOk(id), "身份证号码格式不正确");
                for (User other : mUsers.values()) check(!id.equals(other.mIdCard), "该身份证号已被其他账户认证");
                u.mRealName = name;
                u.mIdCard = id;
                return ok("实名认证成功", null);
            }
            case "/user/queryRealName": {
                User u = me();
                return ok("查询成功", u.mRealName == null ? null : map("realname", enc(u.mRealName), "idcardNo", enc(u.mIdCard)));
            }
            case "/user/bindBankCard": {
                User u = me();
                String cardNo = dec(p, "cardNo"), bank = bankName(str(p, "bankCode"));
                JsonElement cities = mData.getAsJsonObject("cities").get(String.valueOf(str(p, "province")));
                check(u.mRealName != null, "请先进行实名认证");
                check(!"1".equals(u.mCardStatus), "您已绑定银行卡");
                check(u.mRealName.equals(dec(p, "realName").trim()), "持卡人姓名与实名认证信息不一致");
                check(cardNo.matches(CARD), "银行卡号格式不正确");
                check(bank != null, "请选择开户银行");
                check(str(p, "bankName") != null && !str(p, "bankName").trim().isEmpty(), "请输入开户行");
                check(cities != null && has(cities.getAsJsonArray(), "code", str(p, "city")), "请选择开户省份和城市");
                u.mCardStatus = "1";
                u.mCardBank = bank;
                u.mCardNo = cardNo;
                return ok("银行卡绑定成功", null);
            }
            case "/user/openvip": {
                User u = me();
                check(!u.mVip, "您已是VIP会员");
                u.mVip = true;
                return ok("VIP开通成功", null);
            }
            case "/cash/getUserBank": {
                User u = me();
                check(u.mCardNo != null, "您尚未绑定银行卡");
                return ok("查询成功", map("userRealName", enc(u.mRealName), "bankName", enc(u.mCardBank), "cardNoLast", enc(last4(u.mCardNo))));
            }
            case "/cash/applywithdraw": {
                User u = me();
                double cash = amount(str(p, "cash"));
                check("1".equals(u.mCardStatus), "请先绑定银行卡");
                check(u.mPayPassword != null, "请先设置交易密码");
                check(cash > 0, "请输入正确的提现金额");
                check(cash >= 50, "提现金额不能小于50元");
                check(cash <= u.mCash, "提现金额超过可用余额");
                check(u.mPayPassword.equals(dec(p, "paypass")), "交易密码错误");
                useCode(u.mMobile + "/7", str(p, "verifyCode"));
                u.mCash = round(u.mCash - cash);
                u.mFrozen = round(u.mFrozen + cash);
                Date now = new Date();
                u.mWithdraws.add(0, map("title", "提现至" + u.mCardBank + "(" + last4(u.mCardNo) + ")", "amount", money(cash),
                        "status", 100, "applyTimeh", time(now), "applyTimed", day(now)));
                trade(u, "提现", "-", cash, "提现");
                return ok("提现申请已提交，请等待审核", null);
            }
            case "/assets/cash":
                return ok("查询成功", map("cash", money(me().mCash)));
            case "/assets/assetsInfo": {
                User u = me();
                double[] sums = sums(u);
                return ok("查询成功", map("accountAmt", money(u.mCash + u.mFrozen + sums[0] + sums[1]), "cash", money(u.mCash),
                        "earnedInterest", money(0), "toCollTotal", money(sums[0] + sums[1])));
            }
            case "/assets/assetsStatistic": {
                User u = me();
                double[] sums = sums(u);
                String count = String.valueOf(u.mInvests.size());
                return ok("查询成功", map("investAmt", money(sums[0]), "accountAmt", money(u.mCash + u.mFrozen + sums[0] + sums[1]),
                        "frozenAmt", money(u.mFrozen), "cash", money(u.mCash), "earnedInterest", money(0),
                        "toCollPrincipal", money(sums[0]), "toCollInterest", money(sums[1]), "toCollTotal", money(sums[0] + sums[1]),
                        "totalBrincipalInterest", money(0), "totalReturnedPrincipal", money(0), "investCount", count,
                        "sumDueIn", count, "sumReceived", "0"));
            }
            case "/assets/couponType":
                me();
                return ok("查询成功", mData.get("couponTypes"));
            case "/assets/findCouponRecord":
                return ok("查询成功", page(coupons(me(), num(p, "couponType", 0), false), p));
            case "/assets/findUserCoupon":
                return ok("查询成功", coupons(me(), num(p, "couponType", 0), true));
            case "/assets/findInvestRecord": {
                User u = me();
                int type = num(p, "recordType", -1);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Invest i : u.mInvests) {
                    JsonObject loan = i.mLoan;
                    if (type != -1 && (type == 1) != (Integer.parseInt(s(loan, "investStatus")) >= 500)) continue;
                    double[] plan = plan(i);
                    list.add(map("title", s(loan, "title"), "termUnit", s(loan, "termUnitName"), "investAmount", money(i.mAmount),
                            "investTimeh", time(i.mTime), "investTimed", day(i.mTime), "nextPhasePrincipal", money(plan[0]),
                            "nextPhaseInterest", money(plan[1]), "status", s(loan, "investStatus")));
                }
                return ok("查询成功", page(list, p));
            }
            case "/assets/findTradeRecord": {
                List<Map<String, Object>> list = new ArrayList<>(me().mTrades);
                if (num(p, "recordType", 0) == 1) list.removeIf(t -> !"投资".equals(t.get("mtype")));
                return ok("查询成功", page(list, p));
            }
            case "/assets/findRechargeRecord":
                return ok("查询成功", page(me().mRecharges, p));
            case "/assets/findWithdrawRecord":
                return ok("查询成功", page(me().mWithdraws, p));
            case "/constants/bankList":
                return ok("查询成功", map("bankList", mData.get("banks")));
            case "/constants/provinceList":
                return ok("查询成功", map("provinceList", mData.get("provinces")));
            case "/constants/cityList": {
                JsonElement cities = mData.getAsJsonObject("cities").get(String.valueOf(str(p, "code")));
                return ok("查询成功", map("cityList", cities == null ? new JsonArray() : cities));
            }
            case "/constants/bannnerList": {
                JsonElement banners = mData.getAsJsonObject("banners").get(String.valueOf(num(p, "position", 1)));
                return ok("查询成功", map("bannnerList", banners == null ? new JsonArray() : banners));
            }
            case "/index/init": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement id : mData.getAsJsonArray("recommend")) list.add(loan(id.getAsString()));
                return ok("查询成功", map("investCommendBeanList", list));
            }
            case "/index/updateInfo":
                return ok("查询成功", mData.get("updateInfo"));
            case "/invest/list":
                return ok("查询成功", page(mLoans, p));
            case "/invest/investDetail": {
                JsonObject loan = loan(str(p, "loanId"));
                check(loan != null, "该标的不存在");
                return ok("查询成功", loan);
            }
            case "/invest/investConfirm": {
                User u = me();
                JsonObject loan = openLoan(str(p, "loanId"));
                double amount = amount(str(p, "tranAmt")), rate = d(loan, "annualInterestRate"), pay = amount;
                check(!"3".equals(s(loan, "investType")), "体验标请使用体验券投资");
                check(u.mRealName != null, "请先进行实名认证");
                check(amount > 0, "请输入正确的投资金额");
                check(amount >= d(loan, "beginAmount"), "投资金额不能低于起投金额" + s(loan, "beginAmount") + "元");
                check(amount <= d(loan, "leftAmount"), "投资金额超过可投金额");
                List<Map<String, Object>> coupons = usedCoupons(u, p);
                check(coupons.size() <= 1, "每次投资只能使用一张优惠券");
                for (Map<String, Object> c : coupons) {
                    int type = typeOf(u, c);
                    check(has(loan.getAsJsonArray("useCouponType"), "id", String.valueOf(type)), "该标的不能使用此优惠券");
                    if (type == 1) pay = round(Math.max(0, pay - Double.parseDouble((String) c.get("amount"))));
                    if (type == 2) rate += Double.parseDouble((String) c.get("amount"));
                }
                check(pay <= u.mCash, "账户余额不足，请先充值");
                u.mCash = round(u.mCash - pay);
                invest(u, loan, amount, rate, coupons);
                trade(u, s(loan, "title"), "-", pay, "投资");
                return ok("投资成功", null);
            }
            case "/invest/vInvestConfirm": {
                User u = me();
                JsonObject loan = openLoan(str(p, "loanId"));
                check("3".equals(s(loan, "investType")), "该标的不是体验标");
                List<Map<String, Object>> coupons = usedCoupons(u, p);
                check(!coupons.isEmpty(), "请先选择体验券");
                double amount = 0;
                for (Map<String, Object> c : coupons) {
                    check(typeOf(u, c) == 3, "只能使用体验券投资体验标");
                    amount += Double.parseDouble((String) c.get("amount"));
                }
                check(amount <= d(loan, "leftAmount"), "投资金额超过可投金额");
                invest(u, loan, amount, d(loan, "annualInterestRate"), coupons);
                return ok("体验投资成功", null);
            }
            case "/recharge/quickPayBankList": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Card c : me().mQuickCards) list.add(map("bankName", c.mBankName, "cardLast", enc(last4(c.mNo)), "cardNo", enc(c.mNo)));
                return ok("查询成功", list);
            }
            case "/recharge/chargeByCard": {
                User u = me();
                double amount = amount(str(p, "tranAmt"));
                Card card = null;
                for (Card c : u.mQuickCards) if (enc(c.mNo).equals(str(p, "cardNo"))) card = c;
                check(card != null, "银行卡不存在，请重新选择");
                check(amount > 0, "请输入正确的充值金额");
                return ok("验证码已发送", map("orderNo", order(u, card, amount, false).mNo, "phone", card.mPhone));
            }
            case "/recharge/chargeAndBindCard": {
                User u = me();
                String cardNo = dec(p, "cardNo"), phone = dec(p, "phone"), bank = null;
                double amount = amount(str(p, "tranAmt"));
                check(u.mRealName != null, "请先进行实名认证");
                check(cardNo.matches(CARD), "银行卡号格式不正确");
                for (Map.Entry<String, JsonElement> e : mData.getAsJsonObject("cardPrefixes").entrySet()) {
                    if (cardNo.startsWith(e.getKey())) bank = bankName(e.getValue().getAsString());
                }
                check(bank != null, "暂不支持该银行卡，请更换其他银行卡");
                check(phone.matches(PHONE), "银行预留手机号格式不正确");
                check(amount > 0, "请输入正确的充值金额");
                Card card = new Card();
                card.mBankName = bank;
                card.mNo = cardNo;
                card.mPhone = phone;
                return ok("验证码已发送", map("orderNo", order(u, card, amount, true).mNo, "phone", phone, "bankName", bank));
            }
            case "/recharge/sendChargeSMS": {
                Order o = pendingOrder(me(), str(p, "orderNo"));
                sendCode("order/" + o.mNo, o.mCard.mPhone, o.mUser.mMobile, "充值订单 " + o.mNo);
                return ok("验证码已发送", null);
            }
            case "/recharge/chargeAdvance": {
                User u = me();
                Order o = pendingOrder(u, str(p, "orderNo"));
                useCode("order/" + o.mNo, str(p, "smsCode"));
                u.mCash = round(u.mCash + o.mAmount);
                o.mRecord.put("status", 9);
                trade(u, o.mCard.mBankName + "快捷充值", "+", o.mAmount, "充值");
                boolean known = false;
                for (Card c : u.mQuickCards) known |= c.mNo.equals(o.mCard.mNo);
                if (o.mBind && !known) u.mQuickCards.add(o.mCard);
                return ok("充值成功", null);
            }
            default:
                throw new Fail(NOT_FOUND, "接口不存在：" + path);
        }
    }

    private User me() {
        User u = mTokens.get(mToken);
        if (u == null) throw new Fail(TOKEN_INVALID, "登录信息已失效");
        return u;
    }

    private static void check(boolean ok, String message) {
        if (!ok) throw new Fail(FAIL, message);
    }

    private static Map<String, Object> ok(String message, Object result) {
        return map("msgCode", OK, "message", message, "result", result);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static Map<String, Object> page(List<?> all, JsonObject p) {
        int page = num(p, "currentPage", 1), from = (page - 1) * PAGE_SIZE;
        List<?> list = from >= 0 && from < all.size() ? all.subList(from, Math.min(all.size(), from + PAGE_SIZE)) : Collections.emptyList();
        return map("currentPage", page, "pageCount", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE), "resultList", new ArrayList<>(list));
    }

    private void sendCode(String key, String phone, String owner, String what) {
        for (Sms old : mSms) old.mUsed |= old.mKey.equals(key);
        Sms sms = new Sms();
        sms.mKey = key;
        sms.mPhone = phone;
        sms.mOwner = owner;
        sms.mCode = String.format(Locale.US, "%06d", mRandom.nextInt(1000000));
        mSms.add(sms);
        System.out.println("【短信】验证码 " + sms.mCode + " 已发送至 " + phone + "（" + what + "）");
    }

    private void useCode(String key, String code) {
        for (Sms sms : mSms) {
            if (!sms.mUsed && sms.mKey.equals(key) && sms.mCode.equals(code)) {
                sms.mUsed = true;
                return;
            }
        }
        throw new Fail(FAIL, "验证码错误或已失效");
    }

    private Order order(User u, Card card, double amount, boolean bind) {
        Date now = new Date();
        Order o = new Order();
        o.mNo = "CZ" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(now) + mNextId++;
        o.mUser = u;
        o.mCard = card;
        o.mBind = bind;
        o.mAmount = amount;
        o.mRecord = map("remarks", card.mBankName + "(" + last4(card.mNo) + ")快捷充值", "amount", money(amount), "status", 0,
                "createTimeh", time(now), "createTimed", day(now));
        u.mRecharges.add(0, o.mRecord);
        mOrders.put(o.mNo, o);
        sendCode("order/" + o.mNo, card.mPhone, u.mMobile, "充值订单 " + o.mNo);
        return o;
    }

    private Order pendingOrder(User u, String orderNo) {
        Order o = mOrders.get(orderNo);
        check(o != null && o.mUser == u, "充值订单不存在");
        check(o.mRecord.get("status").equals(0), "该订单已完成支付");
        return o;
    }

    private static void trade(User u, String comment, String direction, double amount, String type) {
        Date now = new Date();
        u.mTrades.add(0, map("tradeComment", comment, "amount", money(amount), "direction", direction, "mtype", type,
                "tradeTimeh", time(now), "tradeTimed", day(now)));
    }

    private List<Map<String, Object>> coupons(User u, int type, boolean usableOnly) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : u.coupons(type)) {
            if ("20".equals(c.get("status")) && day(new Date()).compareTo((String) c.get("endtime")) > 0) c.put("status", "40");
            if (!usableOnly || "20".equals(c.get("status"))) list.add(c);
        }
        return list;
    }

    private List<Map<String, Object>> usedCoupons(User u, JsonObject p) {
        List<Map<String, Object>> used = new ArrayList<>();
        JsonElement coupons = p.get("coupons");
        if (coupons == null || !coupons.isJsonArray()) return used;
        for (JsonElement e : coupons.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            int id = num(o, "couponId", 0);
            Map<String, Object> coupon = null;
            for (int type : u.mCoupons.keySet()) {
                for (Map<String, Object> c : coupons(u, type, true)) if (c.get("id").equals(id)) coupon = c;
            }
            check(coupon != null && !used.contains(coupon), "优惠券不可用");
            used.add(coupon);
        }
        return used;
    }

    private static int typeOf(User u, Map<String, Object> coupon) {
        for (Map.Entry<Integer, List<Map<String, Object>>> e : u.mCoupons.entrySet()) if (e.getValue().contains(coupon)) return e.getKey();
        return 0;
    }

    private JsonObject loan(String loanId) {
        for (JsonObject loan : mLoans) if (s(loan, "loanId").equals(loanId)) return loan;
        return null;
    }

    private JsonObject openLoan(String loanId) {
        JsonObject loan = loan(loanId);
        check(loan != null, "该标的不存在");
        check("300".equals(s(loan, "investStatus")), "该标的当前不可投资");
        return loan;
    }

    private static void invest(User u, JsonObject loan, double amount, double rate, List<Map<String, Object>> coupons) {
        setLeft(loan, d(loan, "leftAmount") - amount);
        if (d(loan, "leftAmount") <= 0) loan.addProperty("investStatus", "500");
        for (Map<String, Object> c : coupons) c.put("status", "30");
        Invest i = new Invest();
        i.mLoan = loan;
        i.mAmount = amount;
        i.mRate = rate;
        u.mInvests.add(0, i);
    }

    private static void setLeft(JsonObject loan, double left) {
        loan.addProperty("leftAmount", money(left));
        loan.addProperty("progress", round(100 * (1 - round(left) / d(loan, "amount"))));
    }

    /** Next principal, next interest and total interest of an investment, by the loan's repayment way (bearingWay). */
    private static double[] plan(Invest i) {
        String term = s(i.mLoan, "termUnitName"), way = s(i.mLoan, "bearingWay");
        boolean days = term.endsWith("天");
        int n = Integer.parseInt(term.replaceAll("\\D", ""));
        double a = i.mAmount, total = a * i.mRate / 100 * (days ? n / 365.0 : n / 12.0);
        if ("1".equals(way)) return new double[]{days || n == 1 ? a : 0, days ? total : total / n, total};
        if ("3".equals(way)) {
            double r = i.mRate / 1200, pay = a * r * Math.pow(1 + r, n) / (Math.pow(1 + r, n) - 1);
            return new double[]{pay - a * r, a * r, pay * n - a};
        }
        return new double[]{"4".equals(way) ? 0 : a, total, total};
    }

    /** Principal (experience investments have none) and interest still to be collected. */
    private static double[] sums(User u) {
        double principal = 0, interest = 0;
        for (Invest i : u.mInvests) {
            if (!"3".equals(s(i.mLoan, "investType"))) principal += i.mAmount;
            interest += plan(i)[2];
        }
        return new double[]{round(principal), round(interest)};
    }

    private static boolean has(JsonArray array, String key, String value) {
        for (JsonElement e : array) if (s(e.getAsJsonObject(), key).equals(value)) return true;
        return false;
    }

    private String bankName(String bankCode) {
        for (JsonElement e : mData.getAsJsonArray("banks")) {
            if (s(e.getAsJsonObject(), "bankCode").equals(bankCode)) return s(e.getAsJsonObject(), "bankName");
        }
        return null;
    }

    private static boolean idCardOk(String id) {
        if (id.matches("\\d{15}")) return true;
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static double d(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    private static int num(JsonObject o, String key, int def) {
        try {
            return o.get(key).getAsInt();
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static double amount(String s) {
        try {
            double v = Double.parseDouble(s.trim());
            return Double.isNaN(v) || Double.isInfinite(v) ? -1 : round(v);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String last4(String cardNo) {
        return cardNo.substring(cardNo.length() - 4);
    }

    private static String time(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(date);
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    private static String enc(String text) throws Exception {
        return Base64.getEncoder().encodeToString(des3(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String dec(JsonObject p, String key) throws Exception {
        String text = str(p, key);
        if (text == null || text.isEmpty()) return "";
        return new String(des3(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static Cipher des3(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(DES3_KEY, "DESede"), new IvParameterSpec(DES3_IV));
        return cipher;
    }
}
