/*
 * Binds each annotated view field of SolutionAnalysisLayout by looking up its id in a source view
 * and checking the type, then clears those fields again on unbind. Through ButterKnife,
 * SolutionAnalysisLayout.init creates this binding with the layout as both target and source.
 */
package com.android.tiku.architect.common.ui.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.architect.common.ui.SuperGridView;
import com.android.tiku.architect.common.ui.flowlayout.KnowledgeFlowLayout;
import com.android.tiku.architect.ui.PlayViewLayout;
import com.android.tiku.chrp.R;

public class SolutionAnalysisLayout_ViewBinding implements Unbinder {
  private SolutionAnalysisLayout target;

  @UiThread
  public SolutionAnalysisLayout_ViewBinding(SolutionAnalysisLayout target) {
    // The target view is also used as the source to search, which suits a view that inflates its
    // own children.
    this(target, target);
  }

  @UiThread
  public SolutionAnalysisLayout_ViewBinding(SolutionAnalysisLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type, so
    // view_analysis must contain all eight ids with these types.
    target.llytAnalysis = Utils.findRequiredViewAsType(source, R.id.llyt_analysis, "field 'llytAnalysis'", SolutionAnalyzeTextView.class);
    target.gvImgAnalysis = Utils.findRequiredViewAsType(source, R.id.gv_img_analysis, "field 'gvImgAnalysis'", SuperGridView.class);
    target.rlytVideoAnalysis = Utils.findRequiredViewAsType(source, R.id.rlyt_video_analysis, "field 'rlytVideoAnalysis'", RelativeLayout.class);
    target.llytKnowledgesTitle = Utils.findRequiredViewAsType(source, R.id.llyt_knowledges_title, "field 'llytKnowledgesTitle'", SolutionChoiceTextView.class);
    target.kflytKnowledges = Utils.findRequiredViewAsType(source, R.id.kflyt_knowledges, "field 'kflytKnowledges'", KnowledgeFlowLayout.class);
    target.playViewLayout = Utils.findRequiredViewAsType(source, R.id.pvlyt_audio_analysis, "field 'playViewLayout'", PlayViewLayout.class);
    target.mTVAdImage = Utils.findRequiredViewAsType(source, R.id.tv_ad_image, "field 'mTVAdImage'", ImageView.class);
    target.tv_ad_description = Utils.findRequiredViewAsType(source, R.id.tv_ad_description, "field 'tv_ad_description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolutionAnalysisLayout target = this.target;
    // unbind works only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so the binding no longer holds
    // the layout.
    this.target = null;

    target.llytAnalysis = null;
    target.gvImgAnalysis = null;
    target.rlytVideoAnalysis = null;
    target.llytKnowledgesTitle = null;
    target.kflytKnowledges = null;
    target.playViewLayout = null;
    target.mTVAdImage = null;
    target.tv_ad_description = null;
  }
}
