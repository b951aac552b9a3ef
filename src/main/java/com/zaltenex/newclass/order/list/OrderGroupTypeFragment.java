/*
 * Shows one group of the user's orders in a pull-to-refresh list that loads more on demand. The
 * presenter makes the paged requests and calls back into the view methods here, which fill the
 * adapter, show empty or error states, or end load-more. Row actions reach orderGroupItemListener,
 * which opens detail, payment, group-buy, home or receipt screens according to the order and
 * receipt state codes. When the adapter reports a payment countdown, the order id goes into
 * remainOrderIds, and RemainHandler repaints those rows every second. orderGroupType must be set
 * before onCreateView, because it is passed to the presenter there.
 */
package com.zaltenex.newclass.order.list;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaltenex.newclass.pay.data.entity.OrderDetail;
import com.zaltenex.newclass.pay.data.entity.UserOrderBean;
import com.zaltenex.newclass.message.LogicMessage;
import com.zaltenex.newclass.message.LogicType;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.activity.OrderDetailActivity;
import com.zaltenex.newclass.order.activity.PayActivity;
import com.zaltenex.newclass.order.base.OrderBaseFragment;
import com.zaltenex.newclass.order.makereceipt.MakeReceiptActivity;
import com.zaltenex.newclass.order.receiptdetail.ReceiptDetailActivity;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.NetworkUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.lorlanex.android.service.AppRouter;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Order list page for one order group type, set through setOrderGroupType before the view is
 * created. It also runs a once-a-second repaint of rows that show a payment countdown.
 */
public class OrderGroupTypeFragment extends OrderBaseFragment implements IOrderGroupTypeFrgPresenter.IOrderGroupTypeFrgView {
    /**
     * Created in onCreateView. Its page counters decide which slice of orders each load asks for.
     */
    private IOrderGroupTypeFrgPresenter presenter;
    private PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    private LoadingDataStatusView loadingStatusView;

    private OrderGroupListAdapter adapter;
    /**
     * Created with the fragment itself. The handler holds it only through a WeakReference, so
     * queued ticks do not keep it reachable.
     */
    private RemainHandler remainHandler = new RemainHandler(this);

    /**
     * Per getOrderTypeTitle, 0 means all orders, 1 pending payment and 2 paid. Value 2 is also the
     * only one that accepts address updates in onEventMainThread.
     */
    private int orderGroupType;
    /**
     * Ids of orders whose rows show a payment countdown. refreshOrderPayRemain adds an id only if
     * it is absent, so each id appears at most once. When the list is empty, the once-a-second
     * tick is cancelled.
     */
    private List<Long> remainOrderIds = Collections.synchronizedList(new ArrayList<Long>());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_frg_item_order_group_type, null);
        pullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) view.findViewById(R.id.order_group_list_pull_recycler_view);
        loadingStatusView = (LoadingDataStatusView) view.findViewById(R.id.order_group_loading_status_view);

        // Registration is paired with the unregister in onDestroyView, so events arrive only while
        // this view exists.
        EventBus.getDefault().register(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(true);
        pullLoadMoreRecyclerView.getRecyclerView().setLayoutManager(layoutManager);
        adapter = new OrderGroupListAdapter(getActivity());
        adapter.setOnOrderGroupItemListener(orderGroupItemListener);
        pullLoadMoreRecyclerView.getRecyclerView().setAdapter(adapter);

        presenter = new OrderGroupTypeFrgPresenter(this);
        // The type is handed over before the first load, because the presenter also keeps it for
        // getNextOrderGroupList.
        presenter.setOrderGroupType(orderGroupType);
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(pullLoadMoreListener);
        // The first load is a refresh load: the presenter shows the spinner and, on success,
        // replaces the adapter data.
        loadOrderGroupList(true);

        // The loading view shows the empty or error state, and tapping it starts another refresh
        // load.
        loadingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadOrderGroupList(true);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread by the EventBus naming rule. For an address change, it finds the
     * first row whose id equals the event's orderId, creates its address bean if it is missing,
     * sets the name and repaints just that row. Any exception while reading the event values or
     * the rows is caught and only printed.
     */
    public void onEventMainThread(LogicMessage event) {
        try {
            if (event == null) return;
            if (event.type == LogicType.ON_CHANGE_ORDER_DEATIL_ADDRESS_SUCCESS) {
                // Only the paid-orders list (type 2) reacts. Every other type ignores the event.
                if (orderGroupType != 2) return;
                long orderId = (long) event.getValue("orderId");
                String addressStr = (String) event.getValue("address_name");
                if (adapter == null || adapter.getDatas() == null || adapter.getDatas().size() <= 0) return;
                // index stays -1 when no row matches, so nothing is repainted.
                int index = -1;
                for (int i = 0; i < adapter.getDatas().size(); i++) {
                    UserOrderBean orderBean = adapter.getDatas().get(i);
                    if (orderBean != null && orderBean.id == orderId) {
                        index = i;
                        if (orderBean.address == null) {
                            orderBean.address = new OrderDetail.AddressBean();
                        }
                        orderBean.address.name = addressStr;
                        break;
                    }
                }
                if (index != -1) {
                    adapter.notifyItemChanged(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One countdown tick. For every tracked id, it scans all adapter rows and notifies each match
     * with a payload. It then always schedules message 1 again 1000 ms later. The chain ends only
     * when removeOrderPayRemain removes message 1 or the fragment has been collected.
     */
    private void refreshRemainOrders() {
        if (remainOrderIds.size() > 0) {
            for (int j = 0; j < remainOrderIds.size(); j++) {
                long remainOrderId = remainOrderIds.get(j);
                ArrayList<UserOrderBean> orderBeans = adapter.getDatas();
                for (int i = 0; i < orderBeans.size(); i++) {
                    if (remainOrderId == orderBeans.get(i).id) {
                        // The payload "refresh" is handed to the adapter's bind call, so the
                        // adapter can update the countdown part instead of rebinding the whole
                        // row.
                        adapter.notifyItemChanged(i, "refresh");
                    }
                }
            }
        }
        // For example, with ids 11 and 12 tracked, every second both matching rows are repainted
        // and the next tick is queued.
        remainHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Static, so it holds no implicit reference to the fragment. Every message it receives runs
     * one refresh; the fragment only ever sends what 1.
     */
    protected static class RemainHandler extends Handler {
        private WeakReference<OrderGroupTypeFragment> fragmentRef;

        public RemainHandler(OrderGroupTypeFragment fragment) {
            fragmentRef = new WeakReference<OrderGroupTypeFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderGroupTypeFragment fragment = fragmentRef.get();
            // A null reference means the fragment was collected. Nothing is re-posted then, so the
            // tick chain stops.
            if (fragment != null) {
                fragment.refreshRemainOrders();
            }
        }
    }

    /**
     * Load-more success: the page is appended to the current rows, and the list's load-more state
     * is cleared.
     */
    @Override
    public void onGetOrderGroupSuccess(List<UserOrderBean> orderBeans) {
        loadingStatusView.setVisibility(View.INVISIBLE);
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        adapter.addData(orderBeans);
        adapter.notifyDataSetChanged();
    }

    /**
     * Refresh success: a non-empty list replaces all rows, while a null or empty list shows the
     * empty-orders view.
     */
    @Override
    public void onRefreshOrderGroupSuccess(List<UserOrderBean> orderBeans) {
        if (orderBeans != null && orderBeans.size() > 0) {
            loadingStatusView.setVisibility(View.INVISIBLE);
            adapter.setData(orderBeans);
            adapter.notifyDataSetChanged();
        } else {
            loadingStatusView.showEmptyView(R.mipmap.order_ic_empty_order, "您还没有订单");
            loadingStatusView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The presenter calls this when a page has fewer than 20 rows. It turns off further load-more,
     * and a toast is shown only when asked, which the presenter does for load-more pages.
     */
    @Override
    public void onNoMoreOrderGroupDataWithOutRefresh(boolean isShowToast) {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        pullLoadMoreRecyclerView.setHasMore(false);
        if (isShowToast) {
            ToastUtil.showMessage(getContext(), "没有更多订单信息！");
        }
    }

    /**
     * A refresh returned null data, so the empty-orders view is shown.
     */
    @Override
    public void onNoOrderGroupData() {
        loadingStatusView.showEmptyView(R.mipmap.order_ic_empty_order, "您还没有订单");
        loadingStatusView.setVisibility(View.VISIBLE);
    }

    /**
     * A load-more returned null data: load-more is turned off and the existing rows are redrawn.
     */
    @Override
    public void onNoMoreOrderGroupData() {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        pullLoadMoreRecyclerView.setHasMore(false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ToastUtil.showMessage(getContext(), "没有更多订单信息！");
    }

    @Override
    public void onLoadMoreDataFailure() {
        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        ToastUtil.showMessage(getContext(), "更多数据加载异常！");
    }

    /**
     * A refresh failed: the toast shows the message, and the error view appears; tapping it
     * retries.
     */
    @Override
    public void onLoadOrderGroupFailureWithCode(String msg) {
        ToastUtil.showMessage(getContext(), msg);
        loadingStatusView.showErrorView();
        loadingStatusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void startRefreshLoadingData() {
        pullLoadMoreRecyclerView.setRefreshing(true);
    }

    @Override
    public void dismissRefreshLoadingData() {
        pullLoadMoreRecyclerView.setRefreshing(false);
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        return compositeSubscription;
    }

    /**
     * Callbacks from adapter rows for taps and for starting or ending a payment countdown.
     */
    private OrderGroupListAdapter.OnOrderGroupItemListener orderGroupItemListener = new OrderGroupListAdapter.OnOrderGroupItemListener() {
        @Override
        public void onOrderItemClick(UserOrderBean orderBean) {
            StatAgent.onEvent(getContext(), "My_MyOrderList_clickOrder");

            OrderDetailActivity.start(getActivity(), orderBean.id);
        }

        @Override
        public void onAddAddressClick(UserOrderBean orderBean) {
            OrderDetailActivity.start(getActivity(), orderBean.id);
        }

        @Override
        public void onOrderPayClick(UserOrderBean orderBean) {
            // States 0 and 150 open payment for the amount due, money minus payed; for example,
            // 99.0 and 20.0 give 79.0. A group-buy order pays only while its activity info is
            // valid. States 180, 185, 190 and 200 open the group-buy page, or the home screen for
            // ordinary orders. Any other state does nothing.
            switch (orderBean.state) {
                case 0:
                case 150:
                    if (orderBean.getOrderPintuanInfo() != null) {
                        if (orderBean.getOrderPintuanInfo().getActivityInfo() != null && orderBean.getOrderPintuanInfo().getActivityInfo().isValid()) {
                            PayActivity.start(getActivity(), orderBean.id, orderBean.buyOrderCode, (orderBean.money - orderBean.payed));
                        } else { // 拼团活动结束
                            ToastUtil.showMessage(getActivity(), "活动已结束");
                        }
                    } else {
                        PayActivity.start(getActivity(), orderBean.id, orderBean.buyOrderCode, (orderBean.money - orderBean.payed));
                    }
                    break;
                case 180:
                case 185:
                case 190:
                case 200:
                    if (orderBean.getOrderPintuanInfo() != null) {// 拼团
                        StatAgent.onEvent(getActivity(), "MyOrderList_clickCheckGroup");
                        // The group-buy page address is built by formatting a string resource with
                        // the group-buy id.
                        String url = getString(R.string.order_pintuan_url, orderBean.getOrderPintuanInfo().getId());
                        AppRouter.openBrowse(getActivity(), url);
                    } else {
                        AppRouter.openHome(getActivity(), true);
                    }
                    break;
            }
        }

        @Override
        public void onOrderReceiptClick(UserOrderBean orderBean) {
            UserOrderBean.OrderInvoiceInfo orderInvoiceInfo = orderBean.invoiceInfo;
            double totalMoneyFee = orderBean.money - orderBean.studyCardPayed; // 实付款 = 交易额 - 学习卡抵扣额度
            // With no invoice info at all, the receipt-making screen opens. For example, money 100
            // and studyCardPayed 30 pass 70 as both amount arguments.
            if (orderInvoiceInfo == null) {
                MakeReceiptActivity.start(getActivity(), orderBean.id, orderBean.money, totalMoneyFee, orderBean.studyCardPayed, totalMoneyFee, 1);
            } else {
                // Invoice states 0, 150, 300, 400 and 500 open the receipt-making screen. States
                // 50 and 100 open the detail screen with false, and 200 opens it with true.
                // Unlisted states do nothing.
                switch (orderInvoiceInfo.invoiceState) { // 收据状态
                    case 0:
                        MakeReceiptActivity.start(getActivity(), orderBean.id, orderBean.money, totalMoneyFee, orderBean.studyCardPayed, totalMoneyFee, 1);
                        break;
                    case 50:
                    case 100:
                        ReceiptDetailActivity.start(getActivity(), orderBean.id, false);
                        break;
                    case 150:
                        MakeReceiptActivity.start(getActivity(), orderBean.id, orderBean.money, totalMoneyFee, orderBean.studyCardPayed, totalMoneyFee, 1);
                        break;
                    case 200:
                        ReceiptDetailActivity.start(getActivity(), orderBean.id, true);
                        break;
                    case 300:
                    case 400:
                    case 500:
                        MakeReceiptActivity.start(getActivity(), orderBean.id, orderBean.money, totalMoneyFee, orderBean.studyCardPayed, totalMoneyFee, 1);
                        break;
                }
            }
        }

        // Starts tracking an order's countdown. The hasMessages check keeps a single tick chain: a
        // second chain would repaint rows twice per second.
        @Override
        public void refreshOrderPayRemain(long orderId) {
            if (remainOrderIds != null && !remainOrderIds.contains(orderId)) {
                remainOrderIds.add(Long.valueOf(orderId));
                if (!remainHandler.hasMessages(1)) {
                    remainHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }

        // Stops tracking an order. It builds a copy of the rows without that order, shows a
        // cancellation toast with its name, and posts the swap and full redraw to run later on the
        // main thread, outside this callback. The tick is cancelled once no ids remain.
        @Override
        public void removeOrderPayRemain(final long orderId) {
            if (remainOrderIds != null && remainOrderIds.contains(orderId)) {
                remainOrderIds.remove(Long.valueOf(orderId));
                List<UserOrderBean> orderBeans = adapter.getDatas();
                final List<UserOrderBean> resultOrderBeans = new ArrayList<>();
                resultOrderBeans.addAll(orderBeans);
                String orderName = "";
                if (resultOrderBeans.size() > 0) {
                    Iterator<UserOrderBean> iterator = resultOrderBeans.iterator();
                    while (iterator.hasNext()) {
                        UserOrderBean orderBean = iterator.next();
                        if (orderBean.id == orderId) {
                            orderName = orderBean.name;
                            iterator.remove();
                            break;
                        }
                    }
                }
                // The name stays empty when no row has that id or the row's name is empty. In that
                // case the rows are left unchanged and no toast is shown.
                if (!TextUtils.isEmpty(orderName)) {
                    ToastUtil.showMessage(getContext(), "订单" + orderName + "已取消");
                    pullLoadMoreRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setData(resultOrderBeans);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
            // This check also runs when the id was not tracked, so an empty list always cancels
            // any pending tick.
            if (remainOrderIds != null && remainOrderIds.size() <= 0) {
                remainHandler.removeMessages(1);
            }
        }
    };

    /**
     * Both pull actions check connectivity first. Offline, they only toast and clear the list's
     * busy state.
     */
    private PullLoadMoreRecyclerView.PullLoadMoreListener pullLoadMoreListener = new PullLoadMoreRecyclerView.PullLoadMoreListener() {
        @Override
        public void onRefresh() {
            if (NetworkUtils.isNetworkConnected(getContext())) {
                // A refresh starts again from page 0 through reloadOrderGroupList.
                reloadOrderGroupList();
            } else {
                ToastUtil.showMessage(getActivity(), getString(R.string.network_not_available_new));
                pullLoadMoreRecyclerView.setRefreshing(false);
            }
        }

        @Override
        public void onLoadMore() {
            if (NetworkUtils.isNetworkConnected(getContext())) {
                presenter.getNextOrderGroupList();
            } else {
                ToastUtil.showMessage(getActivity(), getString(R.string.network_not_available_new));
                // Load-more failing offline clears the refreshing state and marks the load-more
                // as completed.
                pullLoadMoreRecyclerView.setRefreshing(false);
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }
        }
    };

    /**
     * Resetting first means the refresh requests offset 0 and not the last load-more page.
     */
    private void reloadOrderGroupList() {
        presenter.reset();
        loadOrderGroupList(true);
    }


    /**
     * Public entry for reloading from outside the fragment, with the same reset-then-refresh
     * behaviour.
     */
    public void refreshOrderGroupList() {
        reloadOrderGroupList();
    }

    private void loadOrderGroupList(boolean isRefresh) {
        presenter.getOrderGroupListByType(orderGroupType, isRefresh);
    }

    @Override
    protected String getOrderTypeTitle() {
        // Any type other than 0, 1 or 2 falls through to the paid-orders title.
        switch (orderGroupType) {
            case 0:
                return "我的全部订单";
            case 1:
                return "我的待付款订单";
            case 2:
                return "我的已付款订单";
        }
        return "我的已付款订单";
    }

    /**
     * Must be called before onCreateView. A later change does not reach the presenter, which
     * copied the value there.
     */
    public void setOrderGroupType(int orderGroupType) {
        this.orderGroupType = orderGroupType;
    }
}
