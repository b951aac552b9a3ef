/*
 * Shows a full-window popup that pages through notices with a ViewPager and a dot indicator,
 * closed by its close button. showNotices swaps in a new list while keeping the notice that was on
 * screen. It reads that notice's id from the adapter's old list before the swap, then looks the id
 * up in the new list. Each page shows one notice's text, underlined when the notice has a url.
 * Tapping such a page posts a ConfirmOpenUrlEvent with that url on RxBus rather than opening it
 * here.
 */
package com.zaltenex.liveclass.module.title.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.module.broswer.message.ConfirmOpenUrlEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class NoticePopup extends PopupWindow {

    /**
     * Holds the list the pager displays; the popup reads the current notice id from it and
     * replaces its list in showNotices.
     */
    private NoticePagerAdapter adapter;

    private ViewPager viewPager;
    private ViewPagerIndicator indicator;

    public NoticePopup(Context context) {
        // Both sizes are MATCH_PARENT, so the popup spans the whole window it is shown in.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(context).inflate(R.layout.lc_popup_notice_l, null, false);
        setContentView(view);

        View closeButton = view.findViewById(R.id.lc_notice_close);
        closeButton.setClickable(true);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        adapter = new NoticePagerAdapter(context);
        viewPager = (ViewPager) view.findViewById(R.id.lc_notice_viewpager);
        viewPager.setAdapter(adapter);

        indicator = (ViewPagerIndicator) view.findViewById(R.id.lc_notice_indicator);
        indicator.setViewPager(viewPager);
    }

    public void showNotices(List<Notice> noticeList) {
        // Must run before adapter.setNotices, because getCurrentNoticeId indexes the adapter's old
        // list; after the swap it would read from the new one.
        long lastNoticeId = getCurrentNoticeId();
        int lastPosition = findNoticePosition(lastNoticeId, noticeList);
        adapter.setNotices(noticeList);
        // Only a list of exactly one notice takes this branch; an empty list goes to the else
        // branch and also ends with an item count of 0.
        if (noticeList.size() == 1) {
            // 隐藏指示点
            indicator.setItemCount(0);
        } else {
            indicator.setItemCount(noticeList.size());
        }
        // Runs after setNotices so the pager already has the new page count. Example: old list ids
        // [7, 9] showing index 1 (id 9), new list [3, 9, 12] gives index 1 again; new list [3, 12]
        // gives 0.
        viewPager.setCurrentItem(lastPosition);
    }

    /**
     * 找到当前公告在新公告列表中的位置
     * @param noticeId 当前公告ID
     */
    private int findNoticePosition(long noticeId, List<Notice> noticeList) {
        // Stays 0 when the id is absent, so a removed notice falls back to the first page; with
        // duplicate ids the first match wins. noticeList must not be null.
        int position = 0;
        for (int i = 0; i < noticeList.size(); i++) {
            if (noticeList.get(i).id == noticeId) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 获取当前公告的ID
     * @return 0表示无效
     */
    private long getCurrentNoticeId() {
        int position = viewPager.getCurrentItem();
        long noticeId = 0;
        List<Notice> noticeList = adapter.getNotices();
        // getCurrentItem can be 0 while the list is empty, as before the first showNotices, so the
        // bounds check is what yields the 0 result then.
        if (position >= 0 && position < noticeList.size()) {
            Notice notice = noticeList.get(position);
            noticeId = notice.id;
        }
        return noticeId;
    }

    public static class NoticePagerAdapter extends PagerAdapter implements View.OnClickListener {
        /**
         * Starts as an empty list so getCount and getCurrentNoticeId work before any notices are
         * set.
         */
        private List<Notice> notices = new ArrayList<>();
        private Context context;

        public NoticePagerAdapter(Context context) {
            this.context = context;
        }

        public void setNotices(List<Notice> notices) {
            // Keeps the caller's list itself, not a copy, so later changes the caller makes to it
            // are seen on the next page rebuild.
            this.notices = notices;
            notifyDataSetChanged();
        }

        public List<Notice> getNotices() {
            return notices;
        }

        @Override
        public int getCount() {
            return notices.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent; the page gets its size from the MATCH_PARENT params
            // passed to addView below.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.lc_item_notice, null, false);

            TextView textView = (TextView) view.findViewById(R.id.lc_item_notice_text);
            // The position stored here is what onClick uses to find the notice; because
            // getItemPosition forces every page to be rebuilt after setNotices, the tag always
            // indexes the current list.
            textView.setTag(position);
            textView.setOnClickListener(this);

            Notice notice = notices.get(position);
            if (!TextUtils.isEmpty(notice.url)) {
                // 有链接
                textView.setClickable(true);
                // The content is parsed as HTML inside the underline tags, so a notice "Exam at 9"
                // is shown underlined to mark it as a link.
                String html = "<u>" + notice.content + "</u>";
                textView.setText(Html.fromHtml(html));
            } else {
                textView.setClickable(false);
                textView.setText(notice.content);
            }

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Reads back the position tagged in instantiateItem; only pages whose notice has a url
            // were made clickable.
            int index = (int) v.getTag();

            Notice notice = notices.get(index);
            if (!TextUtils.isEmpty(notice.url)) {
                // 发送ConfirmOpenUrlEvent
                RxBus.getInstance().post(new ConfirmOpenUrlEvent(notice.url));
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager destroy and re-instantiate every page on
            // notifyDataSetChanged, so replaced notices never keep stale text or tags.
            return POSITION_NONE;
        }
    }

}
