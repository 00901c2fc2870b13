package android;

import android.content.Context;
import android.widget.TextView;

import com.multiply.stylist.scabrous.R;

/**
 * Offers the download for a book under its cover and title; confirming goes to the listener.
 */
public class DownloadDialog extends ConfirmDialog {

    public interface OnConfirmListener extends ConfirmListener {
    }

    public DownloadDialog(Context context) {
        super(context, R.layout.dialog_download);
    }

    /**
     * The id names the book the dialog is for; its title and cover are shown.
     */
    public void setInfo(String cartoonId, String title, String cover) {
        ((TextView) findViewById(R.id.dialog_message)).setText(title);
        ImageLoader.getInstance().load(findViewById(R.id.dialog_cover), cover);
    }
}
