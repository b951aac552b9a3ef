package com.velrono.data.server.entity;

/**
 * An activity of a goods group.
 */
public class GoodsActivity {
    /** The activity (e.g. group buy) the goods takes part in. */
    public static class InfoBean {
    }
}
