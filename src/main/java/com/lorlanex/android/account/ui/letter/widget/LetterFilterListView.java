/*
 * Compound view that pairs a RecyclerView of SortModel rows with a LetterSideBar index and a large
 * overlay letter. Data enters through setFilterData, which turns names or dictionary beans into
 * SortModel rows tagged with a section letter and keeps them as the source list. filterData
 * narrows that source into filteredList, sorts it with LetterComparator and pushes it to
 * SortAdapter. Touching the sidebar scrolls the list to the letter's section, and scrolling the
 * list moves the sidebar highlight, except while the sidebar is being touched. filterData does
 * nothing until setFilterData has been called.
 */
package com.lorlanex.android.account.ui.letter.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.UserInfoDicItemBean;
import com.lorlanex.android.account.ui.letter.adapter.SortAdapter;
import com.lorlanex.android.account.ui.letter.adapter.SortModel;
import com.lorlanex.android.account.ui.letter.util.CharacterParser;
import com.lorlanex.android.account.ui.letter.util.LetterComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 组合控件：字母侧边栏 + 列表
 */
public class LetterFilterListView extends RelativeLayout implements LetterSideBar.OnTouchingLetterListener {

    private SortAdapter sortAdapter = null;
    /**
     * Full list from the last setFilterData call; every filter pass starts from it.
     */
    private List<SortModel> sourceList;
    /**
     * Reused for every filter pass: cleared, refilled, sorted and handed to the adapter.
     */
    private List<SortModel> filteredList;
    private RecyclerView recyclerView;
    private Context context;
    private LetterSideBar sideBar;
    private TextView selectLetterView;
    private LetterComparator comparator;
    private CharacterParser characterParser;
    private OnFilterItemClickListener itemClickListener;

    public LetterFilterListView(Context context) {
        this(context, null);
    }

    public LetterFilterListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must come before initListeners, which registers on sideBar and recyclerView;
     * initData creates the comparator, parser and filteredList before any data can be set.
     */
    public LetterFilterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        initListeners();
        initData();
    }

    private void initData() {
        comparator = new LetterComparator();
        characterParser = CharacterParser.getInstance();
        filteredList = new ArrayList<>();
    }

    private void initViews() {
        RelativeLayout.inflate(context, R.layout.account_ui_letter_filter_view, this);
        sideBar = findViewById(R.id.latter_side_bar);
        selectLetterView = findViewById(R.id.select_letter_show);
        recyclerView = findViewById(R.id.sort_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        sortAdapter = new SortAdapter(context);
        recyclerView.setAdapter(sortAdapter);
    }

    private void initListeners() {
        sideBar.setOnTouchingLetterChangedListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (sortAdapter != null && sideBar != null) {
                    //避免列表和滚动条同时改变，设置是滚动条拖动滑动的同时禁止列表的滚动监听
                    if (sideBar.isTouching()) {
                        return;
                    }

                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Maps the top visible row to its section index so the sidebar highlights the
                    // letter currently at the top of the list.
                    int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                    int currentIndex = sortAdapter.getSectionForPosition(firstVisibleItemPosition);
                    sideBar.setCurrentIndex(currentIndex);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void scrollToLetter(String key) {
        if (sortAdapter != null) {
            // The adapter turns the letter into a row position; an offset of 0 puts that row at
            // the very top of the list.
            int position = sortAdapter.getPositionForSection(key);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onTouchingLetterChanged(String letter, boolean isTouching) {
        // While a finger is on the sidebar, the touched letter is shown large and the list jumps
        // to it; on release the overlay is hidden.
        if (isTouching) {
            selectLetterView.setText(letter);
            selectLetterView.setVisibility(VISIBLE);
            //定位到选中的字母
            scrollToLetter(letter);
        } else {
            selectLetterView.setVisibility(GONE);
        }
    }

    /**
     * 根据输入框中的值来过滤数据并更新列表
     */
    public void filterData(String filterStr) {
        if (sourceList == null) {
            return;
        }
        filteredList.clear();
        // An empty query restores the whole source list.
        if (TextUtils.isEmpty(filterStr)) {
            filteredList.addAll(sourceList);
        } else {
            for (SortModel sortModel : sourceList) {
                String name = sortModel.getName();
                // A row matches if its name contains the query as typed, or if the name's pinyin
                // starts with the lower-cased query; for example, "Ab" is searched as "Ab" in the
                // name and as "ab" in the pinyin.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.toPinyin(name).startsWith(filterStr.toLowerCase()))
                    filteredList.add(sortModel);
            }
        }
        // 根据a-z进行排序
        Collections.sort(filteredList, comparator);
        // The result is sorted again on every pass, so the list stays ordered even when the source
        // was not sorted.
        sortAdapter.updateList((ArrayList<SortModel>) filteredList);
    }

    /**
     * 为列表填充数据
     */
    public void setFilterData(ArrayList<String> nameList) {
        // Unlike the dictionary variant below, this one sorts the source before showing it.
        this.sourceList = buildStringModels(nameList);
        // 根据a-z进行排序源数据
        Collections.sort(sourceList, comparator);
        sortAdapter.setData(sourceList);
        sortAdapter.notifyDataSetChanged();
    }

    /**
     * 为列表填充数据
     */
    public void setFilterData(List<UserInfoDicItemBean> nameList) {
        // The rows are shown in the order given until the first filterData call sorts them.
        this.sourceList = buildDicModels(nameList);
        sortAdapter.setData(sourceList);
        sortAdapter.notifyDataSetChanged();
    }

    public final List<SortModel> buildStringModels(ArrayList<String> data) {
        List<SortModel> result = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                SortModel model = new SortModel();
                model.setName(data.get(i));

                //汉字转换成拼音
                String pinyin = characterParser.toPinyin(data.get(i));
                // The first pinyin character, upper-cased, is the section key: pinyin starting
                // with "y" gives "Y", while one starting with a digit or symbol fails the [A-Z]
                // check and goes under "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();

                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    model.setSortLetter(sortString.toUpperCase());
                } else {
                    model.setSortLetter("#");
                }
                result.add(model);
            }
        }
        return result;
    }

    public final List<SortModel> buildDicModels(List<UserInfoDicItemBean> data) {
        List<SortModel> result = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                SortModel model = new SortModel();
                UserInfoDicItemBean bean = data.get(i);
                // Null beans are skipped, so the result can be shorter than the input.
                if (bean != null) {
                    model.setName(bean.getDicName());
                    if (!TextUtils.isEmpty(bean.getRemark())) {
                        // A non-empty remark is used directly as the section letter, upper-cased,
                        // with no pinyin lookup and no A–Z check.
                        model.setSortLetter(bean.getRemark().toUpperCase());
                    } else {
                        //汉字转换成拼音
                        String pinyin = characterParser.toPinyin(bean.getDicName());
                        String sortString = pinyin.substring(0, 1).toUpperCase();

                        // 正则表达式，判断首字母是否是英文字母
                        if (sortString.matches("[A-Z]")) {
                            model.setSortLetter(sortString.toUpperCase());
                        } else {
                            model.setSortLetter("#");
                        }
                    }
                    result.add(model);
                }
            }
        }
        return result;
    }

    public SortAdapter getSortAdapter() {
        return sortAdapter;
    }

    public int sp2px(float spVal) {
        // Multiplies by the system's scaledDensity and adds 0.5 before truncating, so it rounds to
        // nearest: 14sp at 2.75 is 38.5, plus 0.5 is 39.0, giving 39px.
        return (int) (spVal * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public void setOnItemClickListener(OnFilterItemClickListener listener) {
        // The listener is only stored here.
        this.itemClickListener = listener;
    }

    public interface OnFilterItemClickListener {
        void onItemClick(String name);
    }
}
