/* Stand-in backend (see PlanServer): SMS code checks, WeChat sign-in (the code is the WeChat identity), phone binding, nickname. */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.PlanServer.Refused;

class LoginApi {

    /** SMS types the app sends: register, quick sign-in, find password, bind phone, close account. */
    static final int SMS_REGISTER = 0;
    static final int SMS_BIND_PHONE = 3;

    static void register(final PlanServer s) {
        s.on("JudgeUserSMS", req -> {
            String phone = req.field("MobilePhone");
            int mobileType = req.intField("MobileType");
            String code = AccountApi.smsCode(s, phone);
            if (code == null || !code.equals(req.field("UVM").trim())) {
                throw new Refused("验证码错误");
            }
            if ((mobileType == SMS_REGISTER || mobileType == SMS_BIND_PHONE) && s.find("accounts", "UserName", phone) != null) {
                throw new Refused(mobileType == SMS_REGISTER ? "该手机号已注册" : "该手机号已被绑定");
            }
            // the phone is proven for this purpose (BindMobilePhone asks for it)
            s.find("sms", "MobilePhone", phone).put("_judged", mobileType);
            return "";
        });
        s.on("WeixinUserLogin", req -> {
            String code = req.field("Code").trim();
            if (code.isEmpty()) {
                throw new Refused("微信授权失败");
            }
            Map<String, Object> account = s.find("accounts", "_wxCode", code);
            if (account == null) {
                account = newWeixinAccount(s, code);
            }
            return AccountApi.login(s, account);
        });
        s.on("BindMobilePhone", req -> {
            Map<String, Object> account = req.user();
            String phone = req.field("MobilePhone");
            Map<String, Object> sms = s.find("sms", "MobilePhone", phone);
            if (sms == null || !Integer.valueOf(SMS_BIND_PHONE).equals(sms.get("_judged"))) {
                throw new Refused("请先验证手机号");
            }
            if (s.find("accounts", "UserName", phone) != null) {
                throw new Refused("该手机号已被绑定");
            }
            // the phone becomes the account's user name: it signs in by phone from now on
            for (Map<String, Object> member : s.select("members", "UserName", account.get("UserName"))) {
                member.put("UserName", phone);
                member.put("MobilePhone", phone);
            }
            account.put("UserName", phone);
            account.put("BindMobilePhone", 0);
            sms.remove("_judged");
            return "";
        });
        s.on("UpdateUserNickName", req -> {
            Map<String, Object> account = req.user();
            String nickName = req.field("NickName").trim();
            if (nickName.length() < 2) {
                throw new Refused("昵称必须长于两位");
            }
            account.put("NickName", nickName);
            account.put("UserSex", req.intField("UserSex"));
            for (Map<String, Object> member : s.select("members", "UserName", account.get("UserName"))) {
                member.put("UserNickName", nickName);
            }
            return "";
        });
    }

    /** The first WeChat sign-in of an identity: an account without phone (it is asked to bind one) and its family. */
    private static Map<String, Object> newWeixinAccount(PlanServer s, String code) {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("UserName", "wx" + s.nextId());
        account.put("NickName", "微信用户" + (s.table("accounts").size() + 1));
        account.put("UserHeadImg", "");
        account.put("UserSex", 0);
        account.put("BindMobilePhone", 1);
        account.put("_wxCode", code);
        s.table("accounts").add(account);
        Map<String, Object> family = new LinkedHashMap<>();
        family.put("FamilyId", String.valueOf(s.nextId()));
        family.put("FamilyName", account.get("NickName") + "的家");
        s.table("families").add(family);
        account.put("_familyId", family.get("FamilyId"));
        AccountApi.join(s, account, family.get("FamilyId"), 1);
        return account;
    }
}
