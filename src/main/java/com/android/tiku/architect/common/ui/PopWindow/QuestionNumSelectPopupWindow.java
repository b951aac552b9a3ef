/*
 * Lets the user pick how many questions to request, from fixed buttons tagged 5 to 35 in steps of
 * 5. The pick starts from the stored preference and is written back only on save. Tapping a number
 * button recolors the group and updates a pending value. The save button writes that value through
 * EduPrefStore and then calls the listener. The tip toggle flips a stored flag and swaps the tip's
 * left icon. Bind, then initView, then applyTheme must run in that order, because each step uses
 * the bound views.
 */
package com.android.tiku.architect.common.ui.PopWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class QuestionNumSelectPopupWindow extends RelativeLayout implements View.OnClickListener, IThemable {
    @BindView(R.id.request_num_5)
    TextView                    request_num_5;
    @BindView(R.id.request_num_10)
    TextView                    request_num_10;
    @BindView(R.id.request_num_15)
    TextView                    request_num_15;
    @BindView(R.id.request_num_20)
    TextView                    request_num_20;
    @BindView(R.id.request_num_25)
    TextView                    request_num_25;
    @BindView(R.id.request_num_30)
    TextView                    request_num_30;
    @BindView(R.id.request_num_35)
    TextView                    request_num_35;
    @BindView(R.id.request_num_tip)
    TextView                    request_num_tip;
    @BindView(R.id.request_num_save)
    TextView                    request_num_save;
    @BindView(R.id.ll_container)
    LinearLayout                ll_container;
    @BindView(R.id.tv_title)
    TextView                    tv_title;
    /**
     * Holds the seven number buttons in ascending order. Both the click handler and initView walk
     * it to highlight the single matching button.
     */
    private       List<TextView> reuqestNumListView;
    private QuestionNumSelectClickListener questionNumSelectClickListener;
    /**
     * The pending choice, seeded from the preference in initView and replaced on each number tap.
     * It is persisted only when save is pressed.
     */
    private int tempCurrentCheckedQuestionNum;
    /**
     * Kept so that the EduPrefStore calls in applyTheme and onClick have a context.
     */
    private Context context;

    private View.OnClickListener requestNumLis = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            for (TextView textView : reuqestNumListView) {
                // Tags hold the Integer values set in initView. The tapped button gets white text
                // on the themed checked shape, and every other button gets dark text on the
                // unchecked shape, so exactly one stays highlighted.
                if (v.getTag() == textView.getTag()) {
                    textView.setTextColor(getResources().getColor(R.color.common_white));
                    getThemePlugin().applyBackground(v, R.drawable.shape_request_bum_button);
                } else {
                    textView.setTextColor(getResources().getColor(R.color.common_text_color_444444));
                    textView.setBackgroundResource(R.drawable.shape_request_bum_button_unchecked);
                }
            }
            // Only the pending value changes here, and nothing is persisted yet. For example,
            // tapping the button tagged 20 sets it to 20.
            tempCurrentCheckedQuestionNum = (int) v.getTag();
        }
    };

    public QuestionNumSelectPopupWindow(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    private void init(Context context) {
        // The list must exist before initView fills it, and initView needs the bound views, hence
        // the order here.
        reuqestNumListView = new ArrayList<>();
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.view_question_num_select, this, true));
        initView();
        applyTheme();
    }

    private void initView() {
        request_num_5.setOnClickListener(requestNumLis);
        request_num_10.setOnClickListener(requestNumLis);
        request_num_15.setOnClickListener(requestNumLis);
        request_num_20.setOnClickListener(requestNumLis);
        request_num_25.setOnClickListener(requestNumLis);
        request_num_30.setOnClickListener(requestNumLis);
        request_num_35.setOnClickListener(requestNumLis);
        request_num_save.setOnClickListener(this);
        // These tags are both the displayed counts and the values stored on save, so the click
        // handler and the preference depend on them matching the layout.
        request_num_5.setTag(5);
        request_num_10.setTag(10);
        request_num_15.setTag(15);
        request_num_20.setTag(20);
        request_num_25.setTag(25);
        request_num_30.setTag(30);
        request_num_35.setTag(35);
        reuqestNumListView.add(request_num_5);
        reuqestNumListView.add(request_num_10);
        reuqestNumListView.add(request_num_15);
        reuqestNumListView.add(request_num_20);
        reuqestNumListView.add(request_num_25);
        reuqestNumListView.add(request_num_30);
        reuqestNumListView.add(request_num_35);

        // If the stored count matches none of the tags, no button is highlighted. Saving without a
        // tap then writes that same stored value back.
        tempCurrentCheckedQuestionNum = EduPrefStore.getInstance().getSelectQuestionNum(context);
        for (TextView textView : reuqestNumListView) {
            if (tempCurrentCheckedQuestionNum == ((int) textView.getTag())) {
                textView.setTextColor(getResources().getColor(R.color.common_white));
                getThemePlugin().applyBackground((View) textView, R.drawable.shape_request_bum_button);
            } else {
                textView.setTextColor(getResources().getColor(R.color.common_text_color_444444));
                textView.setBackgroundResource(R.drawable.shape_request_bum_button_unchecked);
            }
        }
        request_num_tip.setOnClickListener(this);
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyBackground(ll_container, R.drawable.shape_popup_window);
        getThemePlugin().applyTextColor(request_num_save, R.color.select_tip_save_btn_color);
        getThemePlugin().applyTextColor(request_num_tip, R.color.select_tip_text_color);
        getThemePlugin().applyBackground((View) request_num_save, R.drawable.selector_save_text_view);

        // When the tip flag is true the unmarked icon is shown, and when it is false the marked
        // one is shown. onClick keeps this same pairing when it toggles the flag.
        if (EduPrefStore.getInstance().isSelectQuestionNumTipShow(context)) {
            getThemePlugin().applyLeftDrawable(request_num_tip, R.mipmap.request_num_tip_unmarked);
        } else {
            getThemePlugin().applyLeftDrawable(request_num_tip, R.mipmap.request_num_tip);
        }
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // The pending choice is written to preferences only when a listener is set. With no
            // listener, a save tap changes nothing.
            case R.id.request_num_save:
                if (questionNumSelectClickListener != null) {
                    EduPrefStore.getInstance().setSelectQuestionNum(context, tempCurrentCheckedQuestionNum);
                    questionNumSelectClickListener.onSaveClickListener();
                }
                break;
            case R.id.request_num_tip:
                TextView tv_select_question_num_tip = (TextView) v;
                // Flips the stored flag and sets the matching icon in the same step, so the icon
                // agrees with the mapping that applyTheme uses.
                if (EduPrefStore.getInstance().isSelectQuestionNumTipShow(context)) {
                    EduPrefStore.getInstance().setSelectQuestionNumTipShow(context, false);
                    getThemePlugin().applyLeftDrawable(tv_select_question_num_tip, R.mipmap.request_num_tip);
                } else {
                    EduPrefStore.getInstance().setSelectQuestionNumTipShow(context, true);
                    getThemePlugin().applyLeftDrawable(tv_select_question_num_tip, R.mipmap.request_num_tip_unmarked);
                }

                break;
        }
    }


    public void setOnQuestionNumSelectClickListener(QuestionNumSelectClickListener questionNumSelectClickListener) {
        this.questionNumSelectClickListener = questionNumSelectClickListener;
    }

    /**
     * Called after the pending count has been saved, so an implementation can read the new value
     * from EduPrefStore.
     */
    public interface QuestionNumSelectClickListener {
        public void onSaveClickListener();
    }
}
