package android;

/**
 * Ad ids, source codes, ad types and slot names. The SDK ids start empty and are filled from the
 * server config's mob_sdk (Cartoon.initSdk).
 */
public class AdConfig {
    // SDK ids: appId is the Kuaishou id (ks_id), cExceptionId the CSJ id (tt_id), tExceptionId the
    // GDT id (tx_id); kExceptionId has no config key.
    public static String appId = "";
    public static String cExceptionId = "";
    public static String tExceptionId = "";
    public static String kExceptionId = "";
    public static String appName = "Cartoon";
    public static String umengKey = "";
    /**
     * The label every ApplicationInfo.loadLabel of this app answers once the hook is installed.
     */
    public static String defaultLabel = "Cartoon";

    // ad_source values of the server's slot configs
    public static String SOURCE_KS = "1";
    public static String SOURCE_GDT = "2";
    public static String SOURCE_TOPON = "3";
    public static String SOURCE_NONE = "4";
    public static String SOURCE_LOCAL = "5";
    public static String SOURCE_FEED_AD = SOURCE_KS;

    // ad types reported with each ad event
    public static String typeSplash = "1";
    public static String typeFullScreen = "2";
    public static String typeRewardVideo = "3";
    public static String typeInterstitial = "4";
    public static String platform = "android";

    // reward video requests (UserStateManager.fetchConfig) and the slot names sent with unlocks
    public static String configKey = "reward";
    public static String AD_SLOT_ID = configKey;
    public static String unlockAdCode = "unlock_chapter";
    public static String paymentAdCode = "payment";
    public static String moreCommendAdCode = "more_commend";
    public static String AD_SLOT_TYPE = "chapter_more";

    // the detail page's express ad; empty, so that page shows none
    public static String adSource = "";
    public static String adPost = "";
    public static String adType = "";
}
