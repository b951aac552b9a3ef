/*
 * Shows an offline course's lessons as a numbered list, or an empty-state panel when no lessons
 * were supplied. The host must hand in the lessons with setLessons before the view is built,
 * because onCreateView reads them once to choose between the list and LoadingLayout's empty state.
 * A tap on a published lesson sets the inner adapter's selected index to highlight it, then passes
 * the adapter's list and the tapped position to the registered EventListener. A tap on an
 * unpublished lesson only raises a toast, with its publish date when one is known.
 */
package zaltenex.com.offlinecourse;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tiku.architect.common.base.AbstractBaseAdapter;
import com.android.tiku.architect.common.base.BaseFragment;
import com.android.tiku.architect.model.DBLesson;
import com.android.tiku.architect.ui.RoundedBackgroundSpan;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.chrp.R;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 离线课程目录页面
 */
public class CourseFolderFragment extends BaseFragment {
    private ListView listView;
    private CourseFolderAdapter adapter;

    /**
     * Read only in onCreateView; setting it after the view exists does not refresh the adapter.
     */
    private List<DBLesson> lessons;
    private int position;
    private EventListener listener;
    private LoadingLayout loadingLayout;
    private boolean enabled = true;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setLessons(List<DBLesson> lessons) {
        this.lessons = lessons;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 创建页面实例
     *
     * @param position 位置
     * @return CourseFolderFragment
     */
    public static CourseFolderFragment newInstance(int position) {
        CourseFolderFragment fragment = new CourseFolderFragment();
        fragment.setPosition(position);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_course_folder, container, false);
        //初始化控件
        listView = (ListView) view.findViewById(R.id.inform_listview);
        adapter = new CourseFolderAdapter(getActivity());
        listView.setOnItemClickListener(itemClickListener);

        loadingLayout = (LoadingLayout) view.findViewById(R.id.loading_layout);
        // A null list and an empty list both lead to the empty state, and the adapter is then
        // never attached to the list view.
        if (lessons == null || lessons.size() == 0) {
            showEmptyState();
        } else {
            adapter.setData(lessons);
            listView.setAdapter(adapter);
        }
        return view;
    }

    /**
     * 显示出空视图
     */
    private void showEmptyState() {
        // showEmpty only sets the icon and text, and the layout starts in its loading state, so
        // setState(3) is still needed to hide the progress bar and show the empty text.
        loadingLayout.showEmpty(R.mipmap.icon_empty_course, R.string.no_offline_course);
        // 3: 空视图状态
        loadingLayout.setState(3);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * courseItem点击监听
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            DBLesson lesson = adapter.getItem(position);
            // 课程尚未发布时只提示
            if (lesson.getSafeStatus() == 0) {
                long timestamp = lesson.getSafePublish_date();
                // A publish time of zero or less counts as unknown, so the message without a date
                // is shown instead.
                if (timestamp > 0) {
                    ToastUtils.showLong(getContext(), getResources().getString(R.string.lesson_prepare_notice_params, formatDate(timestamp)));
                } else {
                    ToastUtils.showLong(getContext(), getResources().getString(R.string.lesson_prepare_notice_no_params));
                }
                return;
            }
            // The selected index is set before the listener runs, so the row is already marked
            // when the listener reacts.
            selectLesson(position);
            if (listener != null) {
                listener.onLessonSelected(adapter.getDatas(), position);
            }
        }
    };

    /**
     * 课程适配器
     */
    public class CourseFolderAdapter extends AbstractBaseAdapter<DBLesson> {

        /**
         * Pads to at least two digits: position 0 shows "01", position 11 shows "12", and position
         * 99 shows "100".
         */
        private DecimalFormat indexFormat = new DecimalFormat("00");

        /**
         * -1 matches no position, so no row is highlighted until selectLesson is called.
         */
        private int selectedIndex = -1;


        private int studyingColor = Color.parseColor("#f28919");
        private int finishedColor = Color.parseColor("#0b86e5");


        public CourseFolderAdapter(Context context) {
            super(context);
        }

        public void setSelectedIndex(int index) {
            selectedIndex = index;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            DBLesson lesson = getItem(position);
            ViewHolder viewHolder;

            // Rows are recycled: a new row is inflated and its text views cached in a ViewHolder
            // only when no old row is passed in.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_lesson, null);

                viewHolder = new ViewHolder();
                viewHolder.indexView = (TextView) view.findViewById(R.id.lesson_index);
                viewHolder.nameView = (TextView) view.findViewById(R.id.lesson_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.indexView.setText(indexFormat.format(position + 1));
            // The plain title is set first so a recycled row never keeps the status label of the
            // lesson it showed before; appendStatus then replaces it when the progress is 0 or 1.
            viewHolder.nameView.setText(lesson.getTitle());

            if (lesson.getTitle() != null) {
                appendStatus(viewHolder.nameView, lesson.getSafeStudyProgress(), lesson.getTitle());
            }

            // 设置排列的课程的选中状态
            if (selectedIndex == position) {
                viewHolder.indexView.setTextColor(getActivity().getResources().getColor(R.color.main_blue_0b86e5));
                viewHolder.nameView.setTextColor(getActivity().getResources().getColor(R.color.main_blue_0b86e5));
            } else {
                // Unselected rows get their colours reset explicitly because a recycled row may
                // still carry the highlight from another position.
                viewHolder.indexView.setTextColor(getActivity().getResources().getColor(R.color.bottom_bar_divider_bg_color));
                viewHolder.nameView.setTextColor(getActivity().getResources().getColor(R.color.common_text_color_222222));
            }
            return view;
        }

        /**
         * Builds the title, two spaces and a label, and puts the rounded background only on the
         * label. For the title "Intro" (length 5), the text "Intro  学习中" is 10 characters long and
         * the span covers 7 to 10. Any status other than 0 or 1 leaves the text as it was.
         */
        private void appendStatus(TextView textView, int status, String title) {
            switch (status) {
                case 0: {
                    SpannableStringBuilder style = new SpannableStringBuilder();
                    style.append(title);
                    style.append("  学习中");
                    style.setSpan(new RoundedBackgroundSpan(mContext, studyingColor, studyingColor, DisplayUtils.dip2px(mContext, 10.0F)), title.length() + 2, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(style);
                    break;
                }
                case 1: {
                    SpannableStringBuilder style = new SpannableStringBuilder();
                    style.append(title);
                    style.append("  已完成");
                    style.setSpan(new RoundedBackgroundSpan(mContext, finishedColor, finishedColor, DisplayUtils.dip2px(mContext, 10.0F)), title.length() + 2, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(style);
                    break;
                }
            }
        }

        private class ViewHolder {
            /**
             * 课程名称
             */
            TextView nameView;
            /**
             * 课程下标索引
             */
            TextView indexView;
        }

    }

    /**
     * 获取发布日期
     *
     * @param millis 毫秒数
     * @return 具体日期
     */
    public static String formatDate(long millis) {
        Date date = new Date(millis);
        // A new formatter is built on each call, so no formatter state is shared between callers;
        // it formats in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * 选中某一条Item
     *
     * @param index 某一条
     */
    public void selectLesson(int index) {
        // adapter is assigned only in onCreateView, so this must not be called before the view is
        // created. notifyDataSetChanged makes getView run again, which recolours every row against
        // the new index.
        adapter.setSelectedIndex(index);
        adapter.notifyDataSetChanged();
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Called only for published lessons; list is whatever the adapter returns from getDatas, and
     * index is the tapped row's position in it.
     */
    public interface EventListener {
        /**
         * 选择该课
         *
         * @param list  课程列表
         * @param index 选中位置
         */
        void onLessonSelected(List<DBLesson> list, int index);
    }

}
