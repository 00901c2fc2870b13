/*
 * Shows chat messages with a nickname and content filtered through AppSettings, a time shown as
 * given, and an avatar rounded by 4 dp on API 21 and above.
 */
package com.global.car.cartoon.adapter;

import android.RoundOutlineProvider;
import android.os.Build;
import android.AppSettings;
import android.ImageLoader;
import android.ScreenUtil;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.global.car.cartoon.entity.Chat;
import com.multiply.stylist.scabrous.R;

import java.util.List;

public class CartoonChatsAdapter extends BaseQuickAdapter<Chat, BaseViewHolder> {

    public CartoonChatsAdapter(@Nullable List<Chat> data) {
        super(R.layout.item_cartoon_chats, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Chat item) {
        // A null message is skipped, and its recycled row keeps the previous content.
        if (item != null) {
            // The nickname and content each pass through an AppSettings filter before display. The
            // time is set as is.
            helper.setText(R.id.item_chat_nickname, AppSettings.getInstance().filterNickname(item.getName()))
                    .setText(R.id.item_chat_time, item.getTime())
                    .setText(R.id.item_chat_content, AppSettings.getInstance().filterContent(item.getContent()));

            ImageView avatar = helper.getView(R.id.item_chat_avatar);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A new outline provider is created on every bind. It applies only from Lollipop,
                // where outline providers were introduced.
                avatar.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp2px(4)));
            }
            ImageLoader.getInstance().load(avatar, item.getAvatar());
        }
    }
}
