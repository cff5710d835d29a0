package f;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;

/**
 * Stand-in for the parts of AppCompat's AlertController that its button listener
 * (ViewClickDispatcher kind 12) uses: the dialog b, the button f, the click message g of f and
 * the handler v, whose message 1 dismisses the dialog.
 */
public class e_2 {
    public final DialogInterface b;
    public Button f;
    public Message g;
    public final Handler v;

    public e_2(DialogInterface dialog) {
        b = dialog;
        v = new Handler(Looper.getMainLooper(), message -> {
            if (message.what == 1) {
                ((DialogInterface) message.obj).dismiss();
            }
            return true;
        });
    }
}
