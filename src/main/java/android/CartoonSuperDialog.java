/*
 * Builds the super-VIP dialog in code, with no layout file. It is a vertical layout padded 20dp on
 * each side, holding a title from the app strings, up to three text rows from the app config, and
 * a close button. addText leaves out rows whose config value is missing, so they leave no gap.
 */
package android;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.car.index.entity.AppConfig;

/**
 * The super-VIP offer: the config's super_user tips and price. There is no payment here, so the
 * only button closes it.
 */
public class CartoonSuperDialog extends Dialog {

    public CartoonSuperDialog(Context context) {
        super(context);
        AppConfig config = AppSettings.getInstance().getAppConfig();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtil.getInstance().dp2px(20);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText(AppSettings.getInstance().getStrings().getSetting_user());
        title.setTextSize(18);
        layout.addView(title);
        // Rows appear in this order: the first tips, the second price, the second tips.
        addText(layout, config.getSuper_user_tips());
        addText(layout, config.getSuper_user_price2());
        addText(layout, config.getSuper_user_tips2());

        Button close = new Button(context);
        close.setText("知道了");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is the only action, since the dialog offers no payment.
                dismiss();
            }
        });
        layout.addView(close);
        setContentView(layout);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either value adds no TextView at all.
     */
    public final void addText(LinearLayout layout, String text) {
        if (!TextUtils.isEmpty(text)) {
            TextView view = new TextView(layout.getContext());
            view.setText(text);
            layout.addView(view);
        }
    }
}
