/*
 * View holder for a row of the generate text list. It looks up the row's text, listen, copy,
 * loading and custom views and its two layouts. GenerateItemClickListener and
 * TextAttachStateListener read these fields, and the latter toggles the loading icon.
 */
package generate;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cangyu.elevenlabs.R;

import adapter.BaseViewHolder;

public class TextItemHolder extends BaseViewHolder {
    /**
     * 提示文字
     */
    public TextView textView;
    /**
     * 试听按钮
     */
    public TextView listenView;
    /**
     * 内容布局
     */
    public LinearLayout contentLayout;
    /**
     * root布局
     */
    public FrameLayout rootLayout;
    /**
     * 复制按钮
     */
    public TextView copyView;
    /**
     * 试听加载图标
     */
    public ImageView loadingView;
    /**
     * 自定义图标
     */
    public ImageView customView;

    /**
     * Each findView uses an id from the row layout. The fields are public, so other classes in the
     * list code read them directly.
     */
    public TextItemHolder(View itemView) {
        super(itemView);
        textView = findView(R.id.tv_text);
        listenView = findView(R.id.tv_listen);
        contentLayout = findView(R.id.ll_content);
        rootLayout = findView(R.id.fl_root);
        copyView = findView(R.id.tv_copy);
        loadingView = findView(R.id.iv_loading);
        customView = findView(R.id.iv_custom);
    }
}
