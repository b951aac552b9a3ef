package com.lorlanex.android.tiku.ui.assessment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.android.tiku.architect.net.DomainConfig;
import com.lorlanex.android.platform.model.ShareTypeModel;
import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;
import com.lorlanex.android.platform.share.ShareManager;
import com.lorlanex.android.platform.share.ShareModelManger;
import com.lorlanex.android.platform.share.SharePopListener;
import com.lorlanex.android.platform.share.handler.ShareHandler;
import com.lorlanex.android.platform.utils.WxShareUtilV2;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.homework.PaperAdviceInfo;
import com.lorlanex.android.tiku.databinding.ActivityBaseReportBinding;
import com.lorlanex.android.tiku.model.CategoryModel;
import com.lorlanex.android.tiku.presenter.ErrorMvpView;
import com.lorlanex.android.tiku.presenter.report.ReportAdvicePresenter;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.widgets.CustomScrollView;
import com.lorlanex.android.tiku.widgets.ShareImageContentView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velrono.data.server.wechatsale.entity.ISaleBean;

import java.util.List;

/**
 * The frame of a report screen: a title bar with a share button over the report, the presenter
 * that loads it, the study advice asked for once the score is known, sharing the report and
 * opening its solutions.
 */
public abstract class BaseReportActivity<P extends MvpPresenter<? extends MvpView>> extends BaseActivity
        implements ReportAdvicePresenter.View, ErrorMvpView {
    protected P mvpPresenter;
    protected ReportAdvicePresenter advicePresenter;
    protected ActivityBaseReportBinding rootBinding;
    protected int categoryId;
    /** The homework or paper the report is of. */
    protected long reportObjectId;
    private ISaleBean wechatSale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onParseIntent(getIntent());
        rootBinding = ActivityBaseReportBinding.inflate(getLayoutInflater());
        setContentView(rootBinding.getRoot());
        initTitle();
        rootBinding.contentContainer.addView(createContentView());
        mvpPresenter = createPresenter();
        initPresenter();
        initView();
        initCommentList();
        initListener();
        loadReportData();
        CustomScrollView scrollView = getScrollView();
        if (scrollView != null) {
            scrollView.setScrollViewListener((v, x, y, oldX, oldY) -> onReportScrolled(y));
        }
        onActivityReady();
    }

    /** The title bar is see-through while the report's top is under it, white once the report scrolls on. */
    protected boolean isTransparentTheme;
    /** How the title bar sits over the report (0: above it). */
    protected int titleBarMode;
    protected final ThemeManager themeManager = new ThemeManager();

    private void onReportScrolled(int y) {
        boolean transparent = y < getTitleBarContainer().getHeight();
        if (transparent != isTransparentTheme) {
            isTransparentTheme = transparent;
            if (transparent) applyTransparentTheme();
            else applyWhiteTheme();
        }
    }

    protected void applyTransparentTheme() {
    }

    protected void applyWhiteTheme() {
    }

    /** The title bar's buttons: dark on the white bar, white on the see-through one. */
    public class ThemeManager {
        public void changeToWhiteTheme(boolean white) {
            rootBinding.tvShare.setTextColor(white ? Color.BLACK : Color.WHITE);
        }
    }

    public View getTitleBarContainer() {
        return (View) rootBinding.titleBar.getParent();
    }

    /** The title bar's bottom line shows only on the white bar. */
    protected void updateTitleBarStatus(int mode, boolean white) {
        rootBinding.titleBar.setBottomViewVisibility(white ? View.VISIBLE : View.GONE);
    }

    /** The list of comments under the report, for screens that have one. */
    protected void initCommentList() {
    }

    /** The screen is set up and its report asked for. */
    protected void onActivityReady() {
    }


    protected void onParseIntent(Intent intent) {
        categoryId = intent.getIntExtra("extra_category_id", 0);
        String objectId = intent.getStringExtra("extra_homework_id");
        reportObjectId = TextUtils.isEmpty(objectId) || !TextUtils.isDigitsOnly(objectId) ? 0 : Long.parseLong(objectId);
    }

    protected abstract P createPresenter();

    protected abstract View createContentView();

    public abstract CustomScrollView getScrollView();

    protected void initTitle() {
        setTitleText(getReportTitle());
    }

    protected void setTitleText(String title) {
        rootBinding.titleBar.setTitle(title);
    }

    public TitleBar getTitleBar() {
        return rootBinding.titleBar;
    }

    public ViewBinding getViewBinding() {
        return rootBinding;
    }

    protected void initPresenter() {
        advicePresenter = new ReportAdvicePresenter(ApiFactory.getInstance().getJApi());
        advicePresenter.onAttach(this);
    }

    protected void initView() {
    }

    protected void initListener() {
        rootBinding.tvShare.setOnClickListener(v -> initContent());
    }

    protected void loadReportData() {
    }

    /** The report came: the loading view gives way to it. */
    protected void showDataView() {
        rootBinding.progress.setVisibility(View.GONE);
        rootBinding.contentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        super.hideLoadingView();
        showDataView();
    }

    @Override
    public void onError(Throwable e) {
        showErrorView(e);
    }

    /** The report could not be loaded. */
    public void showErrorView(Throwable e) {
        rootBinding.progress.setVisibility(View.GONE);
        rootBinding.tvError.setVisibility(View.VISIBLE);
    }

    /** The report is shown in full and can be shared. */
    protected void onReportLoaded() {
        rootBinding.tvShare.setVisibility(View.VISIBLE);
    }

    public String getReportTitle() {
        return getPageName();
    }

    public String getPageName() {
        return getString(R.string.report_page_name);
    }

    /** Sharing the report: the share dialog with the report's picture. */
    protected void initContent() {
        initDefaultContent();
    }

    protected void initDefaultContent() {
        ShareManager.getInstance().share(this, new SharePopListener() {
            @Override
            public void onShareResult(SHARE_MEDIA shareMedia) {
            }

            @Override
            public void onSaveImage(String filePath) {
            }

            @Override
            public void onShareClick(ShareHandler shareHandler, ShareTypeModel shareTypeModel) {
                if (shareTypeModel == ShareTypeModel.SHARE_WECHAT) {
                    shareToWechat();
                } else {
                    shareHandler.shareWeChatImg(BaseReportActivity.this, createShareImageView(false).getShareBitmap(), shareTypeModel.shareMedia);
                }
            }
        }, ShareModelManger.INSTANCE.getCommunityShareTypes());
    }

    /**
     * To a WeChat friend: a mini program card with the share text over the report's card picture (or
     * the screen), opening the user's answer report in the mini program (the share page on the web).
     */
    protected void shareToWechat() {
        Bitmap card = getShareCardBackground();
        String path = "pages/appAnswerReport/appAnswerReport?box_id=" + EduPrefStore.getInstance().getCurrentQuestionBoxId(this);
        WxShareUtilV2.shareMiniProgram(this, DomainConfig.getInstance().getShareWebUrl(), getSharePath(), path, "YOUR_MINI_PROGRAM_ID", card);
    }

    /** The card's picture: the report screen as shown (the report screens whose overrides fall back here never get null). */
    protected Bitmap getShareCardBackground() {
        View root = rootBinding.getRoot();
        Bitmap card = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.RGB_565);
        root.draw(new Canvas(card));
        return card;
    }

    protected String getSharePath() {
        return getString(R.string.share_mini_program_path_tips);
    }

    protected ShareImageContentView createShareImageView(boolean useLoadImageListener) {
        return new ShareImageContentView(this);
    }

    protected int getStatCategoryId() {
        return categoryId;
    }

    protected String getStatCategoryName() {
        return ServiceFactory.getCategoryService().getCategoryName(categoryId);
    }

    /** The exam the report's course offers are for. */
    public int getSourceId() {
        return CategoryModel.create(this).getSecondCategoryId();
    }

    /** Opens the solutions: type 1 from the question at position, 2 the wrong ones (wrongIds), 3 all. */
    public void openAnalysis(int position, int type, List<Long> wrongIds) {
        openSolution(position, type, wrongIds);
    }

    protected void openSolution(int position, int type, List<Long> wrongIds) {
    }

    public ISaleBean getWechatSale() {
        return wechatSale;
    }

    public void setWechatSale(ISaleBean wechatSale) {
        this.wechatSale = wechatSale;
    }

    public void onGetWechatSaleSuccess(boolean isEntrance, ISaleBean wechatSaleBean) {
    }

    public void onGetWechatSaleFailed(boolean isEntrance, Throwable e) {
    }

    @Override
    public void onGetPaperAdviceSuccess(PaperAdviceInfo paperAdviceInfo) {
    }

    @Override
    public void onGetPaperAdviceFailed(Throwable e) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) mvpPresenter.onDetach();
        if (advicePresenter != null) advicePresenter.onDetach();
    }
}
