// Stand-in for the unserved Qiyu customer-service SDK: an order's details as a robot sends them.
package com.qiyukf.unicorn.protocol.attach.bot.receive;

import com.qiyukf.unicorn.message.model.CustomAttachment;

import java.util.List;

public class OrderDetailAttachment extends CustomAttachment {
    private String label;
    private String status;
    private String person;
    private String address;
    private String orderTitle;
    private List<String> orderItems;
    private String url;

    public String getLabel() { return label; }
    public String getStatus() { return status; }
    public String getPerson() { return person; }
    public String getAddress() { return address; }
    public String getOrderTitle() { return orderTitle; }
    public List<String> getOrderItems() { return orderItems; }
    public String getUrl() { return url; }
}
