/*
 * Base view holder for a message bubble made of an optional header text, a vertical list of
 * tappable item rows and an optional footer text. Subclasses supply the header, items and footer,
 * how each item's text is bound and what a tap does. inflateContentView finds the views and sets
 * header and footer colors once, and bindContentView fills them on each bind. Colors, text size
 * and bubble backgrounds come from the global UICustomization when it sets them, and from built-in
 * resources otherwise. Dividers are shown only between sections that are actually visible.
 */
package com.qiyukf.unicorn.ui.bubble;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.basesdk.util.text.FileMd5Util;
import com.qiyukf.nim.uikit.session.emoji.EmojiParser;
import com.qiyukf.nim.uikit.session.helper.LinkTouchListener;
import com.qiyukf.nim.uikit.session.helper.LinkifyHelper;
import com.qiyukf.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornManager;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.theme.ThemeManager;
import com.qiyukf.unicorn.util.RichTextHelper;

import java.util.List;

public abstract class ClickableListHolder<T> extends MsgViewHolderBase {
    protected LinearLayout contentLayout;
    private View headerView;
    private TextView headerText;
    private View headerDivider;
    private LinearLayout itemContainer;
    private View footerView;
    private TextView footerText;
    private View footerDivider;

    /**
     * Called once per row after the text size is applied. The base class then sets the text color
     * and enabled state itself.
     */
    protected abstract void bindItemText(TextView textView, T t);

    /**
     * Rich text type passed with the header when isHeaderRichText returns true, and ignored
     * otherwise.
     */
    protected int getHeaderRichTextType() {
        return 0;
    }

    protected abstract String getFooterText();

    protected abstract List<T> getItems();

    protected abstract String getHeaderText();

    protected boolean isHeaderRichText() {
        return false;
    }

    protected boolean isFooterRichText() {
        return false;
    }

    protected abstract void onItemClicked(T t);

    /**
     * A textMsgSize of 0 or less counts as unset and leaves the view's own size.
     */
    private static void applyTextSize(TextView textView) {
        UICustomization customization = UnicornManager.getOptions().uiCustomization;
        if (customization != null) {
            float textSize = customization.textMsgSize;
            if (textSize > 0.0f) {
                textView.setTextSize(textSize);
            }
        }
    }

    /**
     * Rich text goes through RichTextHelper with the bubble max-width dimension and the message's
     * session id. Plain text has its emoji replaced and is then linkified.
     */
    private void setText(TextView textView, String str, boolean richText, int richTextType) {
        applyTextSize(textView);
        if (richText) {
            RichTextHelper.setRichText(textView, str, (int) textView.getResources().getDimension(R.dimen.ysf_bubble_content_max_width), this.message.getSessionId(), richTextType);
            return;
        }
        Context context = this.context;
        textView.setText(LinkifyHelper.linkify(context, EmojiParser.replaceEmoji(context, str, this.message.getSessionId())));
    }

    /**
     * A color of 0 counts as unset, so the default is used. getLinkColor follows the same rule.
     */
    private static int getTextColor(Context context) {
        UICustomization customization = UnicornManager.getOptions().uiCustomization;
        if (customization != null) {
            int color = customization.msgTextColor;
            if (color != 0) {
                return color;
            }
        }
        return context.getResources().getColor(R.color.ysf_black_2b2b2b);
    }

    private static int getLinkColor(Context context) {
        UICustomization customization = UnicornManager.getOptions().uiCustomization;
        if (customization != null) {
            int color = customization.hyperLinkColor;
            if (color != 0) {
                return color;
            }
        }
        return context.getResources().getColor(R.color.ysf_text_link_color_blue);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ysf_message_item_clickable_list;
    }

    @Override
    protected int getHorizontalPadding() {
        return 0;
    }

    @Override
    protected int getVerticalPadding() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        this.contentLayout = (LinearLayout) findView(R.id.ysf_clickable_list_content);
        this.headerView = findView(R.id.ysf_clickable_list_header);
        this.headerText = (TextView) findView(R.id.ysf_clickable_list_header_text);
        this.headerDivider = findView(R.id.ysf_clickable_list_header_divider);
        this.itemContainer = (LinearLayout) findView(R.id.ysf_clickable_list_container);
        this.footerView = findView(R.id.ysf_clickable_list_footer);
        this.footerText = (TextView) findView(R.id.ysf_clickable_list_footer_text);
        this.footerDivider = findView(R.id.ysf_clickable_list_footer_divider);
        this.headerText.setTextColor(getTextColor(this.headerText.getContext()));
        this.headerText.setLinkTextColor(getLinkColor(this.headerText.getContext()));
        this.headerText.setOnTouchListener(LinkTouchListener.getInstance());
        this.footerText.setTextColor(getTextColor(this.footerText.getContext()));
        this.footerText.setLinkTextColor(getLinkColor(this.footerText.getContext()));
        this.footerText.setOnTouchListener(LinkTouchListener.getInstance());
    }

    @Override
    protected void bindContentView() {
        int background;
        // A customized background of 0 or less counts as unset. Received messages then use the
        // left default and sent ones the right default.
        if (isReceivedMessage()) {
            UICustomization customization = UnicornManager.getOptions().uiCustomization;
            if (customization != null) {
                background = customization.msgBackgroundLeft;
                if (background <= 0) {
                    background = R.drawable.ysf_message_left_bg_no_padding_selector;
                }
            } else {
                background = R.drawable.ysf_message_left_bg_no_padding_selector;
            }
        } else {
            UICustomization customization = UnicornManager.getOptions().uiCustomization;
            if (customization != null) {
                background = customization.msgBackgroundRight;
                if (background <= 0) {
                    background = R.drawable.ysf_message_right_bg_no_padding_selector;
                }
            } else {
                background = R.drawable.ysf_message_right_bg_no_padding_selector;
            }
        }
        this.contentLayout.setBackgroundResource(background);
        // Only sent bubbles get the theme applied on top of the background.
        if (!isReceivedMessage()) {
            ThemeManager.getInstance().applyBubbleTheme(this.contentLayout);
        }
        String header = getHeaderText();
        if (!TextUtils.isEmpty(header)) {
            this.headerView.setVisibility(View.VISIBLE);
            // Hidden here, and shown further down only if item rows follow the header.
            this.headerDivider.setVisibility(View.GONE);
            setText(this.headerText, header, isHeaderRichText(), getHeaderRichTextType());
        } else {
            this.headerView.setVisibility(View.GONE);
        }
        List<T> items = getItems();
        // Cleared on every bind so rows from a previous bind do not pile up.
        this.itemContainer.removeAllViews();
        if (items != null && !items.isEmpty()) {
            this.itemContainer.setVisibility(View.VISIBLE);
            // 0 is View.VISIBLE, so the header divider appears only when both the header and the
            // items are shown.
            if (this.headerView.getVisibility() == 0) {
                this.headerDivider.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < items.size(); i++) {
                final T item = items.get(i);
                View itemView = LayoutInflater.from(this.context).inflate(R.layout.ysf_message_item_clickable_item, null);
                TextView textView = (TextView) itemView.findViewById(R.id.ysf_clickable_item_text);
                applyTextSize(textView);
                bindItemText(textView, item);
                int color;
                // Clickable rows are enabled and take the link color; other rows are disabled and
                // grey. The click listener is attached in both cases.
                if (isItemClickable()) {
                    textView.setEnabled(true);
                    color = getLinkColor(textView.getContext());
                } else {
                    textView.setEnabled(false);
                    color = this.context.getResources().getColor(R.color.ysf_grey_999999);
                }
                textView.setTextColor(color);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Each listener captures its own item, so a tap reports that row's item
                        // rather than the last one in the loop.
                        ClickableListHolder.this.onItemClicked(item);
                    }
                });
                this.itemContainer.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            this.itemContainer.setVisibility(View.GONE);
        }
        String footer = getFooterText();
        if (!TextUtils.isEmpty(footer)) {
            this.footerView.setVisibility(View.VISIBLE);
            // Footer text passes through FileMd5Util.toDisplayText before display. Rich footers
            // always use type 39, unlike the header's overridable type.
            setText(this.footerText, FileMd5Util.toDisplayText(footer), isFooterRichText(), 39);
            // The footer divider shows when the header or the item list is visible. Example: a
            // footer alone gets no divider, while items plus a footer get one.
            if (this.headerView.getVisibility() != 0 && this.itemContainer.getVisibility() != 0) {
                this.footerDivider.setVisibility(View.GONE);
                return;
            } else {
                this.footerDivider.setVisibility(View.VISIBLE);
                return;
            }
        }
        this.footerView.setVisibility(View.GONE);
    }

    /**
     * Read once per row during bind. Returning false greys out every row.
     */
    protected boolean isItemClickable() {
        return true;
    }
}
