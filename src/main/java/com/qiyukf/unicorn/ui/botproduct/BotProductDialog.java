/*
 * Shows one product's image, title, price, sku, status and info in a non-cancelable dialog whose
 * views are all found and wired once in the constructor. setProduct fills those views, or
 * dismisses the dialog when given null. setConfirmListener registers who receives the product when
 * the confirm button is tapped. The cancel button dismisses the dialog, while the confirm button
 * only forwards the current product to the listener and leaves the dialog open. onCreate then
 * sizes the window to full width, content height, centred.
 */
package com.qiyukf.unicorn.ui.botproduct;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.nim.uikit.ImageLoaderHelper;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.model.message.bot.Product;
import com.qiyukf.unicorn.theme.ThemeManager;

/**
 * Bot商品详情弹窗
 */
public final class BotProductDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional; while it is null, tapping the confirm button has no effect.
     */
    private OnProductConfirmListener confirmListener;
    private Context context;
    private ImageView image;
    private TextView titleText; // 标题
    private TextView moneyText; // 价格
    private TextView skuText; // 规格
    private TextView statusText; // 状态
    private TextView infoText; // 信息
    private TextView cancelButton; // 取消按钮
    private TextView doneButton; // 确认按钮
    /**
     * Last value passed to setProduct, handed back unchanged on confirm.
     */
    private Product product;
    private View rootView;

    public BotProductDialog(Context context) {
        super(context, R.style.ysf_popup_dialog_style);
        this.context = context;

        rootView = LayoutInflater.from(context).inflate(R.layout.ysf_dialog_bot_product_detail, null);
        setContentView(rootView);

        // Back key and outside taps cannot close the dialog; only the cancel button, or
        // setProduct(null), dismisses it.
        setCancelable(false);
        image = (ImageView) rootView.findViewById(R.id.ysf_iv_bot_product_detail_img);
        titleText = (TextView) rootView.findViewById(R.id.ysf_tv_bot_product_detail_title);
        moneyText = (TextView) rootView.findViewById(R.id.ysf_tv_bot_product_detail_money);
        skuText = (TextView) rootView.findViewById(R.id.ysf_tv_bot_product_detail_sku);
        infoText = (TextView) rootView.findViewById(R.id.ysf_tv_bot_product_detail_info);
        statusText = (TextView) rootView.findViewById(R.id.ysf_tv_bot_product_detail_status);
        cancelButton = (TextView) rootView.findViewById(R.id.ysf_tv_dialog_bot_product_detail_cancel);
        doneButton = (TextView) rootView.findViewById(R.id.ysf_tv_dialog_bot_product_detail_done);

        // Both buttons share this dialog's onClick, which tells them apart by view id.
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        // 主题
        ThemeManager.getInstance().applyTheme(doneButton);

    }

    /**
     * A null product is stored and the dialog dismissed, leaving the views with whatever they
     * showed before.
     */
    public void setProduct(Product product) {
        this.product = product;
        if (product == null) {
            dismiss();
            return;
        }
        if (!TextUtils.isEmpty(product.getImage())) { // 商品图片
            // The view's current width and height are passed as the target size for loading the
            // image.
            ImageLoaderHelper.displayImage(product.getImage(), image, image.getWidth(), image.getHeight());
            image.setVisibility(View.VISIBLE);
        } else {
            // With no image URL, the image view is GONE, so it takes no space.
            image.setVisibility(View.GONE);
        }
        titleText.setText(product.getTitle());
        moneyText.setText(product.getMoney());
        skuText.setText(product.getSku());
        statusText.setText(product.getStatus());
        infoText.setText(product.getInfo());

    }

    public void setConfirmListener(OnProductConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the dialog; confirm does not close it, so closing after confirm is up to
        // the listener.
        if (v.getId() == R.id.ysf_tv_dialog_bot_product_detail_cancel) {
            dismiss();
        } else if (v.getId() == R.id.ysf_tv_dialog_bot_product_detail_done) {
            if (confirmListener != null) {
                confirmListener.onConfirm(product);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs when the dialog is first created and overrides the style's window size: width
        // MATCH_PARENT, height WRAP_CONTENT, centred.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    public interface OnProductConfirmListener {

        void onConfirm(Product product);
    }
}
