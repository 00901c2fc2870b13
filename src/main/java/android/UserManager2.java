package android;

/**
 * Tracks the user bound to the screen in front: screens bind the current user on resume and
 * release it on pause.
 */
public class UserManager2 {

    public static volatile UserManager2 instance;
    public String boundUser;

    public static UserManager2 getInstance() {
        if (instance == null) {
            synchronized (UserManager2.class) {
                if (instance == null) {
                    instance = new UserManager2();
                }
            }
        }
        return instance;
    }

    public void resume(String userId) {
        boundUser = userId;
    }

    public void pause() {
        boundUser = null;
    }

    /**
     * Whether the user holds the VIP (book_vip "1"); a VIP sees no upsell and no background ads.
     */
    public boolean isVip() {
        return "1".equals(UserManager.getInstance().getBookVip());
    }
}
