// Stand-in for the unserved htmlparser utility: splits HTML into text runs and <img> elements (src, width,
// height); other tags are dropped, <br> and </p> become line breaks, common entities are decoded.
package com.app.utils.htmlparser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlParser {
    private static final Pattern IMG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);

    public static List<HtmlElement> parse(String html) {
        List<HtmlElement> list = new ArrayList<>();
        if (html == null) {
            return list;
        }
        Matcher m = IMG.matcher(html);
        int last = 0;
        while (m.find()) {
            addText(list, html.substring(last, m.start()));
            HtmlElement image = new HtmlElement();
            image.type = "image";
            image.url = attr(m.group(), "src");
            image.width = number(attr(m.group(), "width"));
            image.height = number(attr(m.group(), "height"));
            list.add(image);
            last = m.end();
        }
        addText(list, html.substring(last));
        return list;
    }

    private static void addText(List<HtmlElement> list, String html) {
        String text = html.replaceAll("(?i)<br\\s*/?>|</p>", "\n").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&");
        if (!text.isEmpty()) {
            HtmlElement element = new HtmlElement();
            element.type = "text";
            element.value = text;
            list.add(element);
        }
    }

    private static String attr(String tag, String name) {
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*[\"']?([^\"'\\s>]*)", Pattern.CASE_INSENSITIVE).matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    private static long number(String value) {
        if (value == null) {
            return 0;
        }
        String digits = value.replaceAll("[^0-9].*", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
