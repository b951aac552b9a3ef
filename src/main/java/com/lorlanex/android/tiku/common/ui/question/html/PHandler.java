/*
 * Runs the inherited alignment handling only when the paragraph has child tags other than a single
 * br. Child tags are element children, so a paragraph holding only text, or only one br, is
 * skipped.
 */
package com.lorlanex.android.tiku.common.ui.question.html;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import net.nightwhistler.htmlspanner.TagNodeHandler;
import net.nightwhistler.htmlspanner.handlers.AlignmentHandler;

import org.htmlcleaner.TagNode;

public class PHandler extends AlignmentHandler {

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end) {
        boolean needHandle;
        TagNode[] childrenNodes = node.getChildTags();
        // Text alone does not count as a child tag. Two br tags, or a br with any sibling tag,
        // still reach the alignment handling.
        if (childrenNodes.length == 0) {
            needHandle = false;
        } else if (childrenNodes.length == 1 && TextUtils.equals(childrenNodes[0].getName(), "br")) {
            needHandle = false;
        } else {
            needHandle = true;
        }
        if (needHandle) {
            super.handleTagNode(node, builder, start, end);
        }
    }

    public PHandler(TagNodeHandler nodeHandler) {
        super(nodeHandler);
    }
}
