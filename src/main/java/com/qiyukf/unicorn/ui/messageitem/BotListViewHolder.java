/*
 * Shows an order-list bot message as an inline list of orders, each followed by its goods, and can
 * open a bottom popup that lists the same orders and loads more pages by pull-up. Tapping the
 * footer builds the popup, fills a second adapter from the message and registers a
 * custom-notification observer. onLoadMore sends an "order_list" bot request and sets
 * orderListPending once the send succeeds. The observer then appends the reply's orders and
 * updates botId/botName for the next page. Dismissing the popup unregisters the observer and
 * clears the pending flag. Tapping a goods row, inline or in the popup, either opens its URL or
 * sends an order question.
 */
package com.qiyukf.unicorn.ui.messageitem;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.system.ScreenUtils;
import com.qiyukf.basesdk.utils.system.ToastUtils;
import com.qiyukf.nim.uikit.ImageLoaderHelper;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.MsgServiceObserve;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornManager;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.helper.NotificationHelper;
import com.qiyukf.unicorn.model.msg.attach.bot.QuestionSource;
import com.qiyukf.unicorn.model.msg.attach.bot.send.OrderQuestionAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.BotNotificationAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.BotRequestAttachment;
import com.qiyukf.unicorn.protocol.attach.bot.receive.OrderListAttachment;
import com.qiyukf.unicorn.utils.WindowUtils;
import com.qiyukf.unicorn.widget.pulltorefresh.PullToRefreshLayout;
import com.qiyukf.unicorn.widget.pulltorefresh.PullableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class BotListViewHolder extends BaseMessageViewHolder implements View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener, PullToRefreshLayout.OnLoadMoreListener {

    private TextView title;
    private ListView listView;
    private View footer;
    private TextView footerText;
    private BotListAdapter adapter;

    /**
     * Popup views are looked up again each time the footer opens a new popup, so they always refer
     * to the most recent popup.
     */
    private PopupWindow popupWindow;
    private View placeholderView;
    private View closeView;
    private PullToRefreshLayout pullRefreshLayout;
    private PullableListView popupListView;
    private BotListAdapter popupAdapter;
    /**
     * Bot to ask for the next page; seeded from the message when the popup opens and replaced by
     * each reply that still carries load-more info.
     */
    private String botId;
    private String botName;
    /**
     * True only after a load-more request was sent with code 200 and before its reply arrives or
     * the popup is dismissed; the observer ignores notifications while it is false.
     */
    private boolean orderListPending;
    /**
     * Acts only on Ysf-session notifications whose bot payload is an OrderListAttachment, and
     * clears the pending flag first so a second matching notification for the same request is
     * ignored.
     */
    private Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            if (orderListPending && notification.getSessionType() == SessionTypeEnum.Ysf) {
                if (notification.getAttachment() instanceof BotNotificationAttachment) {
                    BotNotificationAttachment customAttachment = (BotNotificationAttachment) notification.getAttachment();
                    if (customAttachment.getPayload() instanceof OrderListAttachment) {
                        orderListPending = false;
                        final OrderListAttachment listAttachment = (OrderListAttachment) customAttachment.getPayload();
                        // A reply without load-more info, or with no orders, is the last page: its
                        // orders, if any, are appended and further pull-up loading is turned off.
                        if (listAttachment.getLoadMoreInfo() == null || listAttachment.getOrders().isEmpty()) {
                            popupAdapter.addItems(listAttachment.getOrders());
                            popupAdapter.notifyDataSetChanged();
                            popupListView.setCanLoadMore(false);
                            pullRefreshLayout.loadMoreFinish(2);
                        } else {
                            // Otherwise the reply tells which bot serves the next page, and
                            // loading stays enabled.
                            botId = listAttachment.getLoadMoreInfo().getBotId();
                            botName = listAttachment.getLoadMoreInfo().getBotName();
                            popupAdapter.addItems(listAttachment.getOrders());
                            popupAdapter.notifyDataSetChanged();
                            pullRefreshLayout.loadMoreFinish(0);
                        }
                    }
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.ysf_message_item_bot_list;
    }

    @Override
    protected void findViews() {
        title = (TextView) findViewById(R.id.ysf_tv_bot_list_title);
        listView = (ListView) findViewById(R.id.ysf_lv_bot_list);
        footer = findViewById(R.id.ysf_bot_footer_layout);
        footerText = (TextView) findViewById(R.id.ysf_bot_footer_text);
        adapter = new BotListAdapter();
    }

    @Override
    public void onClick(View v) {
        if (v == footerText) {
            // Nothing opens while the service reports the bot as unavailable.
            if (getHost().getService().checkBotAvailable() == false) {
                return;
            }
            // A new PopupWindow is created on every footer tap; it is focusable but not
            // outside-touchable, so it is closed through the close view, the placeholder view or a
            // popup item click.
            popupWindow = new PopupWindow(context);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            // Height is 80% of the screen, e.g. a 2000px screen gives 1600.
            popupWindow.setHeight((int) (ScreenUtils.getScreenHeight() * 0.8));
            popupWindow.setContentView(LayoutInflater.from(context).inflate(R.layout.ysf_popup_window_bot_list, null));
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(this);
            popupWindow.setAnimationStyle(R.style.ysf_dialog_window_animation_style);
            // The context must be an Activity, since the popup anchors to its content view and the
            // window is dimmed to alpha 0.3 until onDismiss restores it.
            View parent = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            WindowUtils.setWindowAlpha(((Activity) context).getWindow(), 0.3f);

            placeholderView = popupWindow.getContentView().findViewById(R.id.ysf_bot_list_placeholder);
            TextView popupTitle = (TextView) popupWindow.getContentView().findViewById(R.id.ysf_bot_list_title);
            closeView = popupWindow.getContentView().findViewById(R.id.ysf_bot_list_close);
            pullRefreshLayout = (PullToRefreshLayout) popupWindow.getContentView().findViewById(R.id.ysf_ptr_layout_bot_list);
            popupListView = (PullableListView) popupWindow.getContentView().findViewById(R.id.ysf_lv_bot_list);
            popupTitle.setText(R.string.ysf_bot_order_list_title);
            placeholderView.setOnClickListener(this);
            closeView.setOnClickListener(this);
            popupListView.setOnItemClickListener(this);

            // The footer listener is only set when the message has load-more info, so
            // getLoadMoreInfo is non-null on this path.
            OrderListAttachment attachment = (OrderListAttachment) message.getAttachment();
            botId = attachment.getLoadMoreInfo().getBotId();
            botName = attachment.getLoadMoreInfo().getBotName();
            // The popup adapter is kept across openings, but replaceItems resets it to this
            // message's first page, so earlier loaded pages are dropped.
            if (popupAdapter == null) {
                popupAdapter = new BotListAdapter();
            }
            popupAdapter.replaceItems(attachment.getOrders());
            popupListView.setAdapter(popupAdapter);
            popupListView.setCanLoadMore(true);
            pullRefreshLayout.setOnLoadMoreListener(this);
            // The observer stays registered only while the popup is shown; onDismiss removes it.
            observeNotification(true);
            getHost().getService().onBotListShown();
        } else if (v == closeView || v == placeholderView) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // Runs for every way the popup closes, restoring full window alpha and dropping any reply
        // still pending.
        WindowUtils.setWindowAlpha(((Activity) context).getWindow(), 1f);
        observeNotification(false);
        orderListPending = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only goods rows are enabled in BotListAdapter, so the clicked item is a Goods.
        OrderListAttachment.Order.Goods item = (OrderListAttachment.Order.Goods) parent.getAdapter().getItem(position);
        if (item.getUrl() != null) {
            OnMessageItemClickListener clickListener = UnicornManager.getOptions().onMessageItemClickListener;
            if (clickListener != null) {
                clickListener.onURLClicked(context, item.getUrl());
            }
        } else {
            // A goods row with no URL becomes a question: its text, plus target and params in a
            // QuestionSource, is sent as a custom message in this message's Ysf session.
            OrderQuestionAttachment textAttachment = new OrderQuestionAttachment();
            textAttachment.setContent(item.getText());
            QuestionSource mixReplyAttachment = new QuestionSource();
            mixReplyAttachment.setTarget(item.getTarget());
            mixReplyAttachment.setParams(item.getParams());
            mixReplyAttachment.setQuestion(textAttachment.getContent());
            textAttachment.setQuestionSource(mixReplyAttachment);

            IMMessage message = MessageBuilder.createCustomMessage(this.message.getSessionId(), SessionTypeEnum.Ysf, textAttachment);
            getHost().getService().sendMessage(message);
        }
        // Clicks in the inline list leave the popup alone; clicks in the popup close it, which
        // also triggers the onDismiss cleanup.
        if (parent == popupListView) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected final void bindMessage() {
        OrderListAttachment attachment = (OrderListAttachment) message.getAttachment();
        title.setText(attachment.getLabel());
        adapter.replaceItems(attachment.getOrders());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The footer appears only with load-more info and at least 3 orders; e.g. 2 orders hide
        // it, so the popup cannot be opened for short lists.
        if (attachment.getLoadMoreInfo() == null || attachment.getOrders().size() < 3) {
            new OrderListAttachment.LoadMoreInfo();
            footer.setVisibility(View.GONE);
        } else {
            footer.setVisibility(View.VISIBLE);
            footerText.setText(attachment.getLoadMoreInfo().getLabel());
            footerText.setOnClickListener(this);
        }
    }

    @Override
    public final void onLoadMore() {
        // A session id of 0 for this message's session ends the load at once with a toast, and no
        // request is sent.
        if (UnicornManager.getSessionManager().getSessionId(message.getSessionId()) == 0L) {
            pullRefreshLayout.loadMoreFinish(1);
            ToastUtils.showToast(R.string.ysf_bot_load_more_disabled);
            return;
        }
        BotRequestAttachment request = new BotRequestAttachment();
        request.setBotId(botId);
        request.setBotName(botName);
        request.setType("order_list");
        // Only the send result is handled here; the orders themselves arrive later through
        // notificationObserver.
        NotificationHelper.sendNotification(request, this.message.getSessionId(), false).setCallback(new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object result, Throwable exception) {
                if (code == 200) {
                    orderListPending = true;
                } else {
                    orderListPending = false;
                    pullRefreshLayout.loadMoreFinish(1);
                }
            }
        });
    }

    private void observeNotification(boolean enable) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, enable);
    }

    /**
     * Flattens orders into one list of Order headers each followed by its Goods; e.g. order A with
     * goods a1, a2 and order B with b1 give [A, a1, a2, B, b1], count 5. addItems appends, so
     * loaded pages join the end.
     */
    private static final class BotListAdapter extends BaseAdapter {

        private List<Object> items = new ArrayList<>();

        public final void replaceItems(List<OrderListAttachment.Order> items) {
            this.items.clear();
            addItems(items);
        }

        public final void addItems(List<OrderListAttachment.Order> items) {
            for (int i = 0; i < items.size(); i++) {
                OrderListAttachment.Order orderHeader = items.get(i);
                this.items.add(orderHeader);
                this.items.addAll(orderHeader.getGoods());
            }
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        /**
         * Headers are not clickable, which keeps onItemClick's Goods cast valid.
         */
        @Override
        public final boolean isEnabled(int position) {
            return items.get(position) instanceof OrderListAttachment.Order.Goods;
        }

        /**
         * Type 0 is a header and 1 is goods; with the view type count of 2, ListView only recycles
         * a convertView of the same type, so the getTag casts in getView match.
         */
        @Override
        public final int getItemViewType(int position) {
            return items.get(position) instanceof OrderListAttachment.Order ? 0 : 1;
        }

        @Override
        public final int getViewTypeCount() {
            return 2;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == 0) {
                OrderHeaderViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ysf_view_holder_order_list_order_header, null);
                    holder = new OrderHeaderViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (OrderHeaderViewHolder) convertView.getTag();
                }
                holder.bind((OrderListAttachment.Order) items.get(position), position == 0);
            } else if (type == 1) {
                GoodsViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ysf_view_holder_order_list_goods, null);
                    holder = new GoodsViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (GoodsViewHolder) convertView.getTag();
                }
                // In the example [A, a1, a2, B, b1], a2 is followed by header B, so nextIsHeader
                // is true; b1 is last, so isLast is true.
                boolean nextIsHeader = position < items.size() - 1 && items.get(position + 1) instanceof OrderListAttachment.Order;
                holder.bind((OrderListAttachment.Order.Goods) items.get(position), position == items.size() - 1, nextIsHeader);
            }
            return convertView;
        }

        private static final class OrderHeaderViewHolder {

            private View content;
            private View divider;
            private TextView shopName;
            private TextView state;

            public OrderHeaderViewHolder(View view) {
                content = view.findViewById(R.id.ysf_order_list_order_header_content);
                divider = view.findViewById(R.id.ysf_order_list_header_divider);
                shopName = (TextView) view.findViewById(R.id.ysf_tv_order_shop_name);
                state = (TextView) view.findViewById(R.id.ysf_tv_order_state);
            }

            public final void bind(OrderListAttachment.Order orderHeader, boolean isFirst) {
                shopName.setText(orderHeader.getShopName());
                state.setText(orderHeader.getState());
                // The first header has no top padding and no divider; later headers get 10dp
                // padding and a visible divider that separates them from the order above.
                content.setPadding(0, isFirst ? 0 : ScreenUtils.dpToPx(10), 0, 0);
                divider.setVisibility(isFirst ? View.GONE : View.VISIBLE);
            }
        }

        private static final class GoodsViewHolder {

            private ImageView icon;
            private TextView name;
            private TextView sku;
            private TextView price;
            private TextView count;
            private TextView state;
            private View divider;

            public GoodsViewHolder(View view) {
                icon = (ImageView) view.findViewById(R.id.ysf_iv_goods_img);
                name = (TextView) view.findViewById(R.id.ysf_tv_goods_name);
                sku = (TextView) view.findViewById(R.id.ysf_tv_goods_sku);
                price = (TextView) view.findViewById(R.id.ysf_tv_goods_price);
                count = (TextView) view.findViewById(R.id.ysf_tv_goods_count);
                state = (TextView) view.findViewById(R.id.ysf_tv_goods_state);
                divider = view.findViewById(R.id.ysf_v_order_list_goods_divider);
            }

            /**
             * The divider is hidden on the last row, and spans the full width (no padding) when
             * the next row starts a new order; otherwise it is inset 10dp on both sides.
             */
            public final void bind(OrderListAttachment.Order.Goods goods, boolean isLast, boolean isHeaderLeft) {
                int size = ScreenUtils.dpToPx(60);
                ImageLoaderHelper.loadImage(goods.getImageUrl(), icon, size, size);
                name.setText(goods.getName());
                sku.setText(goods.getSku());
                price.setText(goods.getPrice());
                count.setText(goods.getCount());
                state.setText(goods.getState());
                divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
                int padding = isHeaderLeft ? 0 : ScreenUtils.dpToPx(10);
                divider.setPadding(padding, 0, padding, 0);
            }
        }
    }
}
