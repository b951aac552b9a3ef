// Stand-in for the unserved Qiyu customer-service SDK: the user's orders with their goods, as a robot sends them.
package com.qiyukf.unicorn.protocol.attach.bot.receive;

import com.qiyukf.unicorn.message.model.CustomAttachment;

import java.util.ArrayList;
import java.util.List;

public class OrderListAttachment extends CustomAttachment {
    private String label;
    private List<Order> orders = new ArrayList<>();
    private LoadMoreInfo loadMoreInfo;

    public String getLabel() { return label; }
    public List<Order> getOrders() { return orders; }
    public LoadMoreInfo getLoadMoreInfo() { return loadMoreInfo; }

    public static class LoadMoreInfo {
        private String botId;
        private String botName;
        private String label;

        public String getBotId() { return botId; }
        public String getBotName() { return botName; }
        public String getLabel() { return label; }
    }

    public static class Order {
        private String shopName;
        private String state;
        private List<Goods> goods = new ArrayList<>();

        public String getShopName() { return shopName; }
        public String getState() { return state; }
        public List<Goods> getGoods() { return goods; }

        public static class Goods {
            private String url, text, target, params, imageUrl, name, sku, price, count, state;

            public String getUrl() { return url; }
            public String getText() { return text; }
            public String getTarget() { return target; }
            public String getParams() { return params; }
            public String getImageUrl() { return imageUrl; }
            public String getName() { return name; }
            public String getSku() { return sku; }
            public String getPrice() { return price; }
            public String getCount() { return count; }
            public String getState() { return state; }
        }
    }
}
