/*
 * A serializable event carrying an integer code, an index and an arbitrary payload. Codes are
 * grouped in blocks of hundreds by the screen they target: 100s main, 200s lists and awards, 300s
 * targets, 400s tags, 500s and 600s family, 700s login, and so on up to 1301. Codes are plain ints
 * and nothing checks that eventCode holds one of them.
 */
package com.solmenix.plan.module.event;

import java.io.Serializable;

public class OperateEvent implements Serializable {
    /**
     * Main-screen block, 100 to 105.
     */
    public static final int Code_ToMain_Logout = 100;
    public static final int Code_ToMain_Clean_ManageBaby_ToInitStatus = 101;
    public static final int Code_ToMain_Refresh_Data = 102;
    public static final int Code_ToMain_Refresh_Star = 103;
    public static final int Code_ToMain_Refresh_BabyInfo = 104;
    @Deprecated
    public static final int Code_ToMain_To_Evaluate = 105;

    public static final int Code_ToTodayList_Refresh = 200;
    public static final int Code_ToThisWeekList_Refresh = 201;

    /**
     * Award codes 202 to 205 share the 200 block with the today and this-week list codes.
     */
    public static final int Code_ToHasExChangeAward_Refresh = 202;
    public static final int Code_ToExChangeableAward_Refresh_Down = 203;
    public static final int Code_ToExChangeableAward_Update_Success = 204;
    public static final int Code_ToExChangeableAward_Refresh_Star = 205;

    /**
     * The 300 block starts at 301; no code uses 300.
     */
    public static final int Code_ToTargetDoing_Refresh = 301;

    public static final int Code_ToTargetDoing_Refresh_Index = 302;

    public static final int Code_ToTargetDone_Refresh = 303;

    public static final int Code_ToTag_Refresh = 401;
    public static final int Code_ToRunningTag_Refresh = 402;
    public static final int Code_ToFinishTag_Refresh = 403;
    public static final int Code_ToSelTag_Refresh = 404;


    public static final int Code_ToMyFamily_Refresh = 501;
    public static final int Code_ToMyFamily_Finish = 502;

    public static final int Code_ToFamilyMember_Refresh = 601;
    public static final int Code_ToFamilyMember_Refresh_FamilyName = 602;

    public static final int Code_ToLogin_Finish = 701;
    public static final int Code_ToLogin_DoWxLogin = 702;

    public static final int Code_To_Circle_AgeType_Refresh = 801;

    public static final int Code_ToAchievement_Refresh = 901;

    public static final int Code_ToAssess_Finish = 1001;
    public static final int Code_ToAssess_Refresh = 1002;

    public static final int Code_ToDream_Refresh = 1101;
    public static final int Code_ToSeed_Refresh = 1102;

    public static final int Code_ToTargetGuide_Finish = 1201;

    public static final int Code_ToTargetList_Finish = 1301;

    /**
     * Left unset it reads 0, which matches none of the constants.
     */
    public int eventCode;

    /**
     * Optional; defaults to 0 when the sender does not set it.
     */
    public int index;

    /**
     * If the event is serialized, this payload must itself be Serializable or null, or
     * serialization throws NotSerializableException.
     */
    public Object object;

    public OperateEvent() {

    }

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
