/*
 * A process-wide singleton that holds one PaperContent; set, get and release are synchronized.
 */
package com.android.tiku.architect.utils;

import com.android.tiku.architect.model.wrapper.PaperContent;

/**
 * Hands a paper's content from the code that starts a service to the service, without passing it
 * through the intent.
 */
public class TransactionDataContainer {
    private static final TransactionDataContainer INSTANCE = new TransactionDataContainer();
    /**
     * Holds only one paper at a time, so a second set replaces the first.
     */
    private PaperContent paperContent;

    public static TransactionDataContainer getInstance() {
        return INSTANCE;
    }

    public synchronized void setPaperContent(PaperContent paperContent) {
        this.paperContent = paperContent;
    }

    public synchronized PaperContent getPaperContent() {
        return paperContent;
    }

    /**
     * Clearing the field lets the content be garbage collected once the service has read it.
     */
    public synchronized void releasePagerContent() {
        paperContent = null;
    }
}
