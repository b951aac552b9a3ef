/*
 * Checks the delivery tip that CartGroupPrice.getBooksDeliverTips builds from a cart group's
 * books. book() makes a book with only its stock flag and arrival time set. tips() puts the books
 * into the bookInfo list of a fresh CartGroupPrice and returns its tip. month() builds the
 * expected year-and-month text with SimpleDateFormat, which uses the JVM's default time zone.
 */
package com.zaltenex.newclass.pay.data.entity;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartGroupPriceTest {

    private static CartGroupInfo.BookInfoBean book(boolean available, long arrival) {
        CartGroupInfo.BookInfoBean book = new CartGroupInfo.BookInfoBean();
        // Stock is held as an int flag: 1 for in stock, 0 for not.
        book.setAvailable(available ? 1 : 0);
        book.setArrival_time(arrival);
        return book;
    }

    private static String tips(CartGroupInfo.BookInfoBean... books) {
        CartGroupPrice price = new CartGroupPrice();
        price.bookInfo = new ArrayList<>(Arrays.asList(books));
        return price.getBooksDeliverTips();
    }

    private static String month(long time) {
        return new SimpleDateFormat("yyyy年MM月").format(new Date(time));
    }

    @Test
    public void booksAllInStockShipAtOnce() {
        assertEquals("立即发货（预计3天内发货）", tips(book(true, 0), book(true, 0)));
    }

    @Test
    public void booksOutOfStockShipFromTheEarliestArrival() {
        long early = 1_700_000_000_000L;
        // Ninety days in milliseconds is longer than any month, so the two arrivals always fall in
        // different months. The later book is listed first, so the tip must take the earliest
        // arrival, not the first book.
        long late = early + 90L * 24 * 3600 * 1000;
        assertEquals("预计" + month(early) + "开始发货", tips(book(false, late), book(false, early)));
        // With one book in stock and one out, the wording changes to the gradual one, still dated
        // by the missing book's arrival.
        assertEquals("预计" + month(early) + "开始陆续发货", tips(book(true, 0), book(false, early)));
    }

    @Test
    public void noBooksOrNoKnownArrivalGiveNoTips() {
        assertEquals("", tips());
        // An out-of-stock book whose arrival is 0 has no known date and gives an empty tip, the
        // same as an empty list.
        assertEquals("", tips(book(false, 0)));
    }
}
