/*
 * Maps the reply's data to a map from string keys to lists of knowledge entries, each with an id,
 * name and resource type read straight from public fields.
 */
package com.lorlanex.android.tiku.data.response;

import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;
import java.util.Map;

public class KnowledgeGraphRes extends BaseRes {
    @SerializedName("data")
    public Map<String, List<KnowledgePropertiesDTO>> data;

    public static class KnowledgePropertiesDTO {
        @SerializedName("id")
        public long id;
        @SerializedName("name")
        public String name;
        @SerializedName("resourceType")
        public int resourceType;
    }
}
