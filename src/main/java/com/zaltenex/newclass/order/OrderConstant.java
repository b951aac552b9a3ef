package com.zaltenex.newclass.order;

/** Values the order module keeps while the app runs. */
public class OrderConstant {
    /** How invoices are issued, from the goods dictionary ("2": on the invoice page); empty until fetched. */
    public static String invoiceWay;
}
