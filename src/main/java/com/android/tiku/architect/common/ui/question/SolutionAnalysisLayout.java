/*
 * Shows a question's analysis section, made of a text analysis block, an image grid, a video
 * entry, an audio player and a row of knowledge-point tags. Either setModel overload copies the
 * topic, the box id and the wrapper's media lists and question id into fields. It then runs the
 * show steps, each of which sets its part's visibility from those fields. When the wrapper holds
 * no knowledge points, the layout is registered with a KnowledgesProxy, and showKnowledges later
 * writes the list it gets back into the wrapper. The view registers with EventBus when constructed
 * and unregisters on detach, posting messages when the knowledge-point popup opens or closes and
 * handling messages that close the popup or stop audio.
 */
package com.android.tiku.architect.common.ui.question;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.common.ui.SuperGridView;
import com.android.tiku.architect.common.ui.floating.FloatingKnowledgePointDialogView;
import com.android.tiku.architect.common.ui.floating.FloatingView;
import com.android.tiku.architect.common.ui.flowlayout.FlowLayout;
import com.android.tiku.architect.common.ui.flowlayout.KnowledgeFlowLayout;
import com.android.tiku.architect.dataconverter.SolutionDataConverter;
import com.android.tiku.architect.model.Banner;
import com.android.tiku.architect.model.ContentProxy;
import com.android.tiku.architect.model.KnowledgePoint;
import com.android.tiku.architect.model.KnowledgesProxy;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.RichText;
import com.android.tiku.architect.model.wrapper.BaseWrapper;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.android.tiku.architect.model.wrapper.SolutionWrapper;
import com.android.tiku.architect.storage.PermissionStorage;
import com.android.tiku.architect.storage.bean.Permission;
import com.android.tiku.architect.storage.bean.PermissionTwo;
import com.android.tiku.architect.ui.PlayViewLayout;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.chrp.R;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SolutionAnalysisLayout extends LinearLayout {
    private static final String TAG = SolutionAnalysisLayout.class.getSimpleName();
    /**
     * These fields are assigned by ButterKnife.bind(this) in init, after the layout has been
     * inflated into this view, and stay null before that.
     */
    @BindView(R.id.llyt_analysis)
    SolutionAnalyzeTextView llytAnalysis;
    @BindView(R.id.gv_img_analysis)
    SuperGridView gvImgAnalysis;
    @BindView(R.id.rlyt_video_analysis)
    RelativeLayout rlytVideoAnalysis;
    @BindView(R.id.llyt_knowledges_title)
    SolutionChoiceTextView llytKnowledgesTitle;
    @BindView(R.id.kflyt_knowledges)
    KnowledgeFlowLayout kflytKnowledges;
    @BindView(R.id.pvlyt_audio_analysis)
    PlayViewLayout playViewLayout;
    @BindView(R.id.tv_ad_image)
    ImageView mTVAdImage;
    @BindView(R.id.tv_ad_description)
    TextView tv_ad_description;
    /**
     * Kept for GvAdapter, which uses it to inflate grid cells and to start Glide loads.
     */
    private Context mContext;
    /**
     * The three media lists are taken by reference from the wrapper and may be null; a null or
     * empty list hides the matching part.
     */
    private List<RichText> mImages;
    private List<RichText> mAudios;
    private List<RichText> mVideos;
    private Question.Topic topic;
    /**
     * showKnowledges writes into this without a null check, so setModel must have run before
     * showKnowledges is called.
     */
    private BaseWrapper mWrapper;
    /**
     * Parsed with Long.valueOf in the video click handler to build the permission key, so it has
     * to hold a numeric string by then.
     */
    private String mBoxId;
    // 此qId为SolutionWrapper和QuestionWrapper共用
    private long mQId;

    /**
     * The cast relies on the knowledge-point list being what is rendered into the flow layout.
     */
    private FlowLayout.OnItemClickListener knowledgesClickListener = new FlowLayout.OnItemClickListener() {
        @Override
        public void onItemClick(Object item) {
            showKpWindow((KnowledgePoint) item);
        }
    };

    public SolutionAnalysisLayout(Context context) {
        this(context, null);
    }

    public SolutionAnalysisLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SolutionAnalysisLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated before binding because bind looks the views up by id. Registering
     * with EventBus is what routes messages to onEventMainThread.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_analysis, this, true);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initAd();
    }

    /**
     * When either argument is null it returns at once, so whatever an earlier call showed stays on
     * screen. mQId is set before showKnowledgesInner because a newly created proxy is built from
     * it.
     */
    public void setModel(Question.Topic topic, SolutionWrapper wrapper, String boxId) {
        if (wrapper == null || topic == null) {
            return;
        }
        this.mWrapper = wrapper;
        this.topic = topic;
        this.mBoxId = boxId;
        mImages = wrapper.pic;
        mAudios = wrapper.mp3;
        mVideos = wrapper.video;
        mQId = wrapper.qId;
        showTextAnalysis();
        showImageAnalysis();
        showVideoAnalysis();
        showAudioAnalysis();
        showKnowledgesInner(wrapper);
    }

    /**
     * Works like the SolutionWrapper overload, but reads the media from the nested question object
     * and the id from questionId.
     */
    public void setModel(Question.Topic topic, QuestionWrapper wrapper, String boxId) {
        if (wrapper == null || topic == null) {
            return;
        }
        this.mWrapper = wrapper;
        this.topic = topic;
        this.mBoxId = boxId;
        mImages = wrapper.question.pics;
        mAudios = wrapper.question.mp3s;
        mVideos = wrapper.question.videos;
        mQId = wrapper.questionId;
        showTextAnalysis();
        showImageAnalysis();
        showVideoAnalysis();
        showAudioAnalysis();
        showKnowledgesInner(wrapper);
    }

    /**
     * An empty analysis text falls back to the analysis_is_null string. The ContentProxy is handed
     * the inner text view and renders the text into it.
     */
    private void showTextAnalysis() {
        String text;
        if (StringUtils.isEmpty(topic.analysis_text)) {
            text = getResources().getString(R.string.analysis_is_null);
        } else {
            text = topic.analysis_text;
        }
        llytAnalysis.setIcon(R.mipmap.icon_question_analyze);
        llytAnalysis.setTitle(getResources().getString(R.string.reference_analysis));
        ContentProxy proxy = new ContentProxy(text);
        llytAnalysis.setText(proxy);
    }

    private void showImageAnalysis() {
        // Null and empty lists are treated alike and hide the grid; a non-empty list sets the
        // grid back to visible.
        if (mImages == null || mImages.size() == 0) {
            gvImgAnalysis.setVisibility(View.GONE);
        } else {
            gvImgAnalysis.setVisibility(View.VISIBLE);
            GvAdapter gvAdapter = new GvAdapter(mImages);
            gvImgAnalysis.setAdapter(gvAdapter);
            gvImgAnalysis.setOnItemClickListener(gvItemClickListener);
        }
    }

    /**
     * The click listener is only attached when at least one video exists, which keeps getVideo
     * from seeing an empty list on a tap.
     */
    private void showVideoAnalysis() {
        if (mVideos == null || mVideos.size() == 0) {
            rlytVideoAnalysis.setVisibility(View.GONE);
        } else {
            rlytVideoAnalysis.setVisibility(View.VISIBLE);
            rlytVideoAnalysis.setOnClickListener(onVideoClickListener);
        }
    }

    /**
     * Only the first audio entry is used. If its url is empty, a toast is shown but the player
     * still stays visible with no url set.
     */
    private void showAudioAnalysis() {
        if (mAudios == null || mAudios.size() == 0) {
            playViewLayout.setVisibility(View.GONE);
        } else {
            playViewLayout.setVisibility(View.VISIBLE);
            RichText string = mAudios.get(0);
            if (StringUtils.isEmpty(string.url)) {
                ToastUtils.show(getContext(), getResources().getString(R.string.play_audio_error), Toast.LENGTH_SHORT);
            } else {
                playViewLayout.setPlayUrl(string.url);
            }
        }
    }

    /**
     * A proxy already on the wrapper is reused, so repeated setModel calls with the same wrapper
     * add views to one proxy rather than making a new one each time.
     */
    private void showKnowledgesInner(BaseWrapper wrapper) {
        List<KnowledgePoint> list = wrapper.knowledges;
        if (list == null || list.size() == 0) {
            // 没有知识点数据时，通过KnowledgesProxy去请求，加载后回调showKnowledges
            if (wrapper.knowledgesProxy == null) {
                wrapper.knowledgesProxy = new KnowledgesProxy(mQId);
            }
            wrapper.knowledgesProxy.addView(this);
        } else {
            showKnowledges(list);
        }
    }

    /**
     * 显示知识点，知识点数据加载完成后也会被主动调用
     *
     * @param knowledges 知识点列表，为空时隐藏知识点区域
     * @see KnowledgesProxy
     */
    public void showKnowledges(List<KnowledgePoint> knowledges) {
        // Once a non-empty list is stored here, a later setModel with the same wrapper takes the
        // direct path in showKnowledgesInner and skips the proxy.
        mWrapper.knowledges = knowledges;
        if (knowledges == null || knowledges.size() == 0) {
            llytKnowledgesTitle.setVisibility(View.GONE);
            kflytKnowledges.setVisibility(View.GONE);
        } else {
            llytKnowledgesTitle.setVisibility(View.VISIBLE);
            kflytKnowledges.setVisibility(View.VISIBLE);
            llytKnowledgesTitle.setText("");
            llytKnowledgesTitle.setTitle(getResources().getString(R.string.knowledge_points));
            kflytKnowledges.render(mWrapper.knowledges);
            kflytKnowledges.setOnItemClickListener(knowledgesClickListener);
        }
    }

    private PopupWindow mPopupWindow;

    /**
     * Each call builds a new floating view showing the point's chapter path with rating hidden,
     * and wraps it in a full-screen PopupWindow centred over the analysis view. A SHOW message is
     * posted after the popup opens. When the floating view reports that it is hidden, a GONE
     * message is posted and the popup is dismissed.
     */
    private void showKpWindow(KnowledgePoint point) {
        FloatingKnowledgePointDialogView view = new FloatingKnowledgePointDialogView(getContext());
        view.setDetail(0.0F, SolutionDataConverter.buildChapterPath(point)).appear();
        view.showRating(false);
        mPopupWindow = new PopupWindow();
        mPopupWindow.setWindowLayoutMode(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        view.setOnFloatingChangedLister(new FloatingView.OnFloatingChangedLister() {
            @Override
            public void onChange(boolean isShow) {
                if (!isShow) {
                    EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.SOLUTION_TO_ACTIVITY_POPUP_WINDOW_GONE));
                    mPopupWindow.dismiss();
                }
            }
        });
        mPopupWindow.setContentView(view);
        mPopupWindow.showAtLocation(llytAnalysis, Gravity.CENTER, 0, 0);
        EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.SOLUTION_TO_ACTIVITY_POPUP_WINDOW_SHOW));
    }

    /**
     * This does nothing when no popup was ever opened or the last one is already closed.
     */
    private void dismissKpWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private OnClickListener onVideoClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            RichText richText = getVideo();
            if (richText == null) {
                ToastUtils.showShort(getContext(), "未找到视频资源。。。");
                return;
            }

            // The permission key combines the user id, narrowed to int, with the box id.
            // Long.valueOf throws NumberFormatException if mBoxId is null or not numeric.
            String key = StringUtils.intToString(UserHelper.getUserId(getContext()).intValue(), Long.valueOf(mBoxId));
            Permission permission = PermissionStorage.getInstance().findFirstByKey(key);
            boolean isHavePermisson = false;
            // Access is granted when there is no record or the record's own flag is true.
            // Otherwise, a single sub-permission with lock_type 0 grants access; failing that, the
            // first entry with lock_type 1 decides, and with none the result is false. Example:
            // [lock_type 0, lock_type 1 with permission false] has two entries, so the loop finds
            // the lock_type 1 entry and returns false.
            if (permission != null && (permission.getPermisson() == null || !permission.getPermisson())) {
                List<PermissionTwo> permissionTwoS = permission.getPermissionTwos();
                if (permissionTwoS.size() == 1 && permissionTwoS.get(0).getLock_type() == 0) {

                    isHavePermisson = true;//不需要激活
                } else {
                    for (int i = 0; i < permissionTwoS.size(); i++) {
                        PermissionTwo permissionTwo = permissionTwoS.get(i);
                        if (permissionTwo.getLock_type() == 1) {
                            isHavePermisson = permissionTwo.getPermission();
                            break;
                        }
                    }
                }
            } else {
                // 没有权限记录或已有权限
                isHavePermisson = true;
            }
            // With access, the player activity opens with the chosen video's name and url, which
            // needs the context to be an Activity. Without access, an activation-tip message is
            // posted.
            if (isHavePermisson) {
                ActUtils.toVideoPlayerAct((Activity) getContext(), false, "", richText.name, 1, richText.url);
            } else {
                EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.SOLUTION_TIP_ACTIVATION_AIDEO));
            }
        }
    };


    private AdapterView.OnItemClickListener gvItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 点击图片不做处理
        }
    };

    /**
     * Prefers the first entry whose type is "m3u8" and otherwise falls back to the first entry.
     * Example: [mp4, m3u8] returns the second entry.
     */
    private RichText getVideo() {
        if (mVideos.size() == 0) {
            return null;
        }
        for (RichText richText : mVideos) {
            if ("m3u8".equals(richText.type)) {
                return richText;
            }
        }
        return mVideos.get(0);
    }

    /**
     * This undoes the registration made in init.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * For TO_LAYOUT_STOP_AUDIO, playback stops if the "id" extra differs from mQId (or no wrapper
     * is set), if the "tid" extra differs from the topic id, or if neither extra is present.
     * Example: id=5 with mQId=5 and no tid leaves playback running, while id=5 with mQId=7 stops
     * it. Both extras are cast to Long.
     */
    public void onEventMainThread(CommonMessage message) {
        switch (message.type) {
            case SOLUTION_TO_LAYOUT_POPUP_WINDOW_GONE:
                dismissKpWindow();
                break;
            case TO_LAYOUT_STOP_AUDIO:
                Object id = message.getExtra("id");
                if (id != null) {
                    long tId = (Long) id;
                    if (mWrapper == null || mQId != tId) {
                        if (playViewLayout != null) {
                            playViewLayout.stopPlay();
                        }
                    }
                }
                Object tid = message.getExtra("tid");
                if (tid != null) {
                    long tIdValue = (Long) message.getExtra("tid");
                    if (topic == null || topic.id != tIdValue) {
                        if (playViewLayout != null) {
                            playViewLayout.stopPlay();
                        }
                    }
                }
                if (tid == null && id == null) {
                    if (playViewLayout != null) {
                        playViewLayout.stopPlay();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads each image url through Glide into its cell (an image view), with the launcher icon as
     * placeholder.
     */
    private class GvAdapter extends BaseAdapter {
        private List<RichText> data;

        public GvAdapter(List<RichText> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public RichText getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused. The cast in the Glide call requires the root of
            // item_analysis_gv to be an ImageView.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_analysis_gv, parent, false);
            }
            Glide.with(mContext).load(data.get(position).url).placeholder(mContext.getResources()
                    .getDrawable(R.mipmap.ic_launcher)).into((ImageView) view);
            return view;
        }
    }

    private void initAd() {
    }

    /**
     * Does nothing unless the ad image view is bound and the banner is available, and it also
     * returns when the hosting activity is finishing, before any Glide load starts. The
     * description view is only made visible and filled when the description is non-empty, so an
     * empty one leaves it as it was.
     */
    public void showAd(final Banner banner) {
        if (mTVAdImage != null
                && banner.isAvailable()) {
            if (((Activity) getContext()).isFinishing())
                return;
            Glide.with(getContext()).load(banner.path)
                    .placeholder(R.mipmap.report_banner_default)
                    .into(mTVAdImage);
            mTVAdImage.setVisibility(VISIBLE);
            mTVAdImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Banner.jumpByBanner((Activity) getContext(), banner);
                }
            });
            if (!TextUtils.isEmpty(banner.description)) {
                tv_ad_description.setVisibility(VISIBLE);
                tv_ad_description.setText(banner.description);
            }
        }
    }
}
