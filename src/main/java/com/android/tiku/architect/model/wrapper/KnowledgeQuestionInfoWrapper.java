/*
 * Holds knowledge-question info objects in a map keyed by string.
 */
package com.android.tiku.architect.model.wrapper;

import com.android.tiku.architect.model.KnowledgeQuestionInfo;

import java.util.HashMap;

public class KnowledgeQuestionInfoWrapper {

    public HashMap<String,KnowledgeQuestionInfo> mInfoHashMap;
}
