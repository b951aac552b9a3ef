/*
 * Lists the chapters of one question box and opens the exercise for a tapped chapter. newInstance
 * stores the box and category ids as arguments. onCreateView reads them back, builds a ListView
 * over a string adapter and calls reload. reload fetches the chapter list on the io thread, then
 * on the main thread refills two parallel lists: the chapters field and the adapter's row strings,
 * kept in the same order. startChapter turns the tapped chapter into ChapterExerciseParams and
 * hands off to the question-number screen.
 */
package com.lorlanex.android.tiku.ui.chapterexercise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.android.tiku.architect.activity.SelectQueNumForChapterExerciseActivity;
import com.android.tiku.architect.storage.bean.Chapter;
import com.lorlanex.android.tiku.ui.chapterexercise.model.ChapterExerciseParams;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The chapters of one question box (ITikuApi get_chapter_list), with how many questions each holds; a chapter picked is practised. */
public class ChapterExerciseFragmentV3 extends AppBaseFragment {
    private long boxId;
    private int categoryId;
    private ArrayAdapter<String> adapter;
    /**
     * Kept in step with the adapter's rows, because the click handler indexes it by row position;
     * the two must be refilled together.
     */
    private final List<Chapter> chapters = new ArrayList<>();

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
        // Read here rather than in onCreate, so getBoxId and getCategoryId return 0 until the view
        // has been created.
        boxId = requireArguments().getLong("extra_box_id");
        categoryId = requireArguments().getInt("extra_category_id");
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> startChapter(chapters.get(position)));
        // The first load happens as the view is built; callers can run reload again later, for
        // example after a reset.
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
                    // Cleared even when the reply carries no data, so an empty reply leaves no
                    // stale chapters behind.
                    chapters.clear();
                    if (res != null && res.data != null) {
                        for (Chapter chapter : res.data) {
                            // Each row is the name, two spaces, the total and 题; a chapter named
                            // Ch1 with 30 questions shows Ch1  30题.
                            rows.add(chapter.getName() + "  " + chapter.getQuestion_total() + "题");
                        }
                        chapters.addAll(res.data);
                    }
                    adapter.clear();
                    adapter.addAll(rows);
                }, e -> adapter.clear()));
    }

    /** A chapter picked: how many of its questions to practise, then its exercise. */
    private void startChapter(Chapter chapter) {
        ChapterExerciseParams params = new ChapterExerciseParams();
        // objType is 1 here, with objId and chapterId both set to the chapter's id.
        params.objType = 1;
        params.objId = chapter.getId();
        params.chapterId = chapter.getId();
        params.chapterName = chapter.getName();
        params.categoryId = categoryId;
        // The chapter's book id fills both bookId and techId.
        params.bookId = chapter.getBook_id();
        params.techId = chapter.getBook_id();
        params.boxId = boxId;
        // isRedo is 1 only when the done count equals the total: 30 of 30 gives 1, while 29 of 30
        // gives 0. Objects.equals compares the values, not the boxed references.
        params.isRedo = java.util.Objects.equals(chapter.getQuestion_total(), chapter.getDone_total()) ? 1 : 0;
        SelectQueNumForChapterExerciseActivity.start(requireContext(), boxId, categoryId, chapter.getBook_id(), chapter.getId(), 1,
                chapter.getName(), params);
    }
}
