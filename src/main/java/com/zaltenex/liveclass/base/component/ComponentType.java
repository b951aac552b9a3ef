/*
 * Keys under which ComponentManager stores components; each component returns one of these from
 * getComponentType.
 */
package com.zaltenex.liveclass.base.component;

public enum ComponentType {
    HandUp,
    Camera,
    Mic,
    AnswerCard,
    Whiteboard,
    Notice,
    IM,
    ViewState,
    Signal,
    Setting,
    Goods,
    TailLight,
    Quality,
    Ad,
    Share,
    Filter,
    Rank,
}
