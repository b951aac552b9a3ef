// Stand-in for the unserved Qiyu customer-service SDK: as RichTextUtil.
package com.qiyukf.unicorn.util;

public final class RichTextHelper extends RichTextUtil {
}
