package android;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.multiply.stylist.scabrous.R;

/**
 * Asks before a paid chapter loads, with the user's guide text. Its layout has a confirm and a
 * cancel button; both close the dialog, and confirm goes on to the listener.
 */
public class ConfirmDialog extends Dialog {

    public interface ConfirmListener {
        void onConfirm();
    }

    public ConfirmListener confirmListener;

    public ConfirmDialog(Context context) {
        this(context, R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.dialog_message)).setText(UserManager.getInstance().getGuideContent());
    }

    public ConfirmDialog(Context context, int layoutId) {
        super(context);
        setContentView(layoutId);
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
    }

    public void setOnConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }
}
