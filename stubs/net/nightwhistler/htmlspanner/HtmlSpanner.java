// Stand-in for the unserved htmlspanner: cleans HTML with the served htmlcleaner and writes it into a Spannable,
// calling the registered TagNodeHandler of each tag. Built in: b/strong, i/em, u, sub, sup, br, p, div,
// h1-h6, li; other tags only contribute their text.
package net.nightwhistler.htmlspanner;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

import java.util.HashMap;
import java.util.Map;

public class HtmlSpanner {
    private final Map<String, TagNodeHandler> handlers = new HashMap<>();
    private final HtmlCleaner cleaner;

    public HtmlSpanner() {
        CleanerProperties props = new CleanerProperties();
        props.setOmitComments(true);
        cleaner = new HtmlCleaner(props);
        registerHandler("b", new SpanHandler(Typeface.BOLD));
        registerHandler("strong", new SpanHandler(Typeface.BOLD));
        registerHandler("i", new SpanHandler(Typeface.ITALIC));
        registerHandler("em", new SpanHandler(Typeface.ITALIC));
        registerHandler("u", new SpanHandler(-1));
        registerHandler("sub", new SpanHandler(-2));
        registerHandler("sup", new SpanHandler(-3));
        registerHandler("br", new LineHandler(false));
        registerHandler("p", new LineHandler(true));
        registerHandler("div", new LineHandler(true));
        // Here li only starts a new line, while the library's list-item handler also puts a bullet
        // or number before the item.
        registerHandler("li", new LineHandler(true));
        for (int i = 1; i <= 6; i++) {
            // Headings only get line breaks here, while in the library they are also drawn larger
            // and bold.
            registerHandler("h" + i, new LineHandler(true));
        }
    }

    public void registerHandler(String tagName, TagNodeHandler handler) {
        handlers.put(tagName, handler);
        handler.setSpanner(this);
    }

    public Spannable fromHtml(String html) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (html != null) {
            handle(builder, cleaner.clean(html));
        }
        return builder;
    }

    private void handle(SpannableStringBuilder builder, Object node) {
        if (node instanceof ContentNode) {
            String text = ((ContentNode) node).getContent().toString().replaceAll("\\s+", " ")
                    .replace("&nbsp;", "\u00a0").replace("&lt;", "<").replace("&gt;", ">")
                    .replace("&quot;", "\"").replace("&amp;", "&");
            builder.append(text);
        } else if (node instanceof TagNode) {
            TagNode tag = (TagNode) node;
            TagNodeHandler handler = handlers.get(tag.getName());
            int start = builder.length();
            if (handler != null) {
                handler.beforeChildren(tag, builder);
            }
            if (handler == null || !handler.rendersContent()) {
                for (Object child : tag.getChildren()) {
                    handle(builder, child);
                }
            }
            if (handler != null) {
                handler.handleTagNode(tag, builder, start, builder.length());
            }
        }
    }

    private static class SpanHandler extends TagNodeHandler {
        private final int style;

        SpanHandler(int style) {
            this.style = style;
        }

        @Override
        public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end) {
            if (end <= start) {
                return;
            }
            Object span;
            if (style == -1) {
                span = new UnderlineSpan();
            } else if (style == -2 || style == -3) {
                builder.setSpan(new RelativeSizeSpan(0.7f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span = style == -2 ? new SubscriptSpan() : new SuperscriptSpan();
            } else {
                span = new StyleSpan(style);
            }
            builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static class LineHandler extends TagNodeHandler {
        private final boolean block;

        LineHandler(boolean block) {
            this.block = block;
        }

        @Override
        public void beforeChildren(TagNode node, SpannableStringBuilder builder) {
            if (block) {
                appendNewLine(builder);
            }
        }

        @Override
        public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end) {
            if (block) {
                appendNewLine(builder);
            } else {
                builder.append('\n');
            }
        }
    }
}
