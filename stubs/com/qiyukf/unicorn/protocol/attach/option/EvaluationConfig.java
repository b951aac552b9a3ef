// Stand-in for the unserved Qiyu customer-service SDK: how a session is rated (type 2 = thumbs, 3/4/5 = stars;
// levels from best to worst; timeout in minutes after the session closed).
package com.qiyukf.unicorn.protocol.attach.option;

import com.qiyukf.unicorn.api.evaluation.entry.EvaluationOptionEntry;

import java.util.ArrayList;
import java.util.List;

public class EvaluationConfig {
    private static final String[] NAMES = {"非常满意", "满意", "一般", "不满意", "非常不满意"};
    private final List<EvaluationOptionEntry> optionEntries = new ArrayList<>();

    /** The built-in five stars. */
    public EvaluationConfig() {
        for (int i = 0; i < NAMES.length; i++) {
            optionEntries.add(new EvaluationOptionEntry(NAMES[i], 100 - 25 * i));
        }
    }

    public int getType() { return 5; }
    public List<EvaluationOptionEntry> getOptionEntries() { return optionEntries; }
    public int getResolvedEnabled() { return 0; }
    public int getResolvedRequired() { return 0; }
    public int getTimeout() { return 30; }
}
