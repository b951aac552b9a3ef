// Stand-in for the unserved htmlspanner: handles one HTML tag after its children were written to the builder.
package net.nightwhistler.htmlspanner;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

public abstract class TagNodeHandler {
    private HtmlSpanner spanner;

    public void setSpanner(HtmlSpanner spanner) {
        this.spanner = spanner;
    }

    public HtmlSpanner getSpanner() {
        return spanner;
    }

    /** Called before the tag's children are written. */
    public void beforeChildren(TagNode node, SpannableStringBuilder builder) {
    }

    /** True when the handler writes the tag's content itself, so the children are skipped. */
    public boolean rendersContent() {
        return false;
    }

    /** Called after the children; start..end is the text they wrote. */
    public abstract void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end);

    protected void appendNewLine(SpannableStringBuilder builder) {
        int len = builder.length();
        if (len > 0 && builder.charAt(len - 1) != '\n') {
            builder.append('\n');
        }
    }
}
