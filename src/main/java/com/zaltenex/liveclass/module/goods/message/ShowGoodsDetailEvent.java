/*
 * Posted by the floating goods button; GoodsPresenter answers by opening the goods list.
 */
package com.zaltenex.liveclass.module.goods.message;

import com.zaltenex.liveclass.base.event.BaseEvent;

public class ShowGoodsDetailEvent extends BaseEvent {
}
