/*
 * Wraps a FineDialog that lists goods rows and opens a good's detail page on tap. GoodsPresenter
 * drives it through showGoods, which rebuilds every row, and through show and hide, which open and
 * dismiss the dialog. The dialog lays itself out by orientation through its listener. destroy
 * detaches the presenter first, which stops its callbacks before the dialog is dropped; no method
 * may be called after destroy, because the dialog field is then null.
 */
package com.zaltenex.liveclass.module.goods.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltenex.edusdk.Goods;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;

import java.util.List;

/**
 * The goods list dialog of the room: each good offered, a tap opening its course page.
 */
public class GoodsView implements IView<GoodsPresenter> {
    private GoodsDialog dialog;
    private GoodsPresenter presenter;

    public GoodsView(Context context, GroupManager groupManager) {
        dialog = new GoodsDialog(context, groupManager);
    }

    @Override
    public void setPresenter(GoodsPresenter presenter) {
        this.presenter = presenter;
        presenter.attachView(this);
    }

    @Override
    public void destroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        // The null check makes a second destroy skip the dialog teardown.
        if (dialog != null) {
            // Dismissed first so that an open window closes before the dialog is released.
            dialog.dismiss();
            dialog.release();
            dialog = null;
        }
    }

    public void showGoods(List<Goods> goods) {
        dialog.setGoods(goods);
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }

    private class GoodsDialog extends FineDialog {
        private ViewGroup list;

        public GoodsDialog(Context context, GroupManager groupManager) {
            super(context);
            initWindow();
            setGroupManager(groupManager);
            setAnimDuration(400);
            // Portrait docks the list over the room's lower half; landscape centres it with dim.
            setOnOrientationListener(new OnOrientationListener() {
                @Override
                public void onOrientationChanged(FineDialog dialog, ScreenOrientation orientation) {
                    if (orientation == ScreenOrientation.Portrait) {
                        dialog.setDimEnabled(false);
                        dialog.setOutsideCancelable(false);
                        dialog.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        // Portrait spans the screen's short side in width and portraitBottomHeight
                        // in height, with no dim, and taps outside do not dismiss it.
                        dialog.setSize(ViewLayout.screenShortSide, ViewLayout.portraitBottomHeight);
                    } else {
                        dialog.setDimEnabled(true);
                        dialog.setOutsideCancelable(true);
                        dialog.setGravity(Gravity.CENTER);
                        // Landscape is sized from landscapeHeight: for a landscapeHeight of 1000,
                        // the size is 1000 by 800, and a tap outside dismisses the dialog.
                        dialog.setSize(ViewLayout.landscapeHeight, (int) (ViewLayout.landscapeHeight * 0.8f));
                    }
                }
            });
            setContentView(R.layout.lc_dialog_goods);

            findViewById(R.id.lc_dialog_goods_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Rows are added to this group, and setGoods clears it on each call.
            list = (ViewGroup) findViewById(R.id.lc_dialog_goods_list);
        }

        public void setGoods(List<Goods> goods) {
            // Clearing first makes each call a full replacement, so the same packet twice gives
            // one set of rows, and an empty list leaves the dialog empty.
            list.removeAllViews();
            // A null list throws here, so callers must pass an empty list when there are no goods.
            for (final Goods good : goods) {
                // Inflated with the list as parent but not attached, so the row gets layout params
                // matching the list; addView attaches it afterwards.
                View row = getLayoutInflater().inflate(R.layout.lc_item_goods, list, false);
                ((TextView) row.findViewById(R.id.lc_item_goods_name)).setText(good.name);
                ((TextView) row.findViewById(R.id.lc_item_goods_price))
                        .setText(getContext().getString(R.string.lc_goods_price, good.price));
                // 商品的课程页, as the app's course cards open it
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the good's id and two fixed strings to the detail page launcher,
                        // using the tapped row's context.
                        GoodsDetailActivity.start(v.getContext(), good.id, "直播间", "商品");
                    }
                });
                list.addView(row);
            }
        }
    }
}
