/*
 * Carries a question's knowledge points both as a list and as a proxy object; QuestionWrapper
 * extends it and parcels both.
 */
package com.android.tiku.architect.model.wrapper;

import com.android.tiku.architect.model.KnowledgePoint;
import com.android.tiku.architect.model.KnowledgesProxy;

import java.util.List;

public class BaseWrapper {
    public List<KnowledgePoint> knowledges;

    public KnowledgesProxy knowledgesProxy;
}
