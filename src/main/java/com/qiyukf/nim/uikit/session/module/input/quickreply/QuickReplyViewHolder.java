/*
 * Shows one quick reply row in red where it first contains the adapter's tag, which
 * QuickReplyHelper.search sets to the current query. The match ignores case.
 */
package com.qiyukf.nim.uikit.session.module.input.quickreply;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qiyukf.nim.uikit.common.adapter.BaseViewHolder;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attach.notification.QuickReplyAttachment;

public class QuickReplyViewHolder extends BaseViewHolder {
  private TextView textView;
  
  @Override
  protected int getLayoutResId() {
    return R.layout.ysf_view_holder_faq_list;
  }
  
  @Override
  public void findViews() {
    this.textView = (TextView)findView(R.id.ysf_tv_faq_list_item);
  }
  
  @Override
  public void refresh(Object item) {
    int start;
    QuickReplyAttachment.Item reply = (QuickReplyAttachment.Item)item;
    // The parameter is reused to hold the tag, which is cast to String below.
    item = getAdapter().getTag();
    String str = reply.getText();
    int color = ContextCompat.getColor(context, R.color.ysf_red_f25058);
    SpannableString spannableString = new SpannableString(str);
    if (TextUtils.isEmpty((String)item)) {
      start = -1;
    } else {
      // Both sides are lowercased, so the index is used on the original text. Example: text "Order
      // Status" and tag "status" give start 6, and the span covers 6 to 12.
      start = str.toLowerCase().indexOf(((String)item).toLowerCase());
    } 
    // start stays -1 when there is no tag or no match, and the text is then shown without colour.
    if (start >= 0)
      spannableString.setSpan(new ForegroundColorSpan(color), start, start + ((String)item).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
    this.textView.setText(spannableString);
  }
}
