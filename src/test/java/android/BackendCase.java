package android;

import com.global.car.BackendTest;
import com.global.car.TestSupport;
import com.global.car.cartoon.entity.CartoonData;
import com.global.car.cartoon.entity.CartoonDetails;
import com.global.car.cartoon.entity.CartoonItem;
import com.global.car.cartoon.entity.ChapterInfo;
import com.global.car.user.entity.UserInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * What the presenter tests share: the backend stand-in with the start-up requests done (config, device login),
 * and a view of every presenter kind that records each answer as its method's name followed by its arguments.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendCase extends BackendTest {

    protected final RecordingView view = new RecordingView();

    @Before
    public void startApp() throws Exception {
        TestSupport.configAndLogin();
    }

    /** Stops the backend: every request after this one fails in transport. */
    protected void stopServer() {
        backend.stop();
        backend = null;
    }

    /** A new backend in place of the old one: it knows none of the old one's users. */
    protected void restartServer() {
        stopBackend();
        backend = Backend.start(Backend.DEFAULT_PORT);
    }

    /** Runs the load, then the main looper until the view got an answer; returns that answer. */
    protected Object[] answerTo(Runnable load) throws Exception {
        int before = view.answers.size();
        load.run();
        TestSupport.runUntil(() -> view.answers.size() > before);
        return view.answers.get(view.answers.size() - 1);
    }

    protected static class RecordingView implements CartoonView, ChapterView, UserView {
        final List<Object[]> answers = new ArrayList<>();
        String count;

        private void record(Object... answer) {
            answers.add(answer);
        }

        @Override
        public void showErrorView(int code, String msg) {
            record("showErrorView", code, msg);
        }

        @Override
        public void showErrorView(int code, String msg, String bookId, String chapterId) {
            record("showErrorView", code, msg, bookId, chapterId);
        }

        @Override
        public void showErrorView(int code, String msg, String tag) {
            record("showErrorView", code, msg, tag);
        }

        @Override
        public void showAllCount(String count) {
            this.count = count;
        }

        @Override
        public void showCartoons(List<CartoonItem> list) {
            record("showCartoons", list);
        }

        @Override
        public void showCartoonData(CartoonData data) {
            record("showCartoonData", data);
        }

        @Override
        public void showDetails(CartoonDetails details) {
            record("showDetails", details);
        }

        @Override
        public void showChapters(ChapterInfo info, String chapterId, int index) {
            record("showChapters", info, chapterId, index);
        }

        @Override
        public void likeSuccess() {
            record("likeSuccess");
        }

        @Override
        public void followSuccess() {
            record("followSuccess");
        }

        @Override
        public void showLoading(String flag) {
        }

        @Override
        public void showBookChapters(ChapterInfo info) {
            record("showBookChapters", info);
        }

        @Override
        public void showUserInfo(String flag, UserInfo userInfo) {
            record("showUserInfo", flag, userInfo);
        }

        @Override
        public void showError(String flag, int code, String msg) {
            record("showError", flag, code, msg);
        }

        @Override
        public void showCacheSize(double size) {
            record("showCacheSize", size);
        }
    }
}
