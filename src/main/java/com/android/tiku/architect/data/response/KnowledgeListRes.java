/*
 * Response whose data object wraps a list of knowledge records under the "list" key.
 */
package com.android.tiku.architect.data.response;

import com.android.tiku.architect.storage.bean.Knowledge;

import java.util.List;

public class KnowledgeListRes extends BaseRes {
    public KnowLedgeList data;

    public class KnowLedgeList {
        public List<Knowledge> list;
    }
}
