/*
 * Contract for loading a box's rank list with a given page size; the view supplies the handler
 * that receives the result, plus environment and context.
 */
package com.android.tiku.architect.activity.brushquestion;

import android.content.Context;

import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.net.request.base.IEnvironment;

public interface IBrushRankListPrestener {
    void loadRankList(long boxId, int pageSize) ;

    interface IBrushRankView {
        IBaseLoadHandler getLoadHandler();
        IEnvironment getEnvironment();
        Context getContext();
    }
}
