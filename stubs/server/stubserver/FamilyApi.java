/*
 * Stand-in backend (see PlanServer): families, their members and babies beyond what AccountApi
 * holds — whether the user has a baby of their own, switching and editing babies, the member list,
 * renaming, quitting or removing members, and invitations. An invitation by user name
 * adds a registered account at once; for a name not registered yet (or none, when shared to
 * WeChat/QQ) the reply is ResultCode "1" with a recommendation text holding an invite code, and
 * the account later registered under that name joins the family.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubserver.PlanServer.Refused;

class FamilyApi {

    static void register(final PlanServer s) {
        s.on("GetIsNotUserBaby", req -> {
            Map<String, Object> account = req.user();
            // a baby of the family made with the account, or null
            for (Map<String, Object> baby : s.select("babies", "FamilyId", account.get("_familyId"))) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("BabyToken", baby.get("BabyToken"));
                data.put("UserBabyName", baby.get("UserBabyName"));
                return data;
            }
            return null;
        });
        s.on("SwitchUserBaby", req -> {
            Map<String, Object> account = req.user();
            Map<String, Object> baby = s.find("babies", "BabyToken", req.field("NewBabyToken"));
            if (baby == null || !AccountApi.isMember(s, account, baby.get("FamilyId"))) {
                throw new Refused("宝贝不存在");
            }
            account.put("_babyToken", baby.get("BabyToken"));
            return AccountApi.babyView(s, account, baby);
        });
        s.on("UpdateUserBaby", req -> {
            Map<String, Object> baby = req.baby();
            String name = req.field("UserBabyName").trim();
            if (name.isEmpty()) {
                throw new Refused("宝贝名字不能为空");
            }
            int sex = req.intField("UserBabySex");
            long birthday = req.longField("UserBabyBirthday");
            if (sex != 0 && sex != 1) {
                throw new Refused("参数有误：UserBabySex");
            }
            if (birthday > System.currentTimeMillis()) {
                throw new Refused("宝贝生日不能晚于今天");
            }
            baby.put("UserBabyName", name);
            baby.put("UserBabySex", sex);
            baby.put("UserBabyBirthday", birthday);
            return "";
        });
        s.on("GetUserMemberList", req -> {
            Map<String, Object> account = req.user();
            String familyId = req.field("familyId");
            if (!AccountApi.isMember(s, account, familyId)) {
                throw new Refused("不是该家庭的成员");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> member : s.select("members", "FamilyId", familyId)) {
                list.add(memberView(s, member));
            }
            return list;
        });
        s.on("DeleteFamilyMember", req -> {
            Map<String, Object> account = req.user();
            Map<String, Object> member = s.find("members", "FamilyMemberId", req.field("FamilyMemberId"));
            if (member == null) {
                throw new Refused("该成员已不在家庭中");
            }
            Map<String, Object> mine = AccountApi.membership(s, account, member.get("FamilyId"));
            if (mine == null) {
                throw new Refused("不是该家庭的成员");
            }
            if (mine == member) {
                // quitting: the manager stays with the family
                if (isManager(member)) {
                    throw new Refused("管理员不能退出家庭");
                }
            } else if (!isManager(mine)) {
                throw new Refused("只有管理员可以移除家庭成员");
            }
            s.table("members").remove(member);
            return "";
        });
        s.on("UpdateFamilyName", req -> {
            Map<String, Object> account = req.user();
            String familyId = req.field("FamilyId");
            if (!AccountApi.isMember(s, account, familyId)) {
                throw new Refused("不是该家庭的成员");
            }
            String name = req.field("FamilyName").trim();
            if (name.isEmpty()) {
                throw new Refused("请输入家庭名称");
            }
            s.find("families", "FamilyId", familyId).put("FamilyName", name);
            return "";
        });
        s.on("UpdateFamilyMemberName", req -> {
            Map<String, Object> account = req.user();
            Map<String, Object> member = s.find("members", "FamilyMemberId", req.field("FamilyMemberId"));
            if (member == null) {
                throw new Refused("该成员已不在家庭中");
            }
            Map<String, Object> mine = AccountApi.membership(s, account, member.get("FamilyId"));
            if (mine == null) {
                throw new Refused("不是该家庭的成员");
            }
            // the manager names everyone, a member only themself
            if (mine != member && !isManager(mine)) {
                throw new Refused("不可修改他人信息");
            }
            String name = req.field("FamilyMemberName").trim();
            if (name.isEmpty()) {
                throw new Refused("请输入家庭成员名称");
            }
            member.put("FamilyMemberName", name);
            return "";
        });
        s.on("CreateInviteNo", req -> {
            Map<String, Object> account = req.user();
            String familyId = req.field("FamilyId");
            if (!AccountApi.isMember(s, account, familyId)) {
                throw new Refused("不是该家庭的成员");
            }
            return invite(s, account, familyId, "").get("_code");
        });
        s.on("UserNameJoin", req -> {
            Map<String, Object> account = req.user();
            String familyId = req.field("FamilyId");
            String userName = req.field("UserName").trim();
            if (!AccountApi.isMember(s, account, familyId)) {
                throw new Refused("不是该家庭的成员");
            }
            Map<String, Object> invitee = userName.isEmpty() ? null : s.find("accounts", "UserName", userName);
            if (invitee != null) {
                if (AccountApi.isMember(s, invitee, familyId)) {
                    throw new Refused("该用户已是家庭成员");
                }
                AccountApi.join(s, invitee, familyId, 0);
                return userName;
            }
            // not registered: the recommendation text the app copies for the inviter to send
            Map<String, Object> invitation = invite(s, account, familyId, userName);
            String familyName = (String) s.find("families", "FamilyId", familyId).get("FamilyName");
            String text = account.get("NickName") + "邀请你加入「" + familyName + "」，一起管理宝贝的计划。下载小小计划，"
                    + (userName.isEmpty() ? "" : "用" + userName + "注册，") + "邀请码：" + invitation.get("_code");
            return new PlanServer.Answer("1", "该用户未注册", text);
        });
    }

    /** A pending invitation to the family, with its code; the name invited ("" when shared without one). */
    static Map<String, Object> invite(PlanServer s, Map<String, Object> inviter, String familyId, String userName) {
        Map<String, Object> invitation = new LinkedHashMap<>();
        String code;
        do {
            code = String.format("%06d", new Random().nextInt(1000000));
        } while (s.find("invitations", "_code", code) != null);
        invitation.put("_code", code);
        invitation.put("_familyId", familyId);
        invitation.put("_userName", userName);
        invitation.put("_inviter", inviter.get("UserName"));
        s.table("invitations").add(invitation);
        return invitation;
    }

    /** A newly registered account joins the families that invited its user name. */
    static void joinInvited(PlanServer s, Map<String, Object> account) {
        for (Map<String, Object> invitation : s.select("invitations", "_userName", account.get("UserName"))) {
            if (!AccountApi.isMember(s, account, invitation.get("_familyId"))) {
                AccountApi.join(s, account, invitation.get("_familyId"), 0);
            }
            s.table("invitations").remove(invitation);
        }
    }

    static boolean isManager(Map<String, Object> member) {
        return Integer.valueOf(1).equals(member.get("FamilyIsManager"));
    }

    /** A member as the app's FamilyMemberDto: the account's current nickname, phone and token. */
    static Map<String, Object> memberView(PlanServer s, Map<String, Object> member) {
        Map<String, Object> dto = PlanServer.view(member);
        dto.remove("UserName");
        Map<String, Object> account = s.find("accounts", "UserName", member.get("UserName"));
        dto.put("UserNickName", account.get("NickName"));
        dto.put("MobilePhone", account.get("UserName"));
        dto.put("UserHeadImg", account.get("UserHeadImg"));
        dto.put("UserToken", account.get("UserToken"));
        return dto;
    }
}
