package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.http.MockApi;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthPresenterTest {
    @Rule
    public MockApi api = new MockApi();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final AuthPresenter presenter = new AuthPresenter();

    @Before
    public void attach() {
        presenter.attachView(api.view(AuthView.class));
    }

    @Test
    public void loadAuthInfoGivesTheInfo() {
        api.reply("{\"code\":200,\"data\":{\"userName\":\"张三\",\"state\":1}}");
        presenter.loadAuthInfo();
        assertEquals("张三", ((AuthInfo) api.last("onInfoLoaded")[1]).getUserName());
    }

    @Test
    public void submitAuthSendsTheFields() throws Exception {
        api.reply("{\"code\":200}");
        presenter.submitAuth(1, "f", "410000", "张三", "p.jpg", "n.jpg", "h.jpg");
        assertNotNull(api.last("onSubmitSuccess"));
        assertTrue(api.request().startsWith("/api/user/submitAuth {\"state\":1,\"field\":\"f\",\"idCard\":\"410000\""));
    }

    @Test
    public void uploadPicturesGivesTheUrls() throws Exception {
        File photo = folder.newFile("id.jpg");
        api.reply("{\"code\":200,\"data\":[\"http://img/1.jpg\"]}");
        presenter.uploadPictures(Collections.singletonList(new LocalMedia(photo.getPath(), null)), 2);
        assertEquals(Arrays.asList(Arrays.asList("http://img/1.jpg"), 2),
                Arrays.asList(api.last("onPicturesUploaded")).subList(1, 3));
    }
}
