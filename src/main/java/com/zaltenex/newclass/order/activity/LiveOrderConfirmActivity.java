/*
 * Confirms an order for goods bought from a live room. start packs the group id, goods ids, room
 * id, book number and optional refer parameters into the intent. loadGoodsData turns the
 * comma-separated mGoodsIds into a JSON list of id and quantity pairs and asks the presenter for
 * order information. createOrder sends the raw ids. Any failure shows a network error view whose
 * click reloads the goods.
 */
package com.zaltenex.newclass.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.velrono.data.server.goodsdetail.entity.LiveReferParams;
import com.google.gson.Gson;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;
import com.yy.android.educommon.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveOrderConfirmActivity extends OrderConfirmActivity {

    public static final String EXTRA_GOODS_ID = "extra_goods_id";
    public static final String EXTRA_ROOM_ID = "extra_room_id";
    public static final String EXTRA_BOOKNUMBER = "extra_booknumber";
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    /**
     * A value of -1 means the quantity has not yet been read; loadGoodsData reads it once,
     * defaulting to 1, and later retries keep that value.
     */
    private int bookNumber = -1;

    public static void start(Context context, int viewPagerId, String goodDetailId, long roomId, int bookNumber, LiveReferParams referParams) {
        Intent intent = new Intent(context, LiveOrderConfirmActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, viewPagerId);
        intent.putExtra(EXTRA_GOODS_ID, goodDetailId);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_BOOKNUMBER, bookNumber);
        // A null referParams leaves this extra out of the intent.
        if (referParams != null) {
            intent.putExtra("extra_live_refer_params", referParams);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onStop() {
        String processName = AppUtils.getTopActivityName(this);
        // If EduActivity is on top when this screen stops, the confirmation page finishes itself
        // and is dropped from the back stack.
        if (!TextUtils.isEmpty(processName) && processName.equals("com.zaltenex.edu.EduActivity")) {
            finish();
        }
        super.onStop();
    }

    @Override
    protected void loadGoodsData() {
        if (bookNumber == -1) {
            bookNumber = getIntent().getIntExtra(EXTRA_BOOKNUMBER, 1);
        }
        if (!TextUtils.isEmpty(mGoodsIds)) {
            // For example, "a,b" with a book number of 2 becomes [["a","2"],["b","2"]].
            String[] goodsIdArr = mGoodsIds.split(",");
            int length = goodsIdArr.length;
            List<List<String>> params = new ArrayList<List<String>>();
            // 每一项为商品id和购买数量
            for (int i = 0; i < length; i++) {
                List<String> param = new ArrayList<String>();
                param.add(goodsIdArr[i]);
                param.add("" + bookNumber);
                params.add(param);
            }
            Gson gson = new Gson();
            String workIds = gson.toJson(params);

            mPresenter.getOrderInfo(ServiceFactory.getAccountService().getHqToken(),
                    workIds,
                    mGoodsGroupId, mLiveReferParams);
        } else {
            // Empty ids go straight to the error view without a request.
            showError(new HqException("goodsId is null"));
        }
    }

    @Override
    public void showError(Throwable throwable) {
        YLog.error(this, throwable);
        // Each error replaces the previous listener, so a click always retries loadGoodsData.
        mLoadingDataStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadGoodsData();
            }
        });
        mLoadingDataStatusView.showNetErrorView();
        ToastUtil.showMessage(this, throwable.getMessage());
    }

    @Override
    public void createOrder() {
        // Unlike loadGoodsData, this sends mGoodsIds as the raw comma-separated string, with no
        // quantities.
        mPresenter.createOrder(ServiceFactory.getAccountService().getHqToken(),
                mGoodsGroupId,
                mGoodsIds, mLiveReferParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
