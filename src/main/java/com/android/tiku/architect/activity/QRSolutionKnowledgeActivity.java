package com.android.tiku.architect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.dataloader.QuestionDataLoader;
import com.android.tiku.architect.model.QrKnowledge;
import com.android.tiku.architect.model.QrKnowledgeVideo;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The knowledge point a scanned code names (extra "kId"): its name and its videos; a video plays
 * in VideoPlayerActivity.
 */
public class QRSolutionKnowledgeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView title = new TextView(this);
        final ListView list = new ListView(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(list);
        setContentView(root);
        String kId = String.valueOf(getIntent().getLongExtra("kId", 0));
        QuestionDataLoader.getInstance().loadQrKnowledge(this, this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                title.setText(((QrKnowledge) data).name);
            }

            @Override
            public void onDataFail(DataFailType failType) {
            }
        }, kId);
        QuestionDataLoader.getInstance().loadQrKnowledgeVideos(this, this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                @SuppressWarnings("unchecked")
                final List<QrKnowledgeVideo> videos = (List<QrKnowledgeVideo>) data;
                List<String> names = new ArrayList<>();
                for (QrKnowledgeVideo video : videos) {
                    names.add(video.name);
                }
                list.setAdapter(new ArrayAdapter<>(QRSolutionKnowledgeActivity.this, android.R.layout.simple_list_item_1, names));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        QrKnowledgeVideo video = videos.get(position);
                        startActivity(new Intent(QRSolutionKnowledgeActivity.this, VideoPlayerActivity.class)
                                .putExtra("lesson_name", video.name).putExtra("video_path", video.url));
                    }
                });
            }

            @Override
            public void onDataFail(DataFailType failType) {
            }
        }, kId);
    }
}
