/*
 * Declares the app's Retrofit service: each method becomes an HTTP request whose path is resolved
 * against the base URL of the Retrofit instance that implements it, and a call does nothing until
 * the returned Call is executed or enqueued. Every method but the last POSTs to a named endpoint,
 * and most send form-encoded fields plus UserToken and BabyToken headers, often with a PinCode
 * field. Replies are read into MyResp wrapping the DTO, list or map the method declares.
 * fileDownload instead GETs any URL and hands back the raw body. A Call object can run once, so a
 * retry needs clone().
 */
package com.solmenix.plan.component.http.httpimpl;

import com.solmenix.plan.component.http.MyResp;
import com.solmenix.plan.module.achievement.bean.MedalClassDto;
import com.solmenix.plan.module.achievement.bean.MedalDto;
import com.solmenix.plan.module.addtarget.bean.TagDto;
import com.solmenix.plan.module.addtarget.bean.TargetClassDto;
import com.solmenix.plan.module.award.bean.AwardDto;
import com.solmenix.plan.module.award.bean.HExAwardDto;
import com.solmenix.plan.module.circle.bean.AdDto;
import com.solmenix.plan.module.circle.bean.ChannelDto;
import com.solmenix.plan.module.circle.bean.NewsDto;
import com.solmenix.plan.module.dream.bean.DreamBoardDto;
import com.solmenix.plan.module.dream.bean.SeedDto;
import com.solmenix.plan.module.evaluate.bean.AssessDto;
import com.solmenix.plan.module.evaluate.bean.QuestionDto;
import com.solmenix.plan.module.evaluate.bean.ResultDto;
import com.solmenix.plan.module.growup.bean.GrowupDaySummaryDto;
import com.solmenix.plan.module.growup.bean.GrowupDaySummaryDto2;
import com.solmenix.plan.module.growup.bean.GrowupWeekSummaryDto;
import com.solmenix.plan.module.growup.bean.SummaryPlanDto;
import com.solmenix.plan.module.growup.bean.SummaryWeekTagDto;
import com.solmenix.plan.module.habit.bean.PracticeDto;
import com.solmenix.plan.module.integral.bean.IntegralDto;
import com.solmenix.plan.module.login.bean.AccountDto;
import com.solmenix.plan.module.main.bean.AnnouncementDto;
import com.solmenix.plan.module.mybaby.bean.BabyDto;
import com.solmenix.plan.module.mybaby.bean.FamilyBabyDto;
import com.solmenix.plan.module.myfamily.bean.FamilyMemberDto;
import com.solmenix.plan.module.plan.bean.PlanDto;
import com.solmenix.plan.module.plan.bean.TargetDto;
import com.solmenix.plan.module.targetmanage.bean.TargetScheduleDto;
import com.solmenix.plan.module.update.bean.FileInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 网络请求统一管理类
 **/
public interface RequestService {

    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant
     * holding "qt" that any class can read as RequestService.QT without an implementation
     * instance; the compiler inlines it into the classes that use it. No request method in this
     * interface reads it, so changing the value affects only outside code that refers to it.
     * Adding instance state here is not possible, since an interface can declare only constants.
     */
    String QT = "qt";


    //----------------- 登录接口 -----------------

    //登录
    @FormUrlEncoded
    @POST("UserLogin")
    Call<MyResp<AccountDto>> login(@FieldMap Map<String, String> data);

    //注册
    @FormUrlEncoded
    @POST("RegUser")
    Call<MyResp<AccountDto>> regUser(@Field("Username") String username, @Field("Password") String password,
                                     @Field("NickName") String nickName, @Field("UserSex") int userSex);

    //生成家庭邀请码
    @FormUrlEncoded
    @POST("CreateInviteNo")
    @Deprecated
    Call<MyResp<String>> getInviteNo(@Field("FamilyId") String FamilyId, @Header("BabyToken") String babyToken,
                                     @Header("UserToken") String userToken, @Field("PinCode") String pinCode);

    //加入到某个家庭
    @FormUrlEncoded
    @POST("UserNameJoin")
    Call<MyResp<String>> userJoin(@Field("FamilyId") String FamilyId, @Field("UserName") String userName,
                                  @Header("BabyToken") String babyToken, @Header("UserToken") String userToken, @Field("PinCode") String pinCode);

    @FormUrlEncoded
    @POST("GetIsNotUserBaby")
    Call<MyResp<HashMap<String, String>>> getHasBabySelf(@Header("UserToken") String userToken, @Field("PinCode") String pinCode);

    @POST("LogoutApplyForms")
    Call<MyResp<String>> accountClose(@Header("UserToken") String userToken, @Header("BabyToken") String babyToken);

    @FormUrlEncoded
    @POST("BindMobilePhone")
    Call<MyResp<String>> bindMobilePhone(@Field("MobilePhone") String phone,
                                         @Header("UserToken") String userToken, @Field("PinCode") String pinCode);

    /**
     * Sends the new password as the NewPassword form field alongside PinCode, with only the
     * UserToken header. Form encoding percent-escapes reserved characters, so a password of a&b=c
     * travels as NewPassword=a%26b%3Dc and cannot be split into extra fields; the server decodes
     * it back to the exact text. A null password is dropped from the body rather than sent empty.
     * As with bindMobilePhone, no BabyToken header is attached. The reply carries a plain string
     * in MyResp, and the caller decides from the envelope whether the change took effect.
     */
    @FormUrlEncoded
    @POST("UpdateUserPassword")
    Call<MyResp<String>> modifyPassword(@Field("NewPassword") String password,
                                        @Header("UserToken") String userToken, @Field("PinCode") String pinCode);

    /**
     * Needs neither UserToken nor BabyToken; the request is identified by the Validation header
     * plus the MobilePhone and MobileType fields. The int MobileType is turned into text with
     * String.valueOf, so passing 2 writes MobileType=2 into the form body. An int field can never
     * be null and is always sent, while a null Validation header is left off the request entirely.
     * The returned Call yields MyResp of String. judgeUserSMS below takes the same header and
     * fields, so the values used here are the ones to send there.
     */
    @FormUrlEncoded
    @POST("GetUserSMS")
    Call<MyResp<String>> getUserSMS(@Header("Validation") String valiString, @Field("MobilePhone") String phone,
                                    @Field("MobileType") int mobileType);

    /**
     * Mirrors getUserSMS with the same Validation header and MobilePhone and MobileType fields,
     * adding the UVM field from the vStr parameter between them. Retrofit writes fields in
     * parameter order, so phone 13800000000, UVM 4321 and type 1 give the body
     * MobilePhone=13800000000&UVM=4321&MobileType=1. The field names, not their position, are what
     * the server matches, so reordering parameters only changes body order. Like getUserSMS it
     * sends no user or baby token, and the reply is MyResp of String.
     */
    @FormUrlEncoded
    @POST("JudgeUserSMS")
    Call<MyResp<String>> judgeUserSMS(@Header("Validation") String valiString, @Field("MobilePhone") String phone, @Field("UVM") String vStr,
                                      @Field("MobileType") int mobileType);

    @FormUrlEncoded
    @POST("WeixinUserLogin")
    Call<MyResp<AccountDto>> wxUserLogin(@Field("Code") String code);

    //----------------- 登录接口 -----------------

    //----------------- 基础接口 -----------------

    //检测所有需要升级的文件
    @FormUrlEncoded
    @POST("GetSoftVerUpdate")
    Call<MyResp<List<FileInfo>>> getUpdateCheckFile(@Field("ProductId") String productId);

    //添加设备信息
    @FormUrlEncoded
    @POST("AddPhoneDeviceInfo")
    Call<MyResp<String>> bindDeviceInfo(@FieldMap Map<String, String> data,
                                        @Header("BabyToken") String babyToken, @Header("UserToken") String userToken);

    //获取当前用户所有家庭
    @FormUrlEncoded
    @POST("getUserBabyList")
    Call<MyResp<List<FamilyBabyDto>>> getUserBabyList(@Header("BabyToken") String babyToken,
                                                      @Header("UserToken") String userToken, @Field("PinCode") String pinCode);
    //加载所有广告
    @FormUrlEncoded
    @POST("GetGGplace")
    Call<MyResp<List<AdDto>>> getAdList(@Field("GGPlaceId") int position, @Field("AgeGroupId") int ageGroup,
                                        @Header("UserToken") String userToken, @Header("BabyToken") String babyToken);

    //----------------- 基础接口 -----------------

    //----------------- 家庭界面接口 -----------------

    //获取宝宝详细信息
    @FormUrlEncoded
    @POST("GetUserBabyDetail")
    Call<MyResp<BabyDto>> getUserBabyDetail(@Header("UserToken") String userToken, @Field("PinCode") String pinCode);

    //获取家庭成员名单
    @FormUrlEncoded
    @POST("GetUserMemberList")
    Call<MyResp<List<FamilyMemberDto>>> getFamilyMemberList(@Field("familyId") String familyId, @Header("BabyToken") String babyToken,
                                                            @Header("UserToken") String userToken, @Field("PinCode") String pinCode);

    //创建宝宝
    @FormUrlEncoded
    @POST("CreateUserBaby")
    Call<MyResp<BabyDto>> createUserBaby(@FieldMap Map<String, String> data,
                                         @Header("UserToken") String userToken, @Field("PinCode") String pinCode);

    //切换用户所选宝宝（family）
    @FormUrlEncoded
    @POST("SwitchUserBaby")
    Call<MyResp<BabyDto>> switchUserBaby(@Field("NewBabyToken") String NewBabyToken, @Header("BabyToken") String babyToken,
                                         @Header("UserToken") String userToken, @Field("PinCode") String pinCode);

    //更新家庭成员名
    @FormUrlEncoded
    @POST("UpdateFamilyMemberName")
    Call<MyResp<String>> updateFamilyMemberName(@FieldMap Map<String, String> data, @Header("BabyToken") String babyToken,
                                                @Header("UserToken") String userToken, @Field("PinCode") String pinCode);

    //更新家庭名
    @FormUrlEncoded
    @POST("UpdateFamilyName")
    Call<MyResp<String>> updateFamilyName(@FieldMap Map<String, String> data, @Header("BabyToken") String babyToken,
                                          @Header("UserToken") String userToken, @Field("PinCode") String pinCode);

    //更新用户昵称
    @FormUrlEncoded
    @POST("UpdateUserNickName")
    Call<MyResp<String>> updateNickName(@FieldMap Map<String, String> data, @Header("BabyToken") String babyToken,
                                        @Header("UserToken") String userToken, @Field("PinCode") String pinCode);

    //更新用户真实名字
    @FormUrlEncoded
    @POST("UpdateUserBaby")
    Call<MyResp<String>> updateUserName(@FieldMap Map<String, String> data, @Header("BabyToken") String babyToken,
                                        @Header("UserToken") String userToken, @Field("PinCode") String pinCode);

    //退出家庭
    @FormUrlEncoded
    @POST("DeleteFamilyMember")
    Call<MyResp<String>> quitFamily(@Field("FamilyMemberId") int FamilyMemberId, @Header("BabyToken") String babyToken,
                                    @Header("UserToken") String userToken, @Field("PinCode") String pinCode);

    //----------------- 家庭界面接口 -----------------

    //----------------- 首页接口 -----------------

    //获取公告列表
    @POST("GetAnnouncementList")
    Call<MyResp<List<AnnouncementDto>>> getAnnouncement(@Header("UserToken") String userToken, @Header("BabyToken") String babyToken);
    //----------------- 首页接口 -----------------

    //----------------- 朋友圈接口 -----------------

    //免费头条 - 获取栏目
    @FormUrlEncoded
    @POST("GetNewsClassList")
    Call<MyResp<List<ChannelDto>>> getNewsClassList(@Field("AgeGroupId") int age,
                                                    @Header("UserToken") String userToken, @Header("BabyToken") String babyToken);

    //推荐 - 获取文章
    @FormUrlEncoded
    @POST("GetRecNewsList")
    Call<MyResp<List<NewsDto>>> getRecNewsList(@FieldMap Map<String, String> data, @Header("UserToken") String userToken,
                                               @Header("BabyToken") String babyToken);

    //免费头条 - 获取文章
    @FormUrlEncoded
    @POST("GetNewsList")
    Call<MyResp<List<NewsDto>>> getNewsList(@FieldMap Map<String, String> data, @Header("UserToken") String userToken,
                                            @Header("BabyToken") String babyToken);

    //----------------- 朋友圈接口 -----------------

    //----------------- 梦想板接口 -----------------

    //建议 & 期待 - 种子列表
    @FormUrlEncoded
    @POST("GetDreamSeedList")
    Call<MyResp<List<SeedDto>>> getSeedList(@Field("DreamSeedClass") int DreamSeedClass,
                                            @Header("UserToken") String userToken, @Header("BabyToken") String babyToken);

    //获取梦想板
    @POST("GetDreamBoard")
    Call<MyResp<DreamBoardDto>> getDreamBoard(@Header("UserToken") String userToken, @Header("BabyToken") String babyToken);

    //新增种子
    @FormUrlEncoded
    @POST("AddDreamSeed")
    Call<MyResp<String>> seedAdd(@Field("DreamSeedName") String DreamSeedName, @Field("DreamSeedClass") int DreamSeedClass,
                                 @Header("UserToken") String userToken, @Header("BabyToken") String babyToken);

    //删除种子
    @FormUrlEncoded
    @POST("DeleteDreamSeed")
    Call<MyResp<String>> seedDelete(@Field("DreamSeedId") int DreamSeedId,
                                    @Header("UserToken") String userToken, @Header("BabyToken") String babyToken);

    //修改种子
    @FormUrlEncoded
    @POST("UpdateDreamSeed")
    Call<MyResp<String>> seedUpdate(@Field("DreamSeedId") int DreamSeedId, @Field("DreamSeedName") String DreamSeedName,
                                    @Field("DreamSeedClass") int DreamSeedClass, @Header("UserToken") String userToken, @Header("BabyToken") String babyToken);

    //置顶种子
    @FormUrlEncoded
    @POST("UpBoardDreamSeed")
    Call<MyResp<String>> seedTop(@Field("DreamSeedId") int DreamSeedId,
                                 @Header("UserToken") String userToken, @Header("BabyToken") String babyToken);

    //更新梦板标题
    @FormUrlEncoded
    @POST("UpdateDreamBoardTitle")
    Call<MyResp<String>> updateDreamBoardTitle(@Field("DreamBoardTitle") String DreamBoardTitle,
                                               @Header("UserToken") String userToken, @Header("BabyToken") String babyToken);

    //----------------- 梦想板接口 -----------------

    //----------------- 成就本接口 -----------------

    //获取勋章所有分类列表
    @POST("GetMedalList")
    Call<MyResp<List<MedalClassDto>>> getMedalList(@Header("UserToken") String userToken, @Header("BabyToken") String babyToken);

    //获取某类型勋章所有列表
    @FormUrlEncoded
    @POST("GetMedalDetailList")
    Call<MyResp<List<MedalDto>>> getMedalDetailList(@Field("MedalNo") String medalNo,
                                                    @Header("UserToken") String userToken, @Header("BabyToken") String babyToken);

    //获取最新获取的勋章
    @FormUrlEncoded
    @POST("GetNewestMedal")
    Call<MyResp<MedalDto>> getNewestMedal(@Field("RecordMedalId") int id,
                                          @Header("UserToken") String userToken, @Header("BabyToken") String babyToken);

    //----------------- 成就本接口 -----------------

    //----------------- 克制接口 -----------------

    //获取本周实施状态
    @FormUrlEncoded
    @POST("GetPracticeWeekList")
    Call<MyResp<PracticeDto>> getHabit(@Field("SearchDate") long date, @Header("BabyToken") String babyToken,
                                       @Header("UserToken") String userToken, @Field("PinCode") String pinCode);

    //停止一个习惯
    @FormUrlEncoded
    @POST("StopFlag")
    Call<MyResp<String>> stopTarget(@Field("FlagId") String flagId,
                                    @Header("UserToken") String userToken, @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //----------------- 克制接口 -----------------

    //----------------- 目标接口 -----------------

    //根据用户id获取目标列表
    @FormUrlEncoded
    @POST("GetAllFlagList")
    Call<MyResp<List<TargetDto>>> getTargetList(@FieldMap Map<String, String> data, @Header("UserToken") String userToken,
                                                @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //创建一个目标
    @FormUrlEncoded
    @POST("AddFlag")
    Call<MyResp<String>> addTarget(@FieldMap Map<String, String> data, @Header("UserToken") String userToken,
                                   @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //更新一个目标
    @FormUrlEncoded
    @POST("UpdateFlag")
    Call<MyResp<String>> updateTarget(@FieldMap Map<String, String> data, @Header("UserToken") String userToken,
                                      @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //根据一级主题id获取二级主题列表
    @FormUrlEncoded
    @POST("GetFlagTheme")
    Call<MyResp<List<TargetClassDto>>> getFlagTheme(@Field("FlagThemeClassId") int flagThemeClassId, @Header("BabyToken") String babyToken,
                                                    @Header("UserToken") String userToken, @Header("PinCode") String pinCode);

    //根据二级主题id获取目标种子列表
    @FormUrlEncoded
    @POST("GetFlagThemeFlagList")
    Call<MyResp<List<TargetDto>>> getFlagThemeFlagList(@Field("FlagThemeId") int flagThemeId, @Header("BabyToken") String babyToken,
                                                       @Header("UserToken") String userToken, @Header("PinCode") String pinCode);

    //添加目标标签
    @FormUrlEncoded
    @POST("AddFlagTag")
    Call<MyResp<String>> addTag(@Field("FlagTagName") String flagTagName,
                                @Header("UserToken") String userToken, @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //删除目标标签
    @FormUrlEncoded
    @POST("DeleteFlagTag")
    Call<MyResp<String>> deleteTag(@Field("FlagTagId") String flagTagId,
                                   @Header("UserToken") String userToken, @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //更新目标标签
    @FormUrlEncoded
    @POST("UpdateFlagTag")
    Call<MyResp<String>> updateTag(@Field("FlagTagId") String flagTagId, @Field("NewFlagTagName") String newFlagTagName,
                                   @Header("UserToken") String userToken, @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //更新目标标签状态
    @FormUrlEncoded
    @POST("UpdateFlagTagStatus")
    Call<MyResp<String>> updateTagStatus(@Field("FlagTagId") String flagTagId, @Field("flagTagStatus") int flagTagStatus,
                                         @Header("UserToken") String userToken, @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //获取目标全部标签列表
    @FormUrlEncoded
    @POST("GetFlagTagList")
    Call<MyResp<List<TagDto>>> getFlagTagList(@Field("FlagTagStatus") int flagTagStatus,
                                              @Header("UserToken") String userToken, @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //获取推荐目标标签列表
    @FormUrlEncoded
    @POST("GetRecFlagTagList")
    Call<MyResp<List<TagDto>>> getRecFlagTagList(@Header("UserToken") String userToken, @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //获取目标进度
    @FormUrlEncoded
    @POST("GetFlagProgressView")
    Call<MyResp<TargetScheduleDto>> getFlagProgress(@Field("FlagId") String flagId, @Field("Yearly") int year,
                                                    @Field("Monthly") int month, @Header("UserToken") String userToken, @Header("BabyToken") String babyToken);

    //获取月度进度
    @FormUrlEncoded
    @POST("GetMonthlySchedule")
    Call<MyResp<HashMap<String, String>>> getMonthlySchedule(@Field("Yearly") int year, @Field("Monthly") int month,
                                                             @Header("UserToken") String userToken, @Header("BabyToken") String babyToken);

    //----------------- 目标接口 -----------------

    //----------------- 计划接口 -----------------

    //获取今日计划
    @FormUrlEncoded
    @POST("GetTodayPlan")
    Call<MyResp<List<PlanDto>>> getTodayPlan(@Field("SearchDate") String searchDate,
                                             @Header("UserToken") String userToken, @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //获取本周计划
    @FormUrlEncoded
    @POST("GetWeekPlan")
    Call<MyResp<List<PlanDto>>> getThisWeekPlan(@Header("UserToken") String userToken, @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //更新计划完成状态
    @FormUrlEncoded
    @POST("FinishPlan")
    Call<MyResp<PlanDto>> finishPlan(@Field("PlanId") int id, @Field("PlanStatus") int status,
                                     @Header("UserToken") String userToken, @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //延期目标
    @FormUrlEncoded
    @POST("DelayFlag")
    Call<MyResp<String>> postponeTarget(@Field("FlagIds") String flagIds, @Field("DelayDayNum") int days,
                                        @Header("UserToken") String userToken, @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //更新计划间隔
    @FormUrlEncoded
    @POST("UpdatePlanInterval")
    Call<MyResp<String>> updatePlanInterval(@FieldMap Map<String, String> data,
                                            @Header("UserToken") String userToken, @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //----------------- 计划接口 -----------------

    //----------------- 礼物接口 -----------------

    //创建一个礼物
    @FormUrlEncoded
    @POST("AddPrize")
    Call<MyResp<String>> addPrize(@FieldMap Map<String, String> data,
                                  @Header("UserToken") String userToken, @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //更新一个礼物
    @FormUrlEncoded
    @POST("UpdatePrize")
    Call<MyResp<String>> updatePrize(@FieldMap Map<String, String> data,
                                     @Header("UserToken") String userToken, @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //删除一个礼物
    @FormUrlEncoded
    @POST("DeletePrize")
    Call<MyResp<String>> deletePrize(@Field("PrizeId") int PrizeId,
                                     @Header("UserToken") String userToken, @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //兑换一个礼物
    @FormUrlEncoded
    @POST("ExchangePrize")
    Call<MyResp<String>> exchangePrize(@Field("PrizeId") int PrizeId,
                                       @Header("UserToken") String userToken, @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //礼物列表
    @FormUrlEncoded
    @POST("GetPrizeList")
    Call<MyResp<List<AwardDto>>> getPrizeList(@FieldMap Map<String, String> data,
                                              @Header("UserToken") String userToken, @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //已经拥有的礼物
    @FormUrlEncoded
    @POST("GetPrizeExList")
    Call<MyResp<List<HExAwardDto>>> getHasExPrizeList(@FieldMap Map<String, String> data,
                                                      @Header("UserToken") String userToken, @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //使用当前礼物
    @FormUrlEncoded
    @POST("UseExPrize")
    Call<MyResp<String>> usePrize(@Field("HasExPrizeId") int HasExPrizeId,
                                  @Header("UserToken") String userToken, @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //----------------- 礼物接口 -----------------

    //----------------- 成长 (生活回顾) -----------------

    //日视图汇总— 获取年视图汇总 点击后进入日成长报告
    //日视图图表— 日历表 圆圈套圈目标数饭后实施情况
    @FormUrlEncoded
    @POST("GetAnalyGrowUpday2")
    Call<MyResp<GrowupDaySummaryDto>> getDayGrowUpSummary2(@Field("SearchDate") long date, @Header("BabyToken") String babyToken,
                                                           @Header("UserToken") String userToken, @Field("PinCode") String pinCode);

    //日视图汇总— 获取日视图汇总
    @FormUrlEncoded
    @POST("GetAnalyGrowUpday")
    Call<MyResp<GrowupDaySummaryDto2>> getDayGrowUpSummary(@Field("SearchDate") long date, @Header("BabyToken") String babyToken,
                                                           @Header("UserToken") String userToken, @Field("PinCode") String pinCode);

    //日视图汇总— 获取日计划实施列表
    @FormUrlEncoded
    @POST("GetAnalyGrowUpdayPlanScheduleList")
    Call<MyResp<List<SummaryPlanDto>>> getPlanScheduleList(@Field("SearchDate") long date, @Header("BabyToken") String babyToken,
                                                           @Header("UserToken") String userToken, @Field("PinCode") String pinCode);

    //周视图汇总— 获取周视图汇总
    @FormUrlEncoded
    @POST("GetAnalyGrowUpWeek2")
    Call<MyResp<GrowupWeekSummaryDto>> getWeekGrowUpSummary(@Field("SearchDate") long date, @Header("BabyToken") String babyToken,
                                                            @Header("UserToken") String userToken, @Field("PinCode") String pinCode);

    //周视图目标汇总— 获取周视图标签列表
    @FormUrlEncoded
    @POST("GetAnalyGrowUpWeekTagList")
    Call<MyResp<List<SummaryWeekTagDto>>> getWeekGrowUpTagList(@Field("SearchDate") long date, @Header("BabyToken") String babyToken,
                                                               @Header("UserToken") String userToken, @Field("PinCode") String pinCode);

    //周视图目标汇总— 获取周视图标签明细
    @FormUrlEncoded
    @POST("GetAnalyGrowUpWeekTagDetail")
    Call<MyResp<SummaryWeekTagDto>> getWeekTagDetail(@Field("SearchDate") long date, @Field("FlagTag") String tag,
                                                     @Header("BabyToken") String babyToken, @Header("UserToken") String userToken, @Field("PinCode") String pinCode);

    //----------------- 成长 (生活回顾) -----------------

    //----------------- 记录接口 -----------------

    //获取积分记录列表
    @FormUrlEncoded
    @POST("GetLogIntegralRecordList")
    Call<MyResp<List<IntegralDto>>> getIntegralList(@FieldMap Map<String, String> data, @Header("UserToken") String userToken,
                                                    @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);
    //获取测评列表
    @FormUrlEncoded
    @POST("GetAssessTestList")
    Call<MyResp<List<AssessDto>>> getAssessList(@Header("UserToken") String userToken, @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //获取测评题目
    @FormUrlEncoded
    @POST("GetAssessTestQuestion")
    Call<MyResp<List<QuestionDto>>> getQuestionList(@Field("AssessTestId") String assessTestId, @Header("UserToken") String userToken,
                                                    @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //提交测评答案
    @FormUrlEncoded
    @POST("PostAssessTestQuestion")
    Call<MyResp<ResultDto>> postAnswer(@Field("AssessTestId") String assessTestId, @Field("QuestionIds") String question_id,
                                       @Field("QuestionOptionValues") String answer_id,
                                       @Header("UserToken") String userToken, @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);

    //获取默认测评结果
    @FormUrlEncoded
    @POST("GetAssessTestQuestionDefault")
    Call<MyResp<ResultDto>> getAssessAnswer(@Field("AssessTestId") String assessTestId, @Header("UserToken") String userToken,
                                            @Header("BabyToken") String babyToken, @Field("PinCode") String pinCode);
    //----------------- 记录接口 -----------------

    //完成新手导航
    @FormUrlEncoded
    @POST("NoviceGuidance")
    Call<MyResp<String>> useGuideReport(@Field("NoviceType") int type, @Header("BabyToken") String babyToken,
                                        @Header("UserToken") String userToken, @Header("PinCode") String pinCode);

    @Streaming
    @GET
    Call<ResponseBody> fileDownload(@Url String fileUrl);
}
