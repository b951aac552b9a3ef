/*
 * MVP pairing for the ranking list: the presenter supplies a token and a count; the view shows,
 * hides and redraws rows.
 */
package com.zaltenex.liveclass.module.rank.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class RankContract {
    public interface Presenter extends IPresenter<View> {
        String getToken();
        int getRankCount();
    }

    public interface View extends IView<Presenter> {
        void show();
        void hide();
        void updateRank(String data);
    }
}
