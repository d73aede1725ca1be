/* Stand-in backend (see PlanServer): accounts, SMS codes, families and their babies (more in FamilyApi). */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import stubserver.PlanServer.Refused;
import stubserver.PlanServer.Req;

class AccountApi {

    static void register(final PlanServer s) {
        s.on("GetUserSMS", req -> {
            String phone = req.field("MobilePhone");
            // nextInt(10000) gives 0 to 9999 and %04d pads it to four digits, so 42 becomes
            // "0042".
            String code = String.format("%04d", new Random().nextInt(10000));
            // Only the newest code per phone is kept, so smsCode finds exactly the last code sent
            // and an earlier one no longer matches.
            s.table("sms").removeIf(row -> phone.equals(row.get("MobilePhone")));
            Map<String, Object> sms = new LinkedHashMap<>();
            sms.put("MobilePhone", phone);
            sms.put("_code", code);
            s.table("sms").add(sms);
            // the SMS gateway's stand-in: the code is printed instead of sent
            System.out.println("SMS to " + phone + ": " + code);
            return "";
        });
        s.on("RegUser", req -> {
            String userName = req.field("Username");
            // User names are unique, so registering the same phone twice is refused before
            // anything is written.
            if (s.find("accounts", "UserName", userName) != null) {
                throw new Refused("该手机号已注册");
            }
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("UserName", userName);
            account.put("NickName", req.field("NickName"));
            account.put("UserHeadImg", "");
            account.put("UserSex", req.intField("UserSex"));
            account.put("BindMobilePhone", 0);
            account.put("_password", req.field("Password"));
            s.table("accounts").add(account);
            Map<String, Object> family = new LinkedHashMap<>();
            // Each registration creates a new family of its own. Its id is stored as a string,
            // which is why membership compares ids through String.valueOf.
            family.put("FamilyId", String.valueOf(s.nextId()));
            family.put("FamilyName", account.get("NickName") + "的家");
            s.table("families").add(family);
            // _familyId is what CreateUserBaby falls back to when the app sends FamilyId "0".
            account.put("_familyId", family.get("FamilyId"));
            // The new user joins with isManager 1, which makes them manager of the family just
            // created.
            join(s, account, family.get("FamilyId"), 1);
            FamilyApi.joinInvited(s, account);
            // Login runs after the joins. That way managingBaby already sees every family the
            // account now belongs to, including any added by joinInvited, and the reply has the
            // same shape as UserLogin's.
            return login(s, account);
        });
        s.on("UserLogin", req -> {
            Map<String, Object> account = s.find("accounts", "UserName", req.field("Username"));
            // A non-empty Uvm selects the SMS-code path and an empty one the password path. The
            // code is checked before the account lookup, so a wrong code on an unregistered phone
            // reports the code error. If no code was ever sent, smsCode gives null, which never
            // equals a non-empty Uvm.
            String uvm = req.field("Uvm", "");
            if (!uvm.isEmpty()) {
                if (!uvm.equals(smsCode(s, req.field("Username")))) {
                    throw new Refused("验证码错误");
                }
                if (account == null) {
                    throw new Refused("该手机号未注册");
                }
            } else if (account == null || !req.field("Password").equals(account.get("_password"))) {
                throw new Refused("用户名或密码错误");
            }
            return login(s, account);
        });
        s.on("CreateUserBaby", req -> {
            Map<String, Object> account = req.user();
            String familyId = req.field("FamilyId");
            // "0" stands for the caller's own family from registration. Any other id is accepted
            // only if the caller is a member of that family.
            if ("0".equals(familyId)) {
                familyId = (String) account.get("_familyId");
            } else if (!isMember(s, account, familyId)) {
                throw new Refused("不是该家庭的成员");
            }
            // The name is trimmed first, so a name of only spaces counts as empty and is refused.
            String name = req.field("UserBabyName").trim();
            if (name.isEmpty()) {
                throw new Refused("宝贝名字不能为空");
            }
            Map<String, Object> baby = new LinkedHashMap<>();
            baby.put("BabyToken", UUID.randomUUID().toString());
            baby.put("UserBabyName", name);
            baby.put("UserBabyImg", "");
            baby.put("UserBabySex", req.intField("UserBabySex"));
            baby.put("UserBabyBirthday", req.longField("UserBabyBirthday"));
            baby.put("UserBabyIntegral", 0);
            baby.put("UserBabyAchievement", 0);
            baby.put("FamilyId", familyId);
            s.table("babies").add(baby);
            // the app manages the baby it has just added
            account.put("_babyToken", baby.get("BabyToken"));
            return babyView(s, account, baby);
        });
        s.on("getUserBabyList", req -> {
            Map<String, Object> account = req.user();
            List<Map<String, Object>> list = new ArrayList<>();
            // Gives one item per family the account belongs to, each with every baby of that
            // family. An account with no memberships gets an empty list.
            for (Map<String, Object> member : s.select("members", "UserName", account.get("UserName"))) {
                Map<String, Object> family = s.find("families", "FamilyId", member.get("FamilyId"));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("FamilyId", family.get("FamilyId"));
                item.put("FamilyName", family.get("FamilyName"));
                List<Map<String, Object>> babies = new ArrayList<>();
                for (Map<String, Object> baby : s.select("babies", "FamilyId", family.get("FamilyId"))) {
                    babies.add(babyView(s, account, baby));
                }
                item.put("UserBabyList", babies);
                list.add(item);
            }
            return list;
        });
        s.on("GetUserBabyDetail", req -> {
            Map<String, Object> account = req.user();
            Map<String, Object> baby = managingBaby(s, account);
            // The reply is null when none of the account's families has a baby.
            return baby == null ? null : babyView(s, account, baby);
        });
    }

    /** The last SMS code sent to the phone, or null. */
    static String smsCode(PlanServer s, String phone) {
        Map<String, Object> sms = s.find("sms", "MobilePhone", phone);
        return sms == null ? null : (String) sms.get("_code");
    }

    /** Signs the account in: new UserToken and PingCode, replied as the app's AccountDto. */
    static Map<String, Object> login(PlanServer s, Map<String, Object> account) {
        // A closed account is refused before new tokens are made, so its stored tokens stay as
        // they were.
        if (Boolean.TRUE.equals(account.get("_closed"))) {
            throw new Refused("该账号已注销");
        }
        // Every login replaces the account's UserToken and PingCode with fresh values. The
        // PingCode is the first 8 characters of a UUID, for example "3f2a9c1e".
        account.put("UserToken", UUID.randomUUID().toString());
        account.put("PingCode", UUID.randomUUID().toString().substring(0, 8));
        Map<String, Object> dto = PlanServer.view(account);
        // managingBaby may also store a new _babyToken on the account as a side effect. The baby
        // fields are added only when a baby is found.
        Map<String, Object> baby = managingBaby(s, account);
        if (baby != null) {
            dto.put("BabyToken", baby.get("BabyToken"));
            dto.put("UserBabyName", baby.get("UserBabyName"));
            dto.put("UserBabyIntegral", baby.get("UserBabyIntegral"));
            dto.put("UserBabySex", baby.get("UserBabySex"));
            dto.put("UserBabyBirthday", baby.get("UserBabyBirthday"));
            dto.put("UsrBabyHeadImg", baby.get("UserBabyImg"));
        }
        return dto;
    }

    /** Adds the account to the family; isManager 1 for the family's manager. */
    static Map<String, Object> join(PlanServer s, Map<String, Object> account, Object familyId, int isManager) {
        Map<String, Object> member = new LinkedHashMap<>();
        // Member ids come from the same nextId counter as family ids.
        member.put("FamilyMemberId", s.nextId());
        member.put("FamilyId", familyId);
        member.put("UserName", account.get("UserName"));
        member.put("UserNickName", account.get("NickName"));
        member.put("FamilyMemberName", account.get("NickName"));
        member.put("MobilePhone", account.get("UserName"));
        member.put("UserHeadImg", "");
        // The join date is in milliseconds since the epoch.
        member.put("FamilyAddDate", System.currentTimeMillis());
        member.put("FamilyIsManager", isManager);
        s.table("members").add(member);
        return member;
    }

    /**
     * Returns the account's first member row for the family, or null. The ids are compared as
     * strings, so a family id given as the number 12 matches the stored "12".
     */
    static Map<String, Object> membership(PlanServer s, Map<String, Object> account, Object familyId) {
        for (Map<String, Object> member : s.select("members", "UserName", account.get("UserName"))) {
            if (String.valueOf(familyId).equals(String.valueOf(member.get("FamilyId")))) {
                return member;
            }
        }
        return null;
    }

    static boolean isMember(PlanServer s, Map<String, Object> account, Object familyId) {
        return membership(s, account, familyId) != null;
    }

    /** The baby the account manages: the one it chose if still in one of its families, else its first baby, else null. */
    static Map<String, Object> managingBaby(PlanServer s, Map<String, Object> account) {
        // _babyToken is the baby chosen last. The choice is used only while the account is still a
        // member of that baby's family.
        Map<String, Object> chosen = s.find("babies", "BabyToken", account.get("_babyToken"));
        if (chosen != null && isMember(s, account, chosen.get("FamilyId"))) {
            return chosen;
        }
        // Falls back to the first baby in table order that belongs to any of the account's
        // families. That baby is stored as the new choice, so later calls return it directly.
        for (Map<String, Object> baby : s.table("babies")) {
            if (isMember(s, account, baby.get("FamilyId"))) {
                account.put("_babyToken", baby.get("BabyToken"));
                return baby;
            }
        }
        return null;
    }

    /** A baby as the app's BabyDto, seen by the account (its family and whether it manages it). */
    static Map<String, Object> babyView(PlanServer s, Map<String, Object> account, Map<String, Object> baby) {
        Map<String, Object> dto = PlanServer.view(baby);
        // The baby's family name is looked up fresh on each call, so a renamed family shows its
        // new name.
        dto.put("FamilyName", s.find("families", "FamilyId", baby.get("FamilyId")).get("FamilyName"));
        Map<String, Object> member = membership(s, account, baby.get("FamilyId"));
        // An account outside the baby's family gets 0. Otherwise it gets the FamilyIsManager value
        // from its membership, which is 1 for the family's creator.
        dto.put("UserIsManager", member == null ? 0 : member.get("FamilyIsManager"));
        return dto;
    }
}
