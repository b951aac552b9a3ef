/*
 * Lets the user pick one entry from a dictionary list passed in by the caller, shown as a
 * letter-indexed, searchable list, and hands the picked name back to the caller. start packs the
 * type and list into the intent and picks the request code; onCreate reads them back, builds the
 * views, loads the list and registers the row-tap handler. Each keystroke in the search box
 * re-filters the list through LetterFilterListView. Tapping a row returns the row's name under
 * "extra_select_name" with RESULT_OK and closes the screen.
 */
package com.lorlanex.android.account.ui.letter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.UserInfoDicItemBean;
import com.lorlanex.android.account.ui.letter.adapter.SortModel;
import com.lorlanex.android.account.ui.letter.widget.LetterFilterListView;
import com.lorlanex.android.account.ui.letter.widget.SearchLayout;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.platform.widgets.TitleBar;

import java.util.ArrayList;

/**
 * 选择职业，行业，专业页面 复用该类
 */
public class ChooseOccupationActivity extends BaseActivity implements TextWatcher, LetterFilterListView.OnFilterItemClickListener {

    private TitleBar titleBar;
    private LetterFilterListView filterListView;
    private EditText searchEditText;
    private String type;
    private ArrayList<UserInfoDicItemBean> dicList;

    /**
     * Maps type to the request code the caller will see in onActivityResult: "4" gives 4, "5"
     * gives 3, "6" gives 5, and any other value, null included, gives 0. The dictionary list
     * travels as a parcelable extra.
     */
    public static void start(Activity from, String type, ArrayList<UserInfoDicItemBean> dicList) {
        Intent intent = new Intent(from, ChooseOccupationActivity.class);
        intent.putExtra("extra_type", type);
        int requestCode = 0;
        if ("4".equals(type)) {
            requestCode = 4;
        } else if ("5".equals(type)) {
            requestCode = 3;
        } else if ("6".equals(type)) {
            requestCode = 5;
        }
        intent.putParcelableArrayListExtra("extra_dic_list", dicList);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_occupation);
        // These extras are only set by start; if the screen is opened another way, type is null,
        // so the title and hint are left unchanged, and dicList is null, which builds an empty
        // list.
        type = getIntent().getStringExtra("extra_type");
        dicList = getIntent().getParcelableArrayListExtra("extra_dic_list");
        // initView must run first because it assigns filterListView, which loadFilterData and the
        // click registration below both use.
        initView();
        loadFilterData();
        // Row taps are handled on the adapter, so picking an entry ends this screen with the
        // chosen name as its result.
        filterListView.getSortAdapter().setBaseOnItemClickListener(new AbstractBaseRecycleViewAdapter.BaseOnItemClickListener<SortModel>() {
            @Override
            public void onItemClick(SortModel model, int position) {
                Intent intent = new Intent();
                intent.putExtra("extra_select_name", model.getName());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Wires the search box to this activity's TextWatcher callbacks and sets the title and hint
     * from type; a type other than "4", "5" or "6" keeps whatever the layout defines.
     */
    private void initView() {
        filterListView = findViewById(R.id.letter_filter_lv);
        SearchLayout searchLayout = findViewById(R.id.search_layout);
        titleBar = findViewById(R.id.title_bar);
        searchEditText = searchLayout.getSearchET();
        searchEditText.addTextChangedListener(this);
        filterListView.setOnItemClickListener(this);

        if ("4".equals(type)) {
            titleBar.setTitle("专业");
            searchEditText.setHint("请输入专业");
        } else if ("5".equals(type)) {
            titleBar.setTitle("行业");
            searchEditText.setHint("请输入行业");
        } else if ("6".equals(type)) {
            titleBar.setTitle("职业");
            searchEditText.setHint("请输入职业");
        }
    }

    private void loadFilterData() {
        filterListView.setFilterData(dicList);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shows the given name briefly as a toast.
     */
    @Override
    public void onItemClick(String name) {
        Toast.makeText(this, name, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filtering always restarts from the full source list, so deleting characters widens the
        // results again.
        filterListView.filterData(s.toString());
    }
}
