package com.lorromex.aijiyuan;

import java.util.LinkedHashMap;

// news2 imports >>
import com.lorromex.aijiyuan._activity._community._activity._answer._result.AnswerResultInfo;
import com.lorromex.aijiyuan._activity._login.LoginActivity;
import com.lorromex.aijiyuan._activity._politics._department.PoliticsItem;
import com.lorromex.aijiyuan._activity._politics._department._detail.PoliticsDetailResponse;
import department.DepartmentBean;
import java.util.List;
import okhttp3.MultipartBody;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Query;
import upload.VideoInfo;
// news2 imports <<

import app.article.Article;
import app.article2.ArticleComment;
import app.article2.ArticleDetail;
import app.auth.AuthInfo;
import app.live.LiveChannel;
import app.reply.ReplyItem;
import app.user.UserProfile;
import app.video.VideoComment;
import app.video2.VideoBean;
import com.lorromex.aijiyuan._activity._podcast.PodcastData;
import com.lorromex.aijiyuan._activity._podcast._details.PodcastDetail;
import com.lorromex.aijiyuan._activity._podcast._program.PodcastProgramData;
import com.lorromex.aijiyuan._activity._podcast._type.PodcastTypeData;
import com.veldazo.library.httpapi.bean.BaseResponse;
import com.veldazo.library.httpapi.bean.ListResponse;
import com.veldazo.library.httpapi.bean.ObjectResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/** The news server's API: each call posts its parameters as a JSON object. */
public interface ApiService {

    @POST
    Observable<ListResponse<Article>> getArticleList(@Url String url, @Body LinkedHashMap<String, Object> params);

    @POST("api/article/detail")
    Observable<ObjectResponse<ArticleDetail>> getArticleDetail(@Body LinkedHashMap<String, Object> params);

    @POST("api/article/delete")
    Observable<BaseResponse> deleteArticle(@Body LinkedHashMap<String, Object> params);

    @POST("api/article/like")
    Observable<BaseResponse> likeArticle(@Body LinkedHashMap<String, Object> params);

    @POST("api/article/collect")
    Observable<BaseResponse> collectArticle(@Body LinkedHashMap<String, Object> params);

    @POST("api/article/readTime")
    Observable<BaseResponse> recordReadTime(@Body LinkedHashMap<String, Object> params);

    @POST("api/comment/list")
    Observable<ListResponse<ArticleComment>> getCommentList(@Body LinkedHashMap<String, Object> params);

    @POST("api/comment/add")
    Observable<BaseResponse> addComment(@Body LinkedHashMap<String, Object> params);

    @POST("api/comment/delete")
    Observable<BaseResponse> deleteComment(@Body LinkedHashMap<String, Object> params);

    @POST("api/photo/commentList")
    Observable<ListResponse<ReplyItem>> getReplyList(@Body LinkedHashMap<String, Object> params);

    @POST("api/photo/comment")
    Observable<BaseResponse> postComment(@Body LinkedHashMap<String, Object> params);

    @POST("api/user/subscribe")
    Observable<BaseResponse> subscribe(@Body LinkedHashMap<String, Object> params);

    @POST("api/user/addSubscription")
    Observable<BaseResponse> addSubscription(@Body LinkedHashMap<String, Object> params);

    @POST("api/user/otherInfo")
    Observable<ObjectResponse<UserProfile>> getOtherInfo(@Body LinkedHashMap<String, Object> params);

    @POST("api/user/authInfo")
    Observable<ObjectResponse<AuthInfo>> getAuthInfo(@Body LinkedHashMap<String, Object> params);

    @POST("api/user/submitAuth")
    Observable<BaseResponse> submitAuthInfo(@Body LinkedHashMap<String, Object> params);

    @POST("api/live/list")
    Observable<ListResponse<LiveChannel>> getLiveList(@Body LinkedHashMap<String, Object> params);

    @POST
    Observable<ListResponse<VideoBean>> getVideoList(@Url String url, @Body LinkedHashMap<String, Object> params);

    @POST("api/video/detail")
    Observable<ObjectResponse<VideoBean>> getVideoDetail(@Body LinkedHashMap<String, Object> params);

    @POST("api/video/delete")
    Observable<BaseResponse> deleteVideo(@Body LinkedHashMap<String, Object> params);

    @POST("api/video/action")
    Observable<BaseResponse> videoAction(@Body LinkedHashMap<String, Object> params);

    @POST("api/video/commentList")
    Observable<ListResponse<VideoComment>> getVideoCommentList(@Body LinkedHashMap<String, Object> params);

    @POST("api/podcast/index")
    Observable<ObjectResponse<PodcastData>> getPodcastData(@Body LinkedHashMap<String, Object> params);

    @POST("api/podcast/typeList")
    Observable<BaseResponse<PodcastTypeData>> getPodcastTypeList(@Body LinkedHashMap<String, Object> params);

    @POST("api/podcast/program")
    Observable<BaseResponse<PodcastProgramData>> podcastProgram(@Body LinkedHashMap<String, Object> params);

    @POST("api/podcast/detail")
    Observable<ObjectResponse<PodcastDetail>> getPodcastDetail(@Body LinkedHashMap<String, Object> params);

    @POST("api/podcast/commentList")
    Observable<ListResponse<ArticleComment>> getPodcastCommentList(@Body LinkedHashMap<String, Object> params);

    @POST("api/podcast/addComment")
    Observable<BaseResponse> addPodcastComment(@Body LinkedHashMap<String, Object> params);

    @POST("api/podcast/deleteComment")
    Observable<BaseResponse> deletePodcastComment(@Body LinkedHashMap<String, Object> params);

    @POST("api/podcast/programComments")
    Observable<ListResponse<ArticleComment>> getProgramComments(@Body LinkedHashMap<String, Object> params);

    @POST("api/podcast/addProgramComment")
    Observable<BaseResponse> addProgramComment(@Body LinkedHashMap<String, Object> params);

    // news2 >> (lorromex screens)
    @POST("api/politics/list")
    Observable<ListResponse<PoliticsItem>> getPoliticsList(@Body LinkedHashMap<String, Object> params);

    @POST("api/politics/detail")
    Observable<ObjectResponse<PoliticsDetailResponse>> getPoliticsDetail(@Body LinkedHashMap<String, Object> params);

    @POST("api/politics/departments")
    Observable<ListResponse<DepartmentBean>> getDepartmentList(@Body LinkedHashMap<String, Object> params);

    @POST("api/politics/publish")
    Observable<BaseResponse> publishPolitics(@Body LinkedHashMap<String, Object> params);

    @POST("api/activity/answerResult")
    Observable<ObjectResponse<AnswerResultInfo>> getAnswerResult(@Body LinkedHashMap<String, Object> params);

    @POST("api/user/login")
    Observable<ObjectResponse<LoginActivity.LoginInfo>> login(@Body LinkedHashMap<String, Object> params);

    @Multipart
    @POST("api/upload/files")
    Observable<ListResponse<String>> uploadFiles(@Query("kind") int kind, @Part List<MultipartBody.Part> files);

    @Multipart
    @POST("api/upload/video")
    Observable<ObjectResponse<VideoInfo>> uploadVideo(@Query("kind") int kind, @Part MultipartBody.Part video, @Part MultipartBody.Part cover);
    // news2 <<
}
