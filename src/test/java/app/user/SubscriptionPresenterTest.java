package app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.http.MockApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionPresenterTest {
    @Rule
    public MockApi api = new MockApi();
    private final SubscriptionPresenter presenter = new SubscriptionPresenter();

    @Before
    public void attach() {
        presenter.attachView(api.view(SubscribeView.class));
    }

    @Test
    public void subscribeTellsTheView() throws Exception {
        api.reply("{\"code\":200}");
        presenter.subscribe("n1");
        assertNotNull(api.last("onSubscribed"));
        assertEquals("/api/user/addSubscription {\"subscriptionId\":\"n1\"}", api.request());
    }

    @Test
    public void fetchOtherGivesTheProfile() {
        api.reply("{\"code\":200,\"data\":{\"nickName\":\"王五\"}}");
        presenter.fetchOther("u1");
        assertEquals("王五", ((UserProfile) api.last("onUserProfileLoaded")[1]).getNickName());
    }
}
