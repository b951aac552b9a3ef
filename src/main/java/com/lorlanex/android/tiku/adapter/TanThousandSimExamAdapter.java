/*
 * Lists mock exams in a RecyclerView, with a title row at position 0 followed by one card per
 * exam. setModel must run before binding: it keeps the model for the title, the introduction texts
 * and the model id used at sign-up, and it passes the exam list to the base class data. Each
 * card's status button is chosen from the current time, the exam's start and end times and
 * apply_status, and the chosen action code and the exam itself are stored as view tags. Shared
 * click listeners read those tags and forward sign-up, enter or detail events to the EventListener
 * when one is set.
 */
package com.lorlanex.android.tiku.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.tiku.architect.common.base.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.model.TenThousandExamModel;
import com.android.tiku.architect.storage.bean.Categories;
import com.android.tiku.chrp.R;
import com.yy.android.educommon.utils.TimeUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TanThousandSimExamAdapter extends AbstractBaseRecycleViewAdapter<TenThousandExamModel.MockExam> {

    private TenThousandExamModel model;
    private EventListener listener;
    /**
     * Five minutes in milliseconds (5 * 60 * 1000 = 300000). An applied user may enter this long
     * before mock_start_time.
     */
    private final int enterWindowMillis = 5 * 60 * 1000;

    public TanThousandSimExamAdapter(Context context) {
        super(context);
    }

    public void setModel(TenThousandExamModel model) {
        this.model = model;
        setData(model.mock_subject_list);
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the title row. With no exams the count is 0, so not even the title
        // is shown.
        return datas.size() > 0 ? datas.size() + 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 builds the title row and 3 builds the introduction block. Every other type
        // becomes an exam card.
        if (viewType == 1) {
            return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_title_item, parent, false));
        } else if (viewType == 3) {
            return new IntroduceViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_ten_thousand_exam_introduce, parent, false));
        }
        return new PaperViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_ten_thousand_exam_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).titleView.setText(model.mock_name);
        } else if (holder instanceof IntroduceViewHolder) {
            IntroduceViewHolder itemHolder = (IntroduceViewHolder) holder;
            itemHolder.explanationView.setText(TextUtils.isEmpty(model.explanation) ? "" : model.explanation);
            itemHolder.bonusView.setText(TextUtils.isEmpty(model.bonus) ? "" : model.bonus);
        } else {
            PaperViewHolder paperViewHolder = (PaperViewHolder) holder;
            // Position 0 holds the title, so card position n shows exam n - 1; for example,
            // position 1 shows the first exam.
            TenThousandExamModel.MockExam mMockExam = datas.get(position - 1);
            paperViewHolder.dateView.setText(formatTimeRange(mMockExam.mock_start_time, mMockExam.mock_end_time));
            String categoryName = Categories.getShortName(mMockExam.category_name, mMockExam.alias);
            paperViewHolder.categoryView.setText(categoryName);
            paperViewHolder.introduceView.setText(mMockExam.intro);

            long now = System.currentTimeMillis();
            // The exam is set as the plain tag on all three clickable views, so the shared
            // listeners can pass it on without knowing the position.
            paperViewHolder.statusButton.setTag(mMockExam);
            paperViewHolder.introduceView.setTag(mMockExam);
            paperViewHolder.buyButton.setTag(mMockExam);
            // Order of checks: an ended exam is disabled whatever apply_status is, and only an
            // exam that has not ended can offer sign-up when apply_status is 0. The have-book
            // marker shows whenever apply_status is non-zero.
            if (mMockExam.mock_end_time < now) { //已经结束的模考
                if (mMockExam.apply_status == 0) {
                    paperViewHolder.haveBookView.setVisibility(View.GONE);
                } else {
                    paperViewHolder.haveBookView.setVisibility(View.VISIBLE);
                }
                paperViewHolder.statusButton.setEnabled(false);
                paperViewHolder.statusButton.setText("考试结束");
                paperViewHolder.statusButton.setBackgroundResource(R.drawable.btn_bg_enter_status_3);
                paperViewHolder.statusButton.setTextColor(0xffc9c9c9);
            } else if (mMockExam.apply_status == 0) {//还没参加的模考
                paperViewHolder.haveBookView.setVisibility(View.GONE);
                paperViewHolder.statusButton.setEnabled(true);
                paperViewHolder.statusButton.setText("我要报名");
                // Keyed tag 1 makes statusClickListener call onSignUp.
                paperViewHolder.statusButton.setTag(R.id.btn_status, 1);
                paperViewHolder.statusButton.setBackgroundResource(R.drawable.btn_bg_enter_status);
                paperViewHolder.statusButton.setTextColor(0xffffffff);
            } else {
                paperViewHolder.haveBookView.setVisibility(View.VISIBLE);
                // Example: a 10:00 start allows entry from 09:55, and at 09:54 the button shows
                // waiting and stays disabled. Keyed tag 2 routes the tap to onEnterExam.
                if (mMockExam.mock_start_time - enterWindowMillis <= now) { //已参加，在进入考试时间之前，即可进入
                    paperViewHolder.statusButton.setEnabled(true);
                    paperViewHolder.statusButton.setText("进入考场");
                    paperViewHolder.statusButton.setTag(R.id.btn_status, 2);
                    paperViewHolder.statusButton.setBackgroundResource(R.drawable.btn_bg_enter_status_1);
                    paperViewHolder.statusButton.setTextColor(0xffffffff);
                } else {
                    paperViewHolder.statusButton.setEnabled(false);
                    paperViewHolder.statusButton.setText("等待考试");
                    paperViewHolder.statusButton.setBackgroundResource(R.drawable.btn_bg_enter_status_2);
                    paperViewHolder.statusButton.setTextColor(context.getResources().getColor(R.color.tree_item_horizontal_progressbar_progress_start_color));
                }
            }
        }
    }

    /**
     * If begin and end fall on the same day, the end is printed as time only after a dash, for
     * example a start stamp followed by -11:00. Otherwise both ends are printed in full and joined
     * by ～. Weekday names follow the device locale, and the formatters are created anew on each
     * call.
     */
    public static String formatTimeRange(long begin, long end) {
        SimpleDateFormat m0 = new SimpleDateFormat("M月dd日（E） HH:mm", Locale.getDefault());
        SimpleDateFormat m1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        if (TimeUtils.isSameDay(begin, end)) {
            return m0.format(new Date(begin)) + "-" + m1.format(new Date(end));
        } else {
            return m0.format(new Date(begin)) + "～" + m0.format(new Date(end));
        }
    }

    /**
     * Callbacks for a card's actions. onSignUp also receives the id of the whole model, not only
     * the exam.
     */
    public interface EventListener {
        void onSignUp(long mockId, TenThousandExamModel.MockExam mockExam);

        void onEnterExam(TenThousandExamModel.MockExam mockExam);

        void onDetailClick(TenThousandExamModel.MockExam mockExam);
    }

    public void setEventListener(EventListener eventListener) {
        this.listener = eventListener;
    }

    private View.OnClickListener statusClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            // The action code comes from the keyed tag and the exam from the plain tag. Codes
            // other than 1 or 2 do nothing.
            int viewTag = (int) view.getTag(R.id.btn_status);
            if (viewTag == 1) {
                if (listener != null) {
                    listener.onSignUp(model.id, (TenThousandExamModel.MockExam) view.getTag());
                }
            } else if (viewTag == 2) {
                if (listener != null) {
                    listener.onEnterExam((TenThousandExamModel.MockExam) view.getTag());
                }
            }
        }
    };

    /**
     * Shared by the introduction text and the buy button, so both open the details of the exam in
     * their tag.
     */
    private View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (listener != null) {
                listener.onDetailClick((TenThousandExamModel.MockExam) v.getTag());
            }
        }
    };

    class PaperViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView statusButton;
        TextView categoryView;
        TextView introduceView;
        TextView buyButton;
        TextView haveBookView;

        /**
         * Listeners are attached once, when the holder is created. The exam they act on comes from
         * tags that are refreshed on each bind.
         */
        public PaperViewHolder(View view) {
            super(view);
            dateView = (TextView) view.findViewById(R.id.text_date);
            statusButton = (TextView) view.findViewById(R.id.btn_status);
            categoryView = (TextView) view.findViewById(R.id.text_second_category_name);
            introduceView = (TextView) view.findViewById(R.id.text_course_introduce);
            buyButton = (TextView) view.findViewById(R.id.btn_buy);
            haveBookView = (TextView) view.findViewById(R.id.text_have_book);
            statusButton.setOnClickListener(statusClickListener);
            introduceView.setOnClickListener(detailClickListener);
            buyButton.setOnClickListener(detailClickListener);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.exam_title);
        }
    }

    class IntroduceViewHolder extends RecyclerView.ViewHolder {
        public TextView explanationView;
        public TextView bonusView;

        public IntroduceViewHolder(View itemView) {
            super(itemView);
            explanationView = (TextView) itemView.findViewById(R.id.introduce_1);
            bonusView = (TextView) itemView.findViewById(R.id.introduce_2);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only 1 and 2 are returned, so every row after the first is bound as an exam card.
        if (position == 0) {
            return 1;//title
        }
        return 2;//exam
    }
}
