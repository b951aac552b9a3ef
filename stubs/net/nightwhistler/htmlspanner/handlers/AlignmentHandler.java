// Stand-in for the unserved htmlspanner: runs the wrapped handler, then aligns the text by the tag's "align"
// attribute or "text-align" style (center / right).
package net.nightwhistler.htmlspanner.handlers;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;

import net.nightwhistler.htmlspanner.HtmlSpanner;
import net.nightwhistler.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

public class AlignmentHandler extends TagNodeHandler {
    private final TagNodeHandler wrappedHandler;

    public AlignmentHandler(TagNodeHandler wrappedHandler) {
        this.wrappedHandler = wrappedHandler;
    }

    @Override
    public void setSpanner(HtmlSpanner spanner) {
        super.setSpanner(spanner);
        wrappedHandler.setSpanner(spanner);
    }

    @Override
    public void beforeChildren(TagNode node, SpannableStringBuilder builder) {
        wrappedHandler.beforeChildren(node, builder);
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end) {
        wrappedHandler.handleTagNode(node, builder, start, end);
        String align = node.getAttributeByName("align");
        String style = node.getAttributeByName("style");
        if (align == null && style != null && style.contains("text-align")) {
            align = style.substring(style.indexOf("text-align") + 10).replaceAll("^[\\s:]+", "");
        }
        Layout.Alignment alignment = null;
        if (align != null && align.startsWith("center")) {
            alignment = Layout.Alignment.ALIGN_CENTER;
        } else if (align != null && align.startsWith("right")) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }
        if (alignment != null && end > start) {
            builder.setSpan(new AlignmentSpan.Standard(alignment), start, Math.min(end, builder.length()),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
