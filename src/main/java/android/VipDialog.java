package android;

import android.content.Context;
import android.widget.TextView;

import com.multiply.stylist.scabrous.R;

/**
 * Tells that the user's VIP state is no longer valid; confirming goes on to the payment step that
 * the listener starts.
 */
public class VipDialog extends ConfirmDialog {

    public VipDialog(Context context) {
        super(context, R.layout.dialog_confirm);
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
    }

    public void setConfirmListener(ConfirmListener listener) {
        setOnConfirmListener(listener);
    }
}
