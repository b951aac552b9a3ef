// Stand-in for the unserved Qiyu customer-service SDK: the fields of a message packet, by tag.
package com.qiyukf.nimlib.push.packet.marshal;

import java.util.HashMap;
import java.util.Map;

public class Property {
    private final Map<Integer, String> fields = new HashMap<>();

    public void put(int tag, String value) { fields.put(tag, value); }
    public String getString(int tag) { return fields.get(tag); }

    public int getInteger(int tag) {
        String v = fields.get(tag);
        return v == null ? 0 : Integer.parseInt(v);
    }

    public long getLong(int tag) {
        String v = fields.get(tag);
        return v == null ? 0 : Long.parseLong(v);
    }
}
