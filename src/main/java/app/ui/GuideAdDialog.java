/*
 * Shows a full-screen, transparent dialog with a message that closes itself after twenty seconds.
 * Its window takes neither focus nor touches, so input passes through to whatever lies behind it,
 * and nothing is dimmed.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cylabex.unityhelper.R;

/**
 * @描述 引导广告弹窗
 **/
public class GuideAdDialog extends Dialog {
    /**
     * Bound to the main looper, so the delayed dismiss runs on the thread that owns the dialog's
     * views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final String message;

    public GuideAdDialog(@NonNull Context context, int themeResId, String message) {
        super(context, themeResId);
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不显示title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must come after requestWindowFeature, which fails once content has been set.
        setContentView(R.layout.activity_guide_ad);
        // 设置透明
        Window window = getWindow();
        if (window != null) {
            // A transparent background, so only the layout's own content shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // NOT_TOUCHABLE with NOT_TOUCH_MODAL sends every touch to the window below, and
            // NOT_FOCUSABLE keeps key input away, so the user cannot interact with this dialog.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.setDimAmount(0F);
        }
        TextView textView = findViewById(R.id.guide_text_view);
        textView.setText(message);
        // 20000 ms is 20 seconds; until then the pending task holds a reference to this dialog.
        handler.postDelayed(this::dismiss, 20000);
    }
}
