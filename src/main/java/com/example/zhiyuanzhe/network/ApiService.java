/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and Retrofit generates the
 * implementation from the annotations. Calls to the index.php script pick their handler through
 * the service query in the path, and every call under pay_kuaijie/Pipipi declares
 * ApiResponse<Object>. Each method returns an RxJava 2 Observable. With the synchronous call
 * adapter set in RetrofitClient, the request runs on the subscribing thread, once for each
 * subscription. Each response body passes through GsonResponseBodyConverter, which checks the
 * status before it yields the declared ApiResponse type.
 */
package com.example.zhiyuanzhe.network;

import com.example.zhiyuanzhe.base.ApiResponse;
import com.example.zhiyuanzhe.model.AreaBean;
import com.example.zhiyuanzhe.model.AccountLog;
import com.example.zhiyuanzhe.model.Activity2;
import com.example.zhiyuanzhe.model.ActivityItem;
import com.example.zhiyuanzhe.model.Category;
import com.example.zhiyuanzhe.model.GroupActivity;
import com.example.zhiyuanzhe.model.GroupMembers;
import com.example.zhiyuanzhe.model.HomeData;
import com.example.zhiyuanzhe.model.JoinRecord;
import com.example.zhiyuanzhe.model.LeaderboardItem;
import com.example.zhiyuanzhe.model.LinkBean;
import com.example.zhiyuanzhe.model.OrganizationDetail;
import com.example.zhiyuanzhe.model.OrganizationItem;
import com.example.zhiyuanzhe.model.RankingData;
import com.example.zhiyuanzhe.model.RankingSummary;
import com.example.zhiyuanzhe.model.RecordEntry;
import com.example.zhiyuanzhe.model.TeamMember;
import com.example.zhiyuanzhe.model.TuanDetail;
import com.example.zhiyuanzhe.model.TuanOrder;
import com.example.zhiyuanzhe.model.TuanSummary;
import com.example.zhiyuanzhe.model.UserInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL and keeps any path
 * segments after its host; the base URL must end with a slash.
 */
@ModuleAnnotation("comom_home")
public interface ApiService {

    /**
     * Posts with no form fields, user_id or token, so only the service query in the path tells the
     * server which handler to run.
     */
    @POST("shangcheng/public/duoshangcheng/index.php?service=Login.shouye1")
    Observable<ApiResponse<HomeData>> getHomeData();

    @FormUrlEncoded
    @POST("shangcheng/public/duoshangcheng/index.php?service=Login.GErenxinxi")
    Observable<ApiResponse<UserInfo>> getPersonalInfo(@Field("personId") String personId, @Field("token") String token);


    /*
    小组管理的api接口
     */

    @FormUrlEncoded
    @POST("pay_kuaijie/Pipipi/dakaqiandao")
    Observable<ApiResponse<Object>> checkIn(@Field("user_id") String user_id, @Field("token") String token,
                                            @Field("id") String id ,@Field("type") String type);

    /**
     * Takes the same four fields as checkIn but posts to another action path; with an Object
     * payload, Gson turns whatever the payload holds into generic maps, lists, strings, booleans
     * and doubles, so whole numbers arrive as Double.
     */
    @FormUrlEncoded
    @POST("pay_kuaijie/Pipipi/jieduandaka")
    Observable<ApiResponse<Object>> checkInStage(@Field("user_id") String user_id, @Field("token") String token,
                                            @Field("id") String id ,@Field("type") String type);



    /**
     * Login.paihang is also used by getRankingData with the same four fields; this variant reads
     * the payload as a list of LeaderboardItem, so the caller must pick the method whose payload
     * shape matches what the server sends for that type.
     */
    @FormUrlEncoded
    @POST("shangcheng/public/duoshangcheng/index.php?service=Login.paihang")
    Observable<ApiResponse<List<LeaderboardItem>>> getLeaderboard(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("type") String type,
            @Field("page") int page
    );



    /**
     * page is an int, which Retrofit writes with String.valueOf, so page 3 goes out as page=3;
     * xmid is passed through as given.
     */
    @FormUrlEncoded
    @POST("shangcheng/public/duoshangcheng/index.php?service=Login.wanchenglist")
    Observable<ApiResponse<List<JoinRecord>>> getCompletedList(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("xmid") String xmId,
            @Field("page") int page
    );

    /**
     * Sends no user_id or token; searchTuan posts the same five fields to the same Login.sousuo
     * handler and differs only in reading the list items as TuanSummary rather than RecordEntry.
     */
    @FormUrlEncoded
    @POST("shangcheng/public/duoshangcheng/index.php?service=Login.sousuo")
    Observable<ApiResponse<List<RecordEntry>>> searchRecords(
            @Field("type") String type,           // 类型
            @Field("keywords") String keywords,   // 关键词
            @Field("quxian") String district,     // 区县
            @Field("twon") String town,           // 镇
            @Field("page") int page               // 页码
    );

    /**
     * 获取用户发布的记录（分页）
     * @param userId 用户ID
     * @param token  用户令牌
     * @param type   类型
     * @param district 区县筛选
     * @param town     街道/乡镇筛选
     * @param status   状态筛选
     * @param page     页码
     */
    @FormUrlEncoded
    @POST("shangcheng/public/duoshangcheng/index.php?service=Login.myfabu")
    Observable<ApiResponse<List<TuanDetail>>> getMyPublished(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("type") String type,
            @Field("quxian") String district,
            @Field("twon") String town,
            @Field("zhuangtai") String status,
            @Field("page") int page
    );

    /**
     * getGroupMembers posts these same four fields to Login.tdchengyuan but reads one GroupMembers
     * object, while this method reads a list of TuanOrder entries.
     */
    @FormUrlEncoded
    @POST("shangcheng/public/duoshangcheng/index.php?service=Login.shchengyuan")
    Observable<ApiResponse<List<TuanOrder>>> getTuanMembers(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("tuanid") String tuanId,
            @Field("page") int page   // 页码
    );

    /**
     * type is an int here but a String in checkIn and checkInStage; both are written as decimal
     * text into the form body, so a type of 1 reaches the server as type=1 either way.
     */
    @FormUrlEncoded
    @POST("pay_kuaijie/Pipipi/shhuiyuan")
    Observable<ApiResponse<Object>> reviewMember(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("id") String id,
            @Field("type") int type
    );

    /**
     * Same handler and fields as getLeaderboard, but the payload is read as a single RankingData
     * object; if the server's payload is a JSON array, Gson throws a JsonSyntaxException instead
     * of returning a result.
     */
    @FormUrlEncoded
    @POST("shangcheng/public/duoshangcheng/index.php?service=Login.paihang")
    Observable<ApiResponse<RankingData>> getRankingData(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("type") String type,
            @Field("page") int page
    );

    //小组成员的数据显示

    @FormUrlEncoded
    @POST("shangcheng/public/duoshangcheng/index.php?service=Login.tdchengyuan")
    Observable<ApiResponse<GroupMembers>> getGroupMembers(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("tuanid") String tuanId,
            @Field("page") int page
    );

    /**
     * Adds a tuanid to narrow the ranking, whereas getRankingData filters only by type; the
     * payload is read as one RankingSummary object.
     */
    @FormUrlEncoded
    @POST("shangcheng/public/duoshangcheng/index.php?service=Login.neibupaihang")
    Observable<ApiResponse<RankingSummary>> getInternalRanking(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("tuanid") String tuanId,
            @Field("page") int page
    );

    /**
     * Pages through AccountLog entries for the user given by user_id and token, with no type or
     * area filter.
     */
    @FormUrlEncoded
    @POST("shangcheng/public/duoshangcheng/index.php?service=Login.yongjin_list")
    Observable<ApiResponse<List<AccountLog>>> getCommissionList(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("page") int page
    );

    /**
     * 查询团队列表
     * @param type     类型
     * @param keywords 关键词
     * @param district 区县
     * @param town     乡镇
     * @param page     页码
     * @return 团队列表
     */
    @FormUrlEncoded
    @POST("shangcheng/public/duoshangcheng/index.php?service=Login.sousuo")
    Observable<ApiResponse<List<TuanSummary>>> searchTuan(
            @Field("type") String type,
            @Field("keywords") String keywords,
            @Field("quxian") String district,
            @Field("twon") String town,
            @Field("page") int page
    );


    /*
    基层组织相关的api接口
     */

    @FormUrlEncoded
    @POST("shangcheng/public/duoshangcheng/index.php?service=Login.zuzhixq")
    Observable<ApiResponse<OrganizationDetail>> getOrganizationDetail(
            @Field("id") String id
    );


    /**
     * setManager, unlink, remove, joinOrganization, joinActivity, disband, quitTeam and transfer
     * all post only user_id, token and id and differ only in their action path, so calling the
     * wrong one sends the same id to a different action with no client-side check.
     */
    @FormUrlEncoded
    @POST("pay_kuaijie/Pipipi/setguanliyuan")
    Observable<ApiResponse<Object>> setManager(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("id") String id
    );

    @FormUrlEncoded
    @POST("pay_kuaijie/Pipipi/jiechu")
    Observable<ApiResponse<Object>> unlink(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("id") String id
    );

    /**
     * Posts fifteen fields; type, cat_id and tuanid are ints and so always appear, while any null
     * String among the rest is dropped. The list calls send the area as quxian, but this one, like
     * applyTeam, uses the key district, and the town keeps the key twon.
     */
    @FormUrlEncoded
    @POST("pay_kuaijie/Pipipi/fabu")
    Observable<ApiResponse<Object>> publish(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("type") int type,
            @Field("title") String title,
            @Field("description") String description,
            @Field("image") String image,
            @Field("cat_id") int categoryId,
            @Field("tuanid") int tuanId,
            @Field("mobile") String mobile,
            @Field("time1") String startTime,
            @Field("time2") String endTime,
            @Field("renshu1") String peopleCount,
            @Field("district") String district,
            @Field("twon") String town,
            @Field("address") String address
    );

    @FormUrlEncoded
    @POST("pay_kuaijie/Pipipi/yichu")
    Observable<ApiResponse<Object>> remove(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("id") String organizationId   // 注意：参数名为 "id"
    );

    /**
     * sex is an int and always sent; a null name, mobile, danwei or shenfen is left out, so the
     * server sees that field as absent rather than empty.
     */
    @FormUrlEncoded
    @POST("pay_kuaijie/Pipipi/shenzhiyuan")
    Observable<ApiResponse<Object>> applyVolunteer(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("name") String realName,
            @Field("sex") int gender,
            @Field("mobile") String phone,
            @Field("danwei") String workUnit,
            @Field("shenfen") String identityType
    );


    /**
     * The list items are read as Category objects; getJoinableOrganizationDetail posts user_id,
     * token and one id to Login.canzuzhixq and reads a single TeamMember instead.
     */
    @FormUrlEncoded
    @POST("shangcheng/public/duoshangcheng/index.php?service=Login.canzuzhi")
    Observable<ApiResponse<List<Category>>> getJoinableOrganizations(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("type") String type,
            @Field("page") int page           // 页码
    );

    /**
     * Needs no user_id or token; passing null for type, quxian or twon removes that filter field
     * from the request.
     */
    @FormUrlEncoded
    @POST("shangcheng/public/duoshangcheng/index.php?service=Login.syzuzhi")
    Observable<ApiResponse<List<OrganizationItem>>> getOrganizations(
            @Field("type") String type,
            @Field("quxian") String district, // 区县
            @Field("twon") String town,       // 镇
            @Field("page") int page           // 页码
    );

    @FormUrlEncoded
    @POST("pay_kuaijie/Pipipi/jiaruzuzhi")
    Observable<ApiResponse<Object>> joinOrganization(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("id") String organizationId  // 组织ID
    );





    @FormUrlEncoded
    @POST("pay_kuaijie/Pipipi/jiaruhuodong")
    Observable<ApiResponse<Object>> joinActivity(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("id") String id
    );

    @FormUrlEncoded
    @POST("pay_kuaijie/Pipipi/jiesan")
    Observable<ApiResponse<Object>> disband(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("id") String id
    );

    @FormUrlEncoded
    @POST("shangcheng/public/duoshangcheng/index.php?service=Login.canzuzhixq")
    Observable<ApiResponse<TeamMember>> getJoinableOrganizationDetail(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("id") String id           // 组织ID
    );

    /*
    线上帮带的api接口
     */

    @FormUrlEncoded
    @POST("shangcheng/public/duoshangcheng/index.php?service=Login.canhuodong")
    Observable<ApiResponse<List<ActivityItem>>> getJoinableActivities(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("type") String type,           // 类型
            @Field("quxian") String district,     // 区县
            @Field("twon") String town,           // 街道
            @Field("cat_id") String categoryId,   // 分类ID
            @Field("zhuangtai") String status,    // 状态
            @Field("page") int page
    );



    /**
     * teamType is an int and always sent; as in publish, the area goes under the key district, not
     * quxian.
     */
    @FormUrlEncoded
    @POST("pay_kuaijie/Pipipi/shentuandui")
    Observable<ApiResponse<Object>> applyTeam(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("name") String teamName,
            @Field("image") String image,
            @Field("type") int teamType,
            @Field("mobile") String mobile,
            @Field("description") String description,  //详情描述
            @Field("district") String district,
            @Field("twon") String town,
            @Field("address") String address
    );

    /**
     * quxian is the only field, so passing null sends a form body with no fields at all.
     */
    @FormUrlEncoded
    @POST("shangcheng/public/duoshangcheng/index.php?service=Login.tiaojian")
    Observable<ApiResponse<AreaBean>> getConditions(
            @Field("quxian") String district
    );

    /*
    活动相关
     */

    @FormUrlEncoded
    @POST("shangcheng/public/duoshangcheng/index.php?service=Login.huodong")
    Observable<ApiResponse<List<GroupActivity>>> getActivities(
            @Field("type") String type,           // 类型
            @Field("quxian") String district,     // 区县
            @Field("twon") String town,           // 街道
            @Field("cat_id") String categoryId,   // 分类ID
            @Field("zhuangtai") String status,    // 状态
            @Field("page") int page               // 页码
    );

    //评论功能
    @FormUrlEncoded
    @POST("pay_kuaijie/Pipipi/pinglun")
    Observable<ApiResponse<Object>> comment(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("id") String activityId,
            @Field("pinglun") String commentText,  // 评论内容
            @Field("duotu") String images
    );

    //活动详情
    @FormUrlEncoded
    @POST("shangcheng/public/duoshangcheng/index.php?service=Login.huodongxq")
    Observable<ApiResponse<Activity2>> getActivityDetail(
            @Field("id") String id
    );

    @Multipart
    @POST("shangcheng/public/duoshangcheng/index.php?service=Login.shangchuan")
    Observable<ApiResponse<LinkBean>> uploadImage(
            @Query("user_id") String userId,
            @Query("token") String token,
            @Query("type") int type,
            @Part MultipartBody.Part file
    );

    /*
    团队部分
     */

    @FormUrlEncoded
    @POST("pay_kuaijie/Pipipi/tuichutuandui")
    Observable<ApiResponse<Object>> quitTeam(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("id") String id
    );




    @FormUrlEncoded
    @POST("pay_kuaijie/Pipipi/zhuanrang")
    Observable<ApiResponse<Object>> transfer(
            @Field("user_id") String userId,
            @Field("token") String token,
            @Field("id") String organizationId
    );



}
