/*
 * Question-count picker view with seven buttons for 5 to 35 questions, a save button and a tip
 * toggle. Construction inflates the layout into this view, binds the fields, wires the buttons,
 * highlights the count stored in EduPrefStore, then applies the theme. A tap on a count only moves
 * the highlight and the pending value tempCurrentCheckedQuestionNum. That value reaches
 * EduPrefStore only when save is tapped with a listener registered, and the listener is then
 * notified. The tip toggle flips a stored flag and swaps its left icon at once.
 */
package com.android.tiku.architect.common.ui.PopWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.tiku.architect.R;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;

import java.util.ArrayList;
import java.util.List;

public class QuestionNumSecletPopupWindow extends RelativeLayout implements IThemable,View.OnClickListener{

    public QuestionNumSecletPopupWindow(Context context) {
        super(context);
        // Assigned before init runs, because initView and applyTheme read preferences through it.
        this.context = context;
        init(context);
    }

    /**
     * Receives save taps; while it is null, save neither stores the pending count nor notifies
     * anyone.
     */
    private QuestionNumSelectClickListener questionNumSelectClickListener;
    /**
     * Count picked but not yet saved; it starts as the stored value and changes on each count tap.
     */
    private int tempCurrentCheckedQuestionNum;
    /**
     * Order matters: the bound fields are null until bind runs, and both initView and applyTheme
     * dereference them.
     */
    private void init(Context context) {
        // With attachToRoot true, inflate returns this view itself, so bind uses this popup as
        // both target and view source.
        View root = LayoutInflater.from(context).inflate(R.layout.view_question_num_select, this, true);
        ButterKnife.bind(root);
        initView();
        applyTheme();
    }

    @Bind(R.id.request_num_5)
    TextView request_num_5;
    @Bind(R.id.request_num_10)
    TextView request_num_10;
    @Bind(R.id.request_num_15)
    TextView request_num_15;
    @Bind(R.id.request_num_20)
    TextView request_num_20;
    @Bind(R.id.request_num_25)
    TextView request_num_25;
    @Bind(R.id.request_num_30)
    TextView request_num_30;
    @Bind(R.id.request_num_35)
    TextView request_num_35;
    @Bind(R.id.request_num_tip)
    TextView request_num_tip;
    @Bind(R.id.request_num_save)
    TextView request_num_save;
    @Bind(R.id.ll_container)
    LinearLayout ll_container;
    @Bind(R.id.tv_title)
    TextView tv_title;
    private Context context;
    /**
     * The seven count buttons in ascending order; both highlighting loops walk this list.
     */
    private List<TextView> reuqestNumListView = new ArrayList<TextView>();
    private void initView() {
        request_num_5.setOnClickListener(requestNumLis);
        request_num_10.setOnClickListener(requestNumLis);
        request_num_15.setOnClickListener(requestNumLis);
        request_num_20.setOnClickListener(requestNumLis);
        request_num_25.setOnClickListener(requestNumLis);
        request_num_30.setOnClickListener(requestNumLis);
        request_num_35.setOnClickListener(requestNumLis);
        request_num_save.setOnClickListener(this);
        // Each count button carries its number as an Integer tag, read back on a tap and when
        // matching the stored count.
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
        // For example, a stored 15 turns request_num_15 white on the themed shape and resets the
        // other six; a stored value outside these seven leaves every button unchecked.
        tempCurrentCheckedQuestionNum = EduPrefStore.getInstance().getSelectQuestionNum(context);
        for (TextView textview : reuqestNumListView) {
            if(tempCurrentCheckedQuestionNum == (int)textview.getTag()){
                textview.setTextColor(getResources().getColor(R.color.common_white_ffffff));
                getThemePlugin().applyBackground(textview,R.drawable.shape_request_bum_button);
            }else {
                textview.setTextColor(getResources().getColor(R.color.common_text_color_444444));
                textview.setBackgroundResource(R.drawable.shape_request_bum_button_unchecked);
            }
        }
        request_num_tip.setOnClickListener(this);
    }

    /**
     * Shared by all seven count buttons; it re-highlights the whole list on every tap.
     */
    private View.OnClickListener requestNumLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (TextView textview : reuqestNumListView){
                // Each button has its own tag, so only the tapped button matches.
                if(v.getTag() == textview.getTag()){
                    textview.setTextColor(getResources().getColor(R.color.common_white_ffffff));
                    getThemePlugin().applyBackground(v,R.drawable.shape_request_bum_button);
                }else {
                    textview.setTextColor(getResources().getColor(R.color.common_text_color_444444));
                    textview.setBackgroundResource(R.drawable.shape_request_bum_button_unchecked);
                }
            }
            // Only the pending value changes here; nothing is persisted until save.
            tempCurrentCheckedQuestionNum = (int)v.getTag();
        }

    };

    /**
     * Runs once at construction. The tip icon follows the stored flag the same way the tip toggle
     * in onClick sets it.
     */
    @Override
    public void applyTheme() {
        getThemePlugin().applyBackground(ll_container, R.drawable.shape_popup_window);
        getThemePlugin().applyTextColor(request_num_save, R.color.select_tip_save_btn_color);
        getThemePlugin().applyTextColor(request_num_tip, R.color.select_tip_text_color);
        getThemePlugin().applyBackground(request_num_save, R.drawable.selector_save_text_view);
        if(EduPrefStore.getInstance().isSelectQuestionNumTipShow(context)){
            getThemePlugin().applyLeftDrawable(request_num_tip,R.mipmap.request_num_tip_unmarked);
        }else {
            getThemePlugin().applyLeftDrawable(request_num_tip,R.mipmap.request_num_tip);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both storing the pending count and notifying happen only when a listener is set.
            case R.id.request_num_save://保存
                if (questionNumSelectClickListener!=null){
                    EduPrefStore.getInstance().setSelectQuestionNum(context,tempCurrentCheckedQuestionNum);
                    questionNumSelectClickListener.onSaveClickListener();
                }
                break ;
            // Flips the stored tip flag and sets the icon to match: true shows the unmarked icon
            // and false the plain one, as in applyTheme.
            case R.id.request_num_tip:
                TextView textView = (TextView)v;
                if(EduPrefStore.getInstance().isSelectQuestionNumTipShow(context)){
                    EduPrefStore.getInstance().setSelectQuestionNumTipShow(context,false);
                    getThemePlugin().applyLeftDrawable(textView,R.mipmap.request_num_tip);
                }else {
                    EduPrefStore.getInstance().setSelectQuestionNumTipShow(context,true);
                    getThemePlugin().applyLeftDrawable(textView,R.mipmap.request_num_tip_unmarked);
                }
                break ;
        }
    }

    /**
     * Every theme call in this view goes through the shared ThemePlugin instance.
     */
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    /**
     * Replaces any earlier listener; until one is set, save taps do nothing.
     */
    public void setOnQuestionNumSelectClickListener(QuestionNumSelectClickListener questionNumSelectClickListener){
        this.questionNumSelectClickListener = questionNumSelectClickListener;
    }
    public interface QuestionNumSelectClickListener{
        void onSaveClickListener();
    }
}
