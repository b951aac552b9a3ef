/*
 * Copies BrushRankListFragment's category id and box id into a Bundle and back, each under a key
 * equal to its field name, through one shared InjectionHelper.
 */
package com.android.tiku.architect.frg;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class BrushRankListFragment$$StateSaver<T extends BrushRankListFragment> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.android.tiku.architect.frg.BrushRankListFragment$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    HELPER.putString(state, "mCurrentCategoryId", target.mCurrentCategoryId);
    HELPER.putLong(state, "mBoxId", target.mBoxId);
  }

  @Override
  public void restore(T target, Bundle state) {
    // Keys must match the ones save writes, so a renamed field needs both methods changed
    // together.
    target.mCurrentCategoryId = HELPER.getString(state, "mCurrentCategoryId");
    target.mBoxId = HELPER.getLong(state, "mBoxId");
  }
}
