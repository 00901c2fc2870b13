package android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.global.car.Cartoon;
import com.global.car.cartoon.activity.CartoonJumpActivity;
import com.global.car.game.WebActivity;

import java.util.Map;

/**
 * Opens screens from the app context, and links: in-app links (LINK_PREFIX), web pages in
 * WebActivity, anything else through the system.
 */
public class Navigator {

    public static String LINK_PREFIX = "huayan://";

    /**
     * In-app links: "huayan://jump?type=102" opens the special (CartoonJumpActivity); other types
     * are ignored.
     */
    public static void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            if (url.startsWith(LINK_PREFIX)) {
                Map<String, String> params = CartoonHelper.getInstance().parseQueryParams(url);
                if ("102".equals(params.get("type"))) {
                    openActivityWithExtras(CartoonJumpActivity.class.getCanonicalName());
                }
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                openActivityWithExtras(WebActivity.class.getCanonicalName(), "url", url, "title", "");
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Cartoon.getInstance().getContext().startActivity(intent);
            }
        } catch (Exception e) {
            // a link no screen can open does nothing
            e.printStackTrace();
        }
    }

    /**
     * keyValues are extra names and values in turn: ("id", "12") puts extra "id" = "12".
     */
    public static void openActivityWithExtras(String className, String... keyValues) {
        Context context = Cartoon.getInstance().getContext();
        Intent intent = new Intent();
        intent.setClassName(context, className);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
