/*
 * A single, eagerly made instance holds the legacy API paths used to tell replies apart by URL,
 * and gives sharing code the web base address for shared cards.
 */
package com.android.tiku.architect.net;

/**
 * Paths of the legacy API that a reply's URL is recognised by.
 */
public class DomainConfig {
    private static final DomainConfig instance = new DomainConfig();

    /**
     * Matches the path WebUrl uses for the homework info request.
     */
    public final String homeworkInfoApi = "homework/get_homework_info";
    public final String homeworkAnswerApi = "record/get_answer_detail";

    public static DomainConfig getInstance() {
        return instance;
    }

    /** The web page a shared mini-program card opens where the mini program cannot. */
    public String getShareUrl() {
        return com.lorlanex.android.tiku.Constants.webBaseUrl;
    }

    public String getShareWebUrl() {
        return getShareUrl();
    }
}
