/*
 * Loads a knowledge point by the id in the kId extra with two independent requests: one for its
 * name and explanation, one for its videos, shown above the video player from BaseVideoPlayer. The
 * error page is prepared first and made visible only when the id is missing or the knowledge
 * request fails. A failed video request just leaves the screen without videos. The videos field
 * holds the loaded videos in list order so that a tapped row's position picks its video, and play
 * turns a video into a playable url.
 */
package com.android.tiku.architect.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tiku.architect.dataloader.QuestionDataLoader;
import com.android.tiku.architect.model.QrKnowledge;
import com.android.tiku.architect.model.QrKnowledgeVideo;
import com.android.tiku.chrp.R;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A scanned knowledge point (extra "kId"): its name and explanation, and its videos; the first
 * video plays in the player above, a tapped one replaces it.
 */
public class QRSolutionKnowledgeActivity extends BaseVideoPlayer {
    private TextView nameView;
    private TextView extensionView;
    private ListView videoList;
    /**
     * Row positions index into this list, so it must be filled in the same order as the adapter's
     * names.
     */
    private final List<QrKnowledgeVideo> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.act_qr_knowledge);
        nameView = (TextView) findViewById(R.id.tv_knowledge_name);
        extensionView = (TextView) findViewById(R.id.tv_knowledge_extension);
        videoList = (ListView) findViewById(R.id.lv_knowledge_videos);
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(videos.get(position));
            }
        });
        // Sets the error page's image and text once; setErrorVisible later only shows or hides it.
        showErrorPage(R.mipmap.qr_icon_error, getString(R.string.sorry_knowledge_not_found));
        long kId = getIntent().getLongExtra("kId", 0L);
        // 0 is the default for a missing extra, so it is treated as no id and nothing is loaded.
        if (kId == 0L) {
            setErrorVisible(true);
            return;
        }
        // Only the knowledge request hides the loading view, whether it succeeds or fails; the
        // video request does not touch it.
        showLoading2();
        QuestionDataLoader.getInstance().loadQrKnowledge(this, this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                hideLoading();
                QrKnowledge knowledge = (QrKnowledge) data;
                nameView.setText(knowledge.name);
                if (!TextUtils.isEmpty(knowledge.extension)) {
                    // The explanation is HTML rendered through Html.fromHtml. An empty explanation
                    // leaves the view as laid out.
                    extensionView.setText(Html.fromHtml(knowledge.extension));
                }
            }

            @Override
            public void onDataFail(DataFailType type) {
                hideLoading();
                setErrorVisible(true);
            }
        }, String.valueOf(kId));
        QuestionDataLoader.getInstance().loadQrKnowledgeVideos(this, this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                List<QrKnowledgeVideo> list = (List<QrKnowledgeVideo>) data;
                // With no videos there is no list and no playback; the screen shows only the
                // knowledge text.
                if (list == null || list.isEmpty()) {
                    return;
                }
                videos.addAll(list);
                List<String> names = new ArrayList<>();
                for (QrKnowledgeVideo v : list) {
                    names.add(v.name);
                }
                videoList.setAdapter(new ArrayAdapter<>(QRSolutionKnowledgeActivity.this,
                        android.R.layout.simple_list_item_1, names));
                // The first video starts playing as soon as the list arrives.
                play(list.get(0));
            }

            @Override
            public void onDataFail(DataFailType type) {
            }
        }, String.valueOf(kId));
    }

    private void play(QrKnowledgeVideo video) {
        // A video with transcoded data plays the stream built from its M3U8 entry; any other video
        // falls back to its plain url.
        String url = video.trans_datas != null && !video.trans_datas.isEmpty()
                ? video.filterM3U8().buildUrl() : video.url;
        // An empty url is skipped, so the player is never asked to play nothing.
        if (!TextUtils.isEmpty(url)) {
            playVideo(url, video.name);
        }
    }
}
