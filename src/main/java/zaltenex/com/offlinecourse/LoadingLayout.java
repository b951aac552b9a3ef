/*
 * A frame that shows one of four panels over its whole area: a progress bar, a network-error text,
 * a server-error text or an empty text. The constructor inflates the panels, applies icons and
 * texts from XML attributes, and starts in the loading state. setState switches panels, while
 * setEmptyText, setErrorText and showEmpty only change content, so callers set the content and
 * then call setState. Tapping either error text switches back to loading and asks the registered
 * OnLoadingLayoutListener to retry.
 */
package zaltenex.com.offlinecourse;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class LoadingLayout extends FrameLayout implements View.OnClickListener {
    private ProgressBar progressBar;
    private TextView networkText;
    private TextView emptyText;
    private TextView errorText;//服务器加载数据失败界面

    private OnLoadingLayoutListener listener;


    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated without a parent and then added with explicit match-parent params, so the
        // panels fill this frame whatever the layout root declares.
        View view = LayoutInflater.from(context).inflate(
                R.layout.edu_loading_layout, null);
        addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // These lookups find views inside the child added above; the click listeners make both
        // error texts act as retry triggers through onClick.
        progressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);

        emptyText = (TextView) findViewById(R.id.loading_empty_text);
        networkText = (TextView) findViewById(R.id.loading_network_text);
        networkText.setOnClickListener(this);

        errorText = (TextView) findViewById(R.id.tv_error_page_desc);
        errorText.setOnClickListener(this);

        TypedArray a = context.obtainStyledAttributes(attrs,
                com.android.tiku.architect.R.styleable.LoadingLayout);
        int count = a.getIndexCount();
        // getIndexCount counts only attributes that actually carry a value, so unset attributes
        // leave the inflated layout's own icons and texts in place.
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            // 0: 空视图图标, 1: 空视图文字, 2: 网络错误图标, 3: 网络错误文字
            if (attr == 0) {
                // A missing drawable leaves the existing icon in place instead of clearing it.
                Drawable drawable = a.getDrawable(attr);
                if (drawable != null) {
                    // The icon is placed above the text as the top compound drawable, at its
                    // intrinsic size.
                    emptyText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                }
            } else if (attr == 1) {
                emptyText.setText(a.getString(attr));
            } else if (attr == 2) {
                Drawable drawable = a.getDrawable(attr);
                if (drawable != null) {
                    networkText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                }
            } else if (attr == 3) {
                networkText.setText(a.getString(attr));
            }
        }
        // Returns the TypedArray for reuse; it must not be read after this call.
        a.recycle();
        // Every new layout starts in the loading state.
        setState(1);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Taps on any other view are ignored.
        if (id == R.id.loading_network_text || id == R.id.tv_error_page_desc) {
            // 重新加载数据
            if (listener != null) {
                // Reached only when a listener is set; without one a tap changes nothing. The
                // progress bar is shown before onRetry so the retry begins from the loading state.
                setState(1);
                listener.onRetry(this);
            }
        }
    }

    /**
     * 请求服务器返回数据的错误提示
     *
     * @param text 提示文字
     */
    public void setErrorText(String text) {
        if (errorText != null) {
            errorText.setText(text);
        }
    }

    /**
     * 设置空视图
     *
     * @param text 空视图文字
     */
    public void setEmptyText(String text) {
        if (emptyText != null) {
            emptyText.setText(text);
        }
    }

    /**
     * 设置空视图的图标和文字
     *
     * @param icon   图标资源
     * @param textId 文字资源
     */
    public void showEmpty(int icon, int textId) {
        // Only changes the content; the empty panel is not made visible here, so setState(3) must
        // also be called.
        if (emptyText != null) {
            Drawable drawable = getResources().getDrawable(icon);
            emptyText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            emptyText.setText(getResources().getString(textId));
        }
    }

    public void setLoadingLayoutListener(OnLoadingLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * 1: 加载中, 2: 网络错误, 3: 空视图, 4: 错误提示
     */
    public void setState(int type) {
        // States 1 to 4 each show exactly one panel and hide the other three; for example 3 shows
        // only the empty text.
        switch (type) {
            case 1:
                progressBar.setVisibility(View.VISIBLE);
                networkText.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                break;
            case 2:
                progressBar.setVisibility(View.GONE);
                networkText.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                break;
            case 4:
                errorText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                networkText.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                break;
            case 3:
                progressBar.setVisibility(View.GONE);
                networkText.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                break;
            default:
                progressBar.setVisibility(View.VISIBLE);
                networkText.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
        }
    }

    public interface OnLoadingLayoutListener {
        /**
         * 当网络错误/网络异常/无网状态下提示接口。
         */
        void onRetry(LoadingLayout loadingLayout);
    }

}
