/*
 * Shows one group's hot problems as a two-line list. newInstance puts the Parcelable list into the
 * fragment's arguments. onCreateView reads it back and builds one title/content map per problem
 * for a SimpleAdapter. A tap opens QuestionSolutionActivity with the tapped problem's id.
 */
package com.lorlanex.android.tiku.ui.help.helpcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lorlanex.android.tiku.ui.help.solution.QuestionSolutionActivity;
import com.velrono.data.server.helpcenter.response.HotProblemListRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One group's hot problems: each question with its answer; a tap opens the answer's page. */
public class HcHotProblemFragment extends Fragment {

    public static HcHotProblemFragment newInstance(ArrayList<HotProblemListRes.DataBean.HotProblemVo> problems) {
        HcHotProblemFragment fragment = new HcHotProblemFragment();
        Bundle args = new Bundle();
        // putParcelableArrayList needs HotProblemVo to be Parcelable; the list survives fragment
        // recreation through the arguments.
        args.putParcelableArrayList("problems", problems);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<Map<String, String>> rows = new ArrayList<>();
        // getArguments is only set when the fragment was made through newInstance.
        ArrayList<HotProblemListRes.DataBean.HotProblemVo> problems = getArguments().getParcelableArrayList("problems");
        // A null list gives an empty list view.
        for (int i = 0; problems != null && i < problems.size(); i++) {
            Map<String, String> row = new HashMap<>();
            row.put("title", problems.get(i).getTitle());
            row.put("content", problems.get(i).getContent());
            rows.add(row);
        }
        ListView list = new ListView(inflater.getContext());
        // The keys link each map to the system layout: "title" goes to text1 and "content" goes to
        // text2.
        list.setAdapter(new SimpleAdapter(inflater.getContext(), rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "content"}, new int[]{android.R.id.text1, android.R.id.text2}));
        // Rows are built one per problem in the same order, so the row position indexes problems
        // directly; with no problems there are no rows to tap.
        list.setOnItemClickListener((parent, view, position, id) ->
                QuestionSolutionActivity.start(view.getContext(), problems.get(position).getId()));
        return list;
    }
}
