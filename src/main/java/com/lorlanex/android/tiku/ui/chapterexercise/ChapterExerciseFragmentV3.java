package com.lorlanex.android.tiku.ui.chapterexercise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.android.tiku.architect.storage.bean.Chapter;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The chapters of one question box (ITikuApi get_chapter_list), with how many questions each holds. */
public class ChapterExerciseFragmentV3 extends AppBaseFragment {
    private long boxId;
    private int categoryId;
    private ArrayAdapter<String> adapter;

    public static ChapterExerciseFragmentV3 newInstance(long boxId, int categoryId) {
        ChapterExerciseFragmentV3 fragment = new ChapterExerciseFragmentV3();
        Bundle args = new Bundle();
        args.putLong("extra_box_id", boxId);
        args.putInt("extra_category_id", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    public long getBoxId() {
        return boxId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boxId = requireArguments().getLong("extra_box_id");
        categoryId = requireArguments().getInt("extra_category_id");
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        reload();
        return list;
    }

    /** Loads the chapters again, as after a reset or a submitted exercise. */
    public void reload() {
        compositeSubscription.add(ApiFactory.getInstance().getTikuApi()
                .getChapterList(boxId, 0, 0, UserHelper.getAuthorization())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    List<String> rows = new ArrayList<>();
                    if (res != null && res.data != null) {
                        for (Chapter chapter : res.data) {
                            rows.add(chapter.getName() + "  " + chapter.getQuestion_total() + "题");
                        }
                    }
                    adapter.clear();
                    adapter.addAll(rows);
                }, e -> adapter.clear()));
    }
}
