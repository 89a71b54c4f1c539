/*
 * Network status dialog tied to the context that created it. showForContext shows it only for a
 * null or matching context and, while state is 0, starts a text animation over the whole content
 * text. dismissForContext and cancel stop that animation before closing, and dismissForContext
 * ignores other contexts. loadingAnimator is the state these paths share, and showForContext stops
 * the old one before it builds a new one.
 */
package com.lordanex.cashtool.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Menu;
import android.widget.TextView;

import com.lordanex.cashtool.R;
import com.lordanex.cashtool.util.Logger;
import com.lordanex.cashtool.util.anim.TextAnimator;

/**
 * 网络连接提示对话框
 */
public class NetNoticeDialog extends Dialog {

    /**
     * dialog view
     */
    private TextView contentText;

    private int state = 0; // 0：连接中

    private TextAnimator loadingAnimator; // 文字动画

    /**
     * Kept so that show and dismiss requests can be matched to their owner.
     */
    private Context hostContext; // 宿主界面

    /**
     * 构造方法
     */
    public NetNoticeDialog(Context context, int themeResId) {
        super(context, themeResId);

        initView();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.hostContext = context;
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public NetNoticeDialog(Context context) {
        this(context, R.style.AlphDialog);
    }

    public Context getHostContext() {
        return hostContext;
    }

    /**
     * Calling it twice does no harm: the field is cleared after the first stop, so the second call
     * finds null and returns.
     */
    private void stopLoading() {
        if (loadingAnimator != null) {
            loadingAnimator.stop();
            loadingAnimator = null;
        }
    }

    /**
     * 初始化布局控件
     */
    private void initView() {
        setContentView(R.layout.dialog_net_notice);

        contentText = findViewById(R.id.dialognn_text_content);
    }

    /**
     * 展示对话框
     */
    public void showForContext(Context ctx) {

        // A null ctx shows the dialog whatever its owner is. A non-null ctx must equal the
        // creating context.
        if (ctx == null || this.hostContext.equals(ctx)) {

            if (state == 0) { //连接中加入动画
                // Stopping first keeps a repeated show from leaving an earlier animator running
                // next to the new one.
                stopLoading();
                // Animates the full current text, from index 0 up to its length.
                loadingAnimator = new TextAnimator.Builder()
                        .setText(contentText, 0, contentText.getText().length())
                        .build();
            }

            show();
        }
    }

    /**
     * 关闭对话框
     */
    public void dismissForContext(Context ctx) {

        // equals(null) is false, so unlike showForContext a null ctx never closes the dialog.
        if (isShowing() && hostContext.equals(ctx)) { //只关闭自己Context 创建的Dialog
            stopLoading();
            dismiss();
        }
    }

    @Override
    public void cancel() {

        // Back press and taps outside go through cancel, so the animation also stops on those
        // paths.
        stopLoading();
        super.cancel();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        Logger.verbose("onPanelClosed");
        super.onPanelClosed(featureId, menu);
    }

    @Override
    public void onDetachedFromWindow() { //跟踪窗口生命周期
        Logger.verbose("onDetachedFromWindow");
        super.onDetachedFromWindow();
    }
}
