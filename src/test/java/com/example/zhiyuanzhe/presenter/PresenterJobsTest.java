package com.example.zhiyuanzhe.presenter;

import com.example.zhiyuanzhe.AppContext;
import com.example.zhiyuanzhe.VolTestServer;
import com.example.zhiyuanzhe.base.BasePresenter;
import com.example.zhiyuanzhe.model.AreaBean;
import com.example.zhiyuanzhe.model.Category;
import com.example.zhiyuanzhe.model.GroupMembers;
import com.example.zhiyuanzhe.model.LeaderboardItem;
import com.example.zhiyuanzhe.model.OrganizationDetail;
import com.example.zhiyuanzhe.model.OrganizationItem;
import com.example.zhiyuanzhe.model.RankingData;
import com.example.zhiyuanzhe.model.RankingSummary;
import com.example.zhiyuanzhe.model.RecordEntry;
import com.example.zhiyuanzhe.model.TuanDetail;
import com.example.zhiyuanzhe.model.TuanOrder;
import com.example.zhiyuanzhe.model.UserInfo;
import com.example.zhiyuanzhe.view.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each screen job through its presenter against a loopback server answering in the models' JSON shapes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PresenterJobsTest {
    private final List<String> requests = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();
    private final Map<String, Object> shown = new HashMap<>();
    private String data = "null";

    @Before
    public void setUp() throws Exception {
        VolTestServer.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                requests.add(r.getRequestUrl().encodedPath() + "?" + r.getRequestUrl().encodedQuery() + " " + r.getBody().readUtf8());
                return new MockResponse().setHeader("Connection", "close")
                        .setBody("{\"ret\":200,\"msg\":\"\",\"data\":{\"status\":200,\"message\":\"ok\",\"data\":" + data + "}}");
            }
        });
    }

    @After
    public void tearDown() {
        VolTestServer.stop();
    }

    /** A view that records the calls it gets and the argument of each show call. */
    @SuppressWarnings("unchecked")
    private <V> V attach(BasePresenter<V> presenter, Class<V> type) {
        V view = (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            calls.add(m.getName());
            if (a != null) shown.put(m.getName(), a[0]);
            return null;
        });
        presenter.attachView(view);
        return view;
    }

    private String run(Runnable call, String answer) {
        data = answer;
        requests.clear();
        call.run();
        shadowOf(getMainLooper()).idle();
        return requests.get(0);
    }

    @Test
    public void publishSendsTheFormAndShowsResult() {
        UploadPresenter p = new UploadPresenter();
        attach(p, AccountView.class);
        String req = run(() -> p.submitUpload("1", "t", 2, "Clean", "d", "img.png", 3, 4, "138", "1700000000",
                "1700003600", "10", "5", "6", "Road 1"), "[]");
        assertTrue(req, req.startsWith("/pay_kuaijie/Pipipi/fabu") && req.contains("title=Clean") && req.contains("tuanid=4"));
        assertTrue(calls.contains("showResult"));
    }

    @Test
    public void organizationRegistrationFetchesAreasThenApplies() {
        OrganizationRegistrationPresenter p = new OrganizationRegistrationPresenter();
        attach(p, InfoView.class);
        String req = run(() -> p.fetchAreas("5"), "{\"xiang\":[{\"id\":\"7\",\"name\":\"East\"}],\"fenlei\":[]}");
        assertTrue(req, req.contains("service=Login.tiaojian") && req.contains("quxian=5"));
        assertEquals("East", ((AreaBean) shown.get("showGroup")).getXiang().get(0).getName());
        req = run(() -> p.registerOrganization("1", "t", "Team", "logo.png", 1, "138", "d", "5", "7", "Road"), "[]");
        assertTrue(req, req.startsWith("/pay_kuaijie/Pipipi/shentuandui") && req.contains("twon=7"));
        assertTrue(calls.contains("showInfo"));
    }

    @Test
    public void volunteerRegistrationSendsGender() {
        RegistrationPresenter p = new RegistrationPresenter();
        attach(p, ProfileView.class);
        String req = run(() -> p.registerVolunteer("1", "t", "Li", 2, "138", "Unit", "110101199001011234"), "[]");
        assertTrue(req, req.startsWith("/pay_kuaijie/Pipipi/shenzhiyuan") && req.contains("sex=2"));
        assertTrue(calls.contains("showInfo"));
    }

    @Test
    public void commentPostsTextAndImages() {
        SubmitPresenter p = new SubmitPresenter();
        attach(p, LinkView.class);
        String req = run(() -> p.submit("1", "t", "9", "Good", "a.png,b.png"), "[]");
        assertTrue(req, req.startsWith("/pay_kuaijie/Pipipi/pinglun") && req.contains("id=9"));
        assertTrue(calls.contains("showResult"));
    }

    @Test
    public void leaderboardsTypeOneIsPersonalOthersAreTeams() {
        ChoicePresenter p = new ChoicePresenter();
        attach(p, HomeView.class);
        run(() -> p.loadItems("1", "t", "1", 1), "{\"wode\":\"3\",\"paiming\":[{\"realname\":\"Li\",\"rank\":\"1\"}]}");
        assertEquals("Li", ((RankingData) shown.get("showDetail")).getPaiming().get(0).getRealname());
        String req = run(() -> p.loadItems("1", "t", "2", 1), "[{\"id\":\"4\",\"name\":\"Blue\",\"rank\":\"1\",\"geshu\":\"8\"}]");
        assertTrue(req, req.contains("service=Login.paihang") && req.contains("type=2"));
        assertEquals("Blue", ((List<LeaderboardItem>) shown.get("showSections")).get(0).getName());
    }

    @Test
    public void organizationListAndDetailAndJoin() {
        RankPresenter rank = new RankPresenter();
        attach(rank, BannerView.class);
        String req = run(() -> rank.loadRank("1", "5", "7", 1), "[{\"id\":\"4\",\"name\":\"Blue\",\"geshu\":\"8\"}]");
        assertTrue(req, req.contains("service=Login.syzuzhi") && req.contains("twon=7"));
        assertEquals("8", ((List<OrganizationItem>) shown.get("showBanners")).get(0).getGeshu());
        NoticePresenter notice = new NoticePresenter();
        attach(notice, MemberView.class);
        run(() -> notice.loadNotice("4"), "{\"id\":\"4\",\"name\":\"Blue\",\"tuanzhang\":\"Wang\"}");
        assertEquals("Wang", ((OrganizationDetail) shown.get("showMember")).getTuanzhang());
        req = run(() -> notice.updateNotice("1", "t", "4"), "[]");
        assertTrue(req, req.startsWith("/pay_kuaijie/Pipipi/jiaruzuzhi") && req.contains("id=4"));
        assertTrue(calls.contains("showMessage"));
    }

    @Test
    public void myTasksListAndCheckIn() {
        OrderPresenter p = new OrderPresenter();
        attach(p, CouponView.class);
        String req = run(() -> p.createOrder("1", "t", "2", "5", "7", "3", "1", 1), "[{\"id\":\"9\",\"title\":\"Walk\"}]");
        assertTrue(req, req.contains("service=Login.canhuodong") && req.contains("cat_id=3"));
        assertEquals(1, ((List<?>) shown.get("showCoupons")).size());
        req = run(() -> p.cancelOrder("1", "t", "9", "2"), "[]");
        assertTrue(req, req.startsWith("/pay_kuaijie/Pipipi/dakaqiandao") && req.contains("type=2"));
        assertTrue(calls.contains("showError"));
    }

    @Test
    public void joinedTeamRankingMembersAndQuit() {
        PostPresenter p = new PostPresenter();
        attach(p, PaymentView.class);
        run(() -> p.fetchList("1", "t", "4", 1), "{\"wode\":2,\"paiming\":[{\"realname\":\"Li\",\"rank\":\"1\"}]}");
        assertEquals("Li", ((RankingSummary) shown.get("showCharge")).getPaiming().get(0).getRealname());
        run(() -> p.fetchPage("1", "t", "4", 1), "{\"tuanzhang\":{\"realname\":\"Wang\"},\"guanliyuan\":[],\"huiyuan\":[]}");
        assertEquals("Wang", ((GroupMembers) shown.get("showPaymentInfo")).getTuanzhang().getRealname());
        String req = run(() -> p.remove("1", "t", "4"), "[]");
        assertTrue(req, req.startsWith("/pay_kuaijie/Pipipi/tuichutuandui"));
        assertTrue(calls.contains("showResult"));
    }

    @Test
    public void joinedAndManagedTeamsList() {
        ItemListPresenter p = new ItemListPresenter();
        attach(p, RankView.class);
        String req = run(() -> p.fetchItems("1", "t", "2", 1), "[{\"id\":\"3\",\"level\":\"1\",\"tuandui\":{\"name\":\"Blue\"}}]");
        assertTrue(req, req.contains("service=Login.canzuzhi") && req.contains("type=2"));
        assertEquals("Blue", ((List<Category>) shown.get("showRanks")).get(0).getTuandui().getName());
    }

    @Test
    public void memberManagementActionsHitTheirEndpoints() {
        ActionPresenter p = new ActionPresenter();
        attach(p, SummaryView.class);
        assertTrue(run(() -> p.sendAction("1", "t", "8"), "[]").startsWith("/pay_kuaijie/Pipipi/yichu"));
        assertTrue(run(() -> p.cancelAction("1", "t", "8"), "[]").startsWith("/pay_kuaijie/Pipipi/setguanliyuan"));
        assertTrue(run(() -> p.deleteAction("1", "t", "8"), "[]").startsWith("/pay_kuaijie/Pipipi/zhuanrang"));
        assertTrue(run(() -> p.submitAction("1", "t", "8"), "[]").startsWith("/pay_kuaijie/Pipipi/jiechu"));
    }

    @Test
    public void joinRequestsListAndReview() {
        DetailPresenter2 p = new DetailPresenter2();
        attach(p, ArticleView.class);
        run(() -> p.fetchDetails("1", "t", "4", 1), "[{\"id\":\"6\",\"huiyuan\":{\"realname\":\"Zhao\"}}]");
        assertEquals("Zhao", ((List<TuanOrder>) shown.get("showArticles")).get(0).getHuiyuan().getRealname());
        String req = run(() -> p.fetchEntry("1", "t", "6", 2), "[]");
        assertTrue(req, req.startsWith("/pay_kuaijie/Pipipi/shhuiyuan") && req.contains("type=2"));
    }

    @Test
    public void searchTypeFourFindsOrganizations() {
        QueryPresenter p = new QueryPresenter();
        attach(p, WalletView.class);
        String req = run(() -> p.queryRecords("4", "Blue", "5", "7", 1), "[{\"id\":\"4\",\"name\":\"Blue\"}]");
        assertTrue(req, req.contains("service=Login.sousuo") && req.contains("type=4"));
        assertEquals("Blue", ((List<RecordEntry>) shown.get("showWalletRecords")).get(0).getName());
        run(() -> p.queryRecords("1", "Walk", "5", "7", 1), "[{\"id\":\"9\",\"title\":\"Walk\"}]");
        assertEquals(1, ((List<?>) shown.get("showWallets")).size());
    }

    @Test
    public void profileLoadsUserInfo() {
        ProfilePresenter p = new ProfilePresenter();
        attach(p, DeliveryView.class);
        String req = run(() -> p.updateProfile("1", "t"), "{\"user_id\":\"1\",\"mobile\":\"138\"}");
        assertTrue(req, req.contains("service=Login.GErenxinxi") && req.contains("personId=1"));
        assertEquals("138", ((UserInfo) shown.get("showDelivery")).getMobile());
    }

    @Test
    public void myReleasesList() {
        ProductListPresenter p = new ProductListPresenter();
        attach(p, FeedView.class);
        String req = run(() -> p.fetchProducts("1", "t", "1", "5", "7", "0", 1), "[{\"id\":\"9\",\"title\":\"Walk\"}]");
        assertTrue(req, req.contains("service=Login.myfabu") && req.contains("zhuangtai=0"));
        assertEquals("Walk", ((List<TuanDetail>) shown.get("showFeeds")).get(0).getTitle());
    }
}
