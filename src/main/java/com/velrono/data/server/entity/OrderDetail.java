/*
 * Models an order's detail: amounts and state, study-card payment fields, shipping address,
 * delivery entries and purchased line items. The state and needExpress helpers each test single
 * integer codes. getDeliverTips combines each delivery entry's available flag, status and
 * arrivalTime into a shipping-time hint, and getInvoiceMoney subtracts the study-card part from
 * money.
 */
package com.velrono.data.server.entity;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.zaltenex.newclass.pay.data.entity.OrderPintuanInfo;
import com.zaltenex.newclass.pay.data.entity.UserOrderBean;

public class OrderDetail {

	public int id;
	public double oriMoney;
	public double money;
	public double payed;
	public int state;
	public String stateMsg;
	public int uid;
	public String name;
	public long createDate;
	public long updateDate;
	public double discMoney;
	public double freight;
	public int recommendMoney;    //实际支付金额
	public int lastState;
	public int categoryId;
	public int firstCategory;
	public int secondCategory;
	@SerializedName("pintuan")
	public OrderPintuanInfo mOrderPintuanInfo; //拼团订单信息
	public String buyOrderCode;

	//==========学习卡相关=========
	public double studyCardLimit; // 学习卡当前限制支付金额：0.00代表无限额，-1.00代表该订单不能使用本量化学习卡支付
	public double studyCardPayed; // 从学习卡里扣除的
	public double studyCardBalancePayed; //余额已支付金额
	public List<?> studyCards; // 使用的学习卡列表
	public List<Integer> catgIdList;//订单包含的商品所属范围数组,1:课程，2:讲座，3:直播，4:题库，5:资料，用于学习卡
	public int needExpress; //是否需要物流
	public List<String> giftList;//赠品信息
	//==========学习卡相关=========

	public AddressBean address; //收货地址，一般只有商品订单才有这个信息
	public List<DeliveryListBean> deliveryList; //物流信息列表
	public List<BuyOrderDetailListBean> buyOrderDetailList;
	public UserOrderBean.OrderInvoiceInfo invoiceInfo;

	public static class AddressBean {

		public String address;
		public String mobile;
		public String name;
		public String email;
		public String addressDetail;

		/**
		 * Puts addressDetail before address with no separator; a null part is appended as the text
		 * null by string concatenation.
		 */
		public String getFullAddress() {
			return addressDetail + address;
		}
	}

	public static class DeliveryListBean {

		public String name; //商品名
		public String deliveryType;
		public String deliveryNo;
		public int status;
		@SerializedName("arrival_time")
		public long arrivalTime;
		private int available; //是否可发货：0不可发货，1可发货
		@SerializedName("objId")
		public int id; //  学习卡使用
		@SerializedName("parentObjId")
		public int parentId;
		@SerializedName("rootObjId")
		public int rootId; //     rootObjId

		public int buyType; //以下是 学习卡需要的字段
		/*
		 * 0：正常课程，
		 1：套餐课程，（暂时和0当做一个处理）
		 2：套餐升级（目前是单个商品的升级包：截屏交互使用）
		 3：题库，
		 4：正常讲座，
		 5：正常直播。
		 4和5都是讲座，5是带回放视频的讲座
		 6: 资料，
		 7：纸质书，
		 8:按课时收费的大套餐，一级目录用作类目了
		*/
		public boolean isGift; //是否是 赠品

		/**
		 * 获取是否可以发货
		 *
		 * @return true：可以发货，false：不可以发货
		 */
		public boolean isAvailable() {
			return this.available == 1;
		}

		//			status （物流状态，发货状态） 0未发货，100待发货，200已发货
		public String getStatus() {
			// Codes other than 100 and 200 fall to the not-shipped label.
			switch (status) {
				case 100:
					return "待发货";
				case 200:
					return "已发货";
				default:
					return "未发货";
			}
		}
	}

	public static class BuyOrderDetailListBean {

		public int id;
		public double amount;
		public double oriPrice;
		public double price;
		public int goodsId;
		public int goodsGroupId;
		public String goodsName;
		public int buyOrderId;
		public int goodsType;
		// 学习卡需要的表示，详细看 DeliveryListBean 注释
		public int buyType;
		public int parentGoodsId;
		public int parentDetailId;
		public int state;
		public String stateMsg;
		public int categoryId;
		public double totalPrice;
		public double discPrice;
		public String alias;

		public long startTime; //商品上课开始时间(毫秒)
		public long endTime; //商品上课结束时间(毫秒)
		public boolean isRootPaperBook;        //当前纸质书是否是父节点
		public int firstCategory;
		public int secondCategory;

		/**
		 * 展示别名
		 */
		public String getShowName() {
			return this.alias;
		}

	}

	public OrderPintuanInfo getOrderPintuanInfo() {
		return mOrderPintuanInfo;
	}

	public boolean isUnPay() {
		//0.未支付，/150//待尾款
		return (state == 0 || state == 150);
	}

	/**
	 * 是否取消
	 */
	public boolean isCancel() {
		//50.已取消，
		return (state == 50);
	}

	/**
	 * 该订单是否需要物流
	 *
	 * @return true，需要发货
	 */
	public boolean isNeedtoDeliver() {
		return needExpress == 1;
	}

	/**
	 * 判断该订单的收货地址是否存在
	 *
	 * @return true，不存在
	 */
	public boolean isInvalidOrEmptyAddress() {
		// Only the recipient name is checked; phone and street fields are not looked at.
		if (address == null) {
			return true;
		}
		if (TextUtils.isEmpty(address.name)) {
			return true;
		}
		return false;
	}

	/**
	 * 获取发货时间提示
	 */
	public String getDeliverTips() {
		if (deliveryList != null) {
			if (deliveryList.size() > 0) {
				int isAvailableCount = 0;
				int deliverCount = 0; //发货数量，用作判断是否全部发货完成

				long notDeliveryTime = -1; //未发货中最小的发货时间，用作提示发货时间
				// One pass counts entries that can ship now and entries already shipped (status
				// 200), and tracks the earliest arrivalTime among entries that cannot ship yet.
				// Null entries are skipped but still count in deliveryList.size(), so a list
				// holding a null never reaches the all-shipped or all-available results.
				for (int i = 0; i < deliveryList.size(); i++) {
					DeliveryListBean data = deliveryList.get(i);
					if (data != null) {
						boolean isAvailable = data.isAvailable();
						if (isAvailable) {
							isAvailableCount++;   //立即发货数量
						} else {
							// The first unavailable entry sets notDeliveryTime even if its
							// arrivalTime is 0 or negative, while later entries replace it only
							// with a smaller positive time. For example, arrival times 0 then 5000
							// leave it at 0, and the later check then gives no dated hint.
							if (notDeliveryTime == -1) {
								notDeliveryTime = data.arrivalTime;
							} else {
								if (data.arrivalTime > 0) {    //未能发货的时间
									if (data.arrivalTime < notDeliveryTime) {
										notDeliveryTime = data.arrivalTime;
									}
								}
							}
						}
						if (data.status == 200) { //已发货
							deliverCount++;
						}
					}
				}

				Log.e("TAG", "OrderDetail getDeliverTips isAvailableCount:" + isAvailableCount + " deliverCount=" + deliverCount);

				//全部发货完成 不显示提示
				if (deliverCount == deliveryList.size()) {
					// All-shipped is checked before all-available, so when every entry is shipped
					// the hint is empty even if every entry is also available.
					return "";
				}

				//全部是：立即发货
				if (isAvailableCount == deliveryList.size()) {
					return "立即发货（预计3天内发货）";
				}

				//有常规发货时间
				if (notDeliveryTime > 0) {
					// Reached only when some entries are pending and a positive time was found.
					// The earliest pending time is formatted to year and month, worded as starting
					// when nothing ships now and as gradual shipping otherwise; with no positive
					// time the method falls through to the empty string.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
					String deliveryTime = sdf.format(new Date(notDeliveryTime));
					if (isAvailableCount == 0) {
						return "预计" + deliveryTime + "开始发货";

					} else {
						return "预计" + deliveryTime + "开始陆续发货";
					}
				}
			}
		}
		return "";
	}

	/**
	 * 开票金额：订单金额减去学习卡支付的部分
	 */
	public double getInvoiceMoney() {
		// For example, money 100.0 and studyCardPayed 30.0 give 70.0.
		return money - studyCardPayed;
	}
}
