/*
 * Binds one group's products to list rows, where each row shows either a compact shop header (type
 * "1") or a full product card (type "0") from the same inflated layout. Rows are recycled through
 * a cached ViewHolder, so every bind switches both sections' visibility explicitly. Tapping a full
 * card either opens the product URL through the globally configured item-click listener or opens a
 * BotProductDialog for the product. A confirmation from that dialog is passed to the listener
 * given by setListener, so setListener has to be called before a "block" card can be confirmed.
 */
package com.qiyukf.unicorn.ui.botproduct;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qiyukf.nim.uikit.ImageLoaderHelper;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornManager;
import com.qiyukf.unicorn.model.bot.product.Product;
import com.qiyukf.unicorn.model.bot.product.ProductGroup;

import java.util.List;

public final class ProductListAdapter extends BaseAdapter {

    Context context;

    /**
     * Taken from the group at construction and appended to by addProducts, so getCount and getView
     * always read the current contents of this one list.
     */
    private List<Product> products;

    /**
     * Receives the product confirmed in a BotProductDialog opened from a "block" card; it is read
     * only at confirm time.
     */
    BotProductDialog.OnProductConfirmListener listener;

    public ProductListAdapter(Context context, ProductGroup group) {
        super();
        this.products = group.getProducts();
        this.context = context;
    }

    /**
     * Positions come straight from the list, so an index outside 0..size-1 throws from List.get.
     */
    private Product getProduct(int position) {
        return products.get(position);
    }

    public void setListener(BotProductDialog.OnProductConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * New items go after the existing ones, so the positions and ids of rows already shown stay
     * the same.
     */
    public void addProducts(List<Product> products) {
        this.products.addAll(products);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; appending items never changes the id of an earlier row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation and view lookup happen once per new row view; recycled views reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ysf_item_bot_product_list, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        final Product product = getProduct(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Both sections are set on every bind because a recycled view may still show the other row
        // type's layout.
        if ("1".equals(product.getType())) {
            holder.shopParent.setVisibility(View.VISIBLE);
            holder.infoParent.setVisibility(View.GONE);
            holder.shopName.setText(product.getTitle());
            // With no image URL the image is hidden instead of keeping a picture left over from a
            // recycled row.
            if (TextUtils.isEmpty(product.getImageUrl())) {
                holder.shopImage.setVisibility(View.GONE);
            } else {
                // The view size may still be 0 when the row is first laid out.
                ImageLoaderHelper.loadImage(product.getImageUrl(), holder.shopImage, holder.shopImage.getWidth(),
                        holder.shopImage.getHeight());
                holder.shopImage.setVisibility(View.VISIBLE);
            }
        } else if ("0".equals(product.getType())) {
            holder.shopParent.setVisibility(View.GONE);
            holder.infoParent.setVisibility(View.VISIBLE);
            holder.shopName.setText(product.getTitle());
            if (!TextUtils.isEmpty(product.getImageUrl())) {
                ImageLoaderHelper.loadImage(product.getImageUrl(), holder.detailImage, holder.detailImage.getWidth(),
                        holder.detailImage.getHeight());
                holder.detailImage.setVisibility(View.VISIBLE);
            } else {
                holder.detailImage.setVisibility(View.GONE);
            }
            holder.detailTitle.setText(product.getTitle());
            holder.detailMoney.setText(product.getPrice());
            holder.detailSku.setText(product.getSku());
            holder.detailStatus.setText(product.getStatus());
            holder.detailInfo.setText(product.getInfo());

            // The click listener is replaced on every bind so that it captures this row's product
            // rather than one from a recycled row. Action types other than "url" and "block" do
            // nothing.
            holder.infoParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("url".equals(product.getActionType())) {
                        UnicornManager.getOptions().onMessageItemClickListener.onURLClicked(context, product.getUrl());

                    } else if ("block".equals(product.getActionType())) {
                        // A new dialog is created on each tap, holding the tapped product.
                        final BotProductDialog dialog = new BotProductDialog(context);
                        dialog.setProduct(product);
                        dialog.setConfirmListener(new BotProductDialog.OnProductConfirmListener() {
                            @Override
                            public void onConfirm(com.qiyukf.unicorn.model.message.bot.Product confirmed) {
                                // Relays the confirmed product, which has the message-model
                                // Product type rather than the list-model one, and then closes the
                                // dialog.
                                listener.onConfirm(confirmed);
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the views looked up once per inflated row so that getView does not search the view
     * tree again.
     */
    protected final class ViewHolder {

        private ImageView shopImage;

        private TextView shopName;

        private ImageView detailImage;

        private TextView detailTitle;

        private TextView detailMoney;

        private TextView detailSku;

        private TextView detailInfo;

        private TextView detailStatus;

        private RelativeLayout infoParent;

        private LinearLayout shopParent;

        public ViewHolder(View contentView) {
            shopImage = contentView.findViewById(R.id.ysf_iv_item_bot_product_shop_img);
            shopName = contentView.findViewById(R.id.ysf_iv_item_bot_product_shop_name);
            detailImage = contentView.findViewById(R.id.ysf_iv_bot_product_detail_img);
            detailTitle = contentView.findViewById(R.id.ysf_tv_bot_product_detail_title);
            detailMoney = contentView.findViewById(R.id.ysf_tv_bot_product_detail_money);
            detailSku = contentView.findViewById(R.id.ysf_tv_bot_product_detail_sku);
            detailInfo = contentView.findViewById(R.id.ysf_tv_bot_product_detail_info);
            detailStatus = contentView.findViewById(R.id.ysf_tv_bot_product_detail_status);
            infoParent = contentView.findViewById(R.id.ysf_item_bot_product_info_parent);
            shopParent = contentView.findViewById(R.id.ysf_ll_bot_product_shop_parent);
        }
    }
}
