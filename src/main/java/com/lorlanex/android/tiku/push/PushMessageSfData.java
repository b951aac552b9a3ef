/*
 * Maps the snake_case campaign keys of the JSON onto fields through Gson's SerializedName, and is
 * Serializable so it can travel as an intent extra, as EduPushReceiver reads it. All values are
 * read-only strings except the audience id, a long that stays 0 when the key is absent.
 */
package com.lorlanex.android.tiku.push;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The campaign a push message belongs to, reported when the message is opened. */
public class PushMessageSfData implements Serializable {
    @SerializedName("sf_plan_id")
    private String sfPlanId;
    @SerializedName("sf_audience_id")
    private long sfAudienceId;
    @SerializedName("sf_plan_strategy_id")
    private String sfPlanStrategyId;
    @SerializedName("sf_plan_type")
    private String sfPlanType;
    @SerializedName("sf_strategy_unit_id")
    private String sfStrategyUnitId;

    public String getSfPlanId() {
        return sfPlanId;
    }

    public long getSfAudienceId() {
        return sfAudienceId;
    }

    public String getSfPlanStrategyId() {
        return sfPlanStrategyId;
    }

    public String getSfPlanType() {
        return sfPlanType;
    }

    public String getSfStrategyUnitId() {
        return sfStrategyUnitId;
    }
}
