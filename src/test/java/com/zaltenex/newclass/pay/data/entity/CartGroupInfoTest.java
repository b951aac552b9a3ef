/*
 * Exercises the cart computations on plain beans built here: total price, joined ids, tags, and
 * how paired and detail goods are linked back to their cart entry. Each entry holds one goods with
 * its own id, price and alias, and a cart is a list of entries in the order given.
 */
package com.zaltenex.newclass.pay.data.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zaltenex.newclass.pay.data.entity.CartGroupInfo.CartInfoBean;
import com.zaltenex.newclass.pay.data.entity.CartGroupInfo.CartInfoBean.CartListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartGroupInfoTest {

    /**
     * Entry with a cart id, a goods id and an amount; the goods name comes from its id.
     */
    private static CartListBean entry(int cartId, int goodsId, int amount, double price, String alias) {
        CartListBean entry = new CartListBean();
        entry.id = cartId;
        entry.goodsId = goodsId;
        entry.amount = amount;
        entry.goods = new CartListBean.GoodsBean();
        entry.goods.id = goodsId;
        entry.goods.price = price;
        entry.goods.alias = alias;
        entry.goods.name = "goods " + goodsId;
        return entry;
    }

    private static CartInfoBean cart(CartListBean... entries) {
        CartInfoBean cart = new CartInfoBean();
        cart.cartList = new ArrayList<>(Arrays.asList(entries));
        return cart;
    }

    @Test
    public void priceIsAmountTimesUnitPriceOverAllEntries() {
        CartInfoBean cart = cart(entry(5, 101, 2, 99.5, "a"), entry(9, 102, 1, 10, ""));
        // 2 × 99.5 + 1 × 10 = 209.0; ids are joined with commas in list order, and the name comes
        // from the first entry.
        assertEquals(209.0, cart.getGoodsPrice(), 1e-9);
        assertEquals("5,9", cart.getCartIds());
        assertEquals("101,102", cart.getGoodsIds());
        assertEquals("goods 101", cart.getGoodsName());
    }

    @Test
    public void anEmptyCartHasNoIdsAndNoPrice() {
        CartInfoBean cart = cart();
        // With no entries the id string is null rather than empty, while the name is an empty
        // string and the price is 0.
        assertNull(cart.getCartIds());
        assertEquals(0, cart.getGoodsPrice(), 0);
        assertEquals("", cart.getGoodsName());
    }

    @Test
    public void tagsAreTheFirstThreeNonEmptyAliases() {
        CartInfoBean cart = cart(entry(1, 1, 1, 1, "a"), entry(2, 2, 1, 1, ""), entry(3, 3, 1, 1, "b"),
                entry(4, 4, 1, 1, "c"), entry(5, 5, 1, 1, "d"));
        // Aliases a, empty, b, c, d: the empty one is skipped and only the first three of the rest
        // are kept.
        assertEquals(Arrays.asList("a", "b", "c"), cart.getTags());
    }

    @Test
    public void onlySignProxyPairsAreMappedToTheFlag() {
        CartListBean entry = entry(7, 300, 1, 1, "");
        CartListBean.GoodsBean proxy = new CartListBean.GoodsBean();
        proxy.id = 31;
        proxy.bSignProxyServiceGoods = 1;
        CartListBean.GoodsBean plain = new CartListBean.GoodsBean();
        plain.id = 32;
        entry.goods.goodsPairsList = new ArrayList<>(Arrays.asList(proxy, plain));

        // Only the pair with bSignProxyServiceGoods set to 1 gets a map entry, keyed by its goods
        // id 31.
        LinkedHashMap<Integer, Integer> map = entry.getPairsSignProxyHashmap(1);
        assertEquals(1, map.size());
        assertEquals(Integer.valueOf(1), map.get(31));

        // Stamps each pair with the entry's goods id 300 as its parent and with the cart id passed
        // in, 7.
        entry.getGoodsPairsList(7);
        assertEquals(300, plain.parentGoodsId);
        assertEquals(7, plain.cartId);
    }

    @Test
    public void giftsAreTheBuyType2DetailsLinkedToTheirEntry() {
        CartListBean entry = entry(7, 300, 1, 1, "");
        CartListBean.CartDetailBean gift = new CartListBean.CartDetailBean();
        gift.buyType = 2;
        gift.goods = new CartListBean.GoodsBean();
        CartListBean.CartDetailBean proxy = new CartListBean.CartDetailBean();
        proxy.buyType = 4;
        proxy.goods = new CartListBean.GoodsBean();
        entry.cartDetailList = new ArrayList<>(Arrays.asList(gift, proxy));

        // Only the buyType 2 detail's goods counts as a gift, and fetching the list also sets its
        // parent goods id to 300; the buyType 4 detail is what getSignProxyCartDetailBeanList
        // returns.
        assertEquals(Arrays.asList(gift.goods), cart(entry).getGiftList());
        assertEquals(300, gift.goods.parentGoodsId);
        assertEquals(Arrays.asList(proxy), entry.getSignProxyCartDetailBeanList());
    }
}
