/*
 * Drives UserPresenter through the recording view. It checks the logged-in user's info, the error
 * answers for a user the backend does not know and for a stopped backend, and the cache size of a
 * file written into the cache folder.
 */
package android;

import com.global.car.user.entity.UserInfo;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The user page's loads: the signed-in user's info and the cache size. */
public class UserPresenterTest extends BackendCase {

    private final UserPresenter presenter = new UserPresenter();

    @Test
    public void userInfoShowsTheSignedInUserAndKeepsIt() throws Exception {
        presenter.attachView(view);
        String userId = UserManager.getInstance().getUserId();
        // Cleared first, so the later check shows that loadUserInfo itself stored the book number
        // "3" from the answer.
        UserManager.getInstance().setConfigBookNum(null);
        Object[] answer = answerTo(() -> presenter.loadUserInfo("0"));

        assertEquals("showUserInfo", answer[0]);
        assertEquals(userId, ((UserInfo) answer[2]).getUserid());
        assertEquals("读者" + userId, ((UserInfo) answer[2]).getNickname());
        assertEquals("3", UserManager.getInstance().getConfigBookNum());
    }

    @Test
    public void anUnknownUserAndAStoppedServerAreErrors() throws Exception {
        presenter.attachView(view);
        // restartServer drops the old backend's users, so the same logged-in id is answered with
        // -1 and "请先登录".
        restartServer();
        assertArrayEquals(new Object[]{"showError", "1", -1, "请先登录"}, answerTo(() -> presenter.loadUserInfo("1")));

        // Once the backend is stopped, the request fails in transport and the presenter answers -1
        // "请求失败" under the same flag.
        stopServer();
        assertArrayEquals(new Object[]{"showError", "1", -1, "请求失败"}, answerTo(() -> presenter.loadUserInfo("1")));
    }

    @Test
    public void cacheSizeIsTheCacheFolderSizeInMegabytes() throws Exception {
        presenter.attachView(view);
        String cache = ObserverManager.getInstance().getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "pages.bin"))) {
            // 5 * 1024 * 1024 / 4 is 1,310,720 bytes; divided by 1024 * 1024 that gives the
            // expected 1.25.
            out.write(new byte[5 * 1024 * 1024 / 4]);
        }
        assertArrayEquals(new Object[]{"showCacheSize", 1.25}, answerTo(() -> presenter.loadCacheSize(cache)));
    }
}
