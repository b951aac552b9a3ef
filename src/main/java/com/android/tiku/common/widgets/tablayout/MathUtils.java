/*
 * Clamps an int or float into the closed range low to high: below low gives low, above high gives
 * high.
 */
package com.android.tiku.common.widgets.tablayout;

class MathUtils
{

    static int constrain( int amount, int low, int high )
    {
        return amount < low ? low : ( amount > high ? high : amount );
    }

    static float constrain( float amount, float low, float high )
    {
        return amount < low ? low : ( amount > high ? high : amount );
    }
}
