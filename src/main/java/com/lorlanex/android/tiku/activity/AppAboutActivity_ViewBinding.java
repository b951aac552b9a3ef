/*
 * Finds the eleven views AppAboutActivity uses by id in the source view, checks each one's type,
 * and assigns it to the matching activity field. unbind clears the same eleven fields and drops
 * the reference to the activity. A new @BindView field in the activity needs a matching line both
 * here and in unbind.
 */
package com.lorlanex.android.tiku.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;

public class AppAboutActivity_ViewBinding implements Unbinder {
  private AppAboutActivity target;

  /**
   * Fields are assigned directly from this same package, so the activity's bound fields cannot be
   * private.
   */
  public AppAboutActivity_ViewBinding(AppAboutActivity target, View source) {
    this.target = target;

    // If the layout lacks an id, or the view there has another type, this throws during
    // ButterKnife.bind in the activity's onCreate.
    target.mTvArrowTitle = Utils.findRequiredViewAsType(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'", TextView.class);
    target.tv_middle_title = Utils.findRequiredViewAsType(source, R.id.tv_middle_title, "field 'tv_middle_title'", TextView.class);
    target.aboutTextVersion = Utils.findRequiredViewAsType(source, R.id.about_text_version, "field 'aboutTextVersion'", TextView.class);
    target.mUpdateSuffix = Utils.findRequiredViewAsType(source, R.id.iv_updatesuffix, "field 'mUpdateSuffix'", ImageView.class);
    target.tv_have_new_version = Utils.findRequiredViewAsType(source, R.id.tv_have_new_version, "field 'tv_have_new_version'", TextView.class);
    target.mRltyServicePhone = Utils.findRequiredViewAsType(source, R.id.rlty_service_phone, "field 'mRltyServicePhone'", RelativeLayout.class);
    target.mRltyServicePhoneShouHou = Utils.findRequiredViewAsType(source, R.id.rlty_service_phone_shouhou, "field 'mRltyServicePhoneShouHou'", RelativeLayout.class);
    target.rltyCheckVersion = Utils.findRequiredViewAsType(source, R.id.rlty_check_version, "field 'rltyCheckVersion'", RelativeLayout.class);
    target.rltyWebOfficial = Utils.findRequiredViewAsType(source, R.id.rlty_web_official, "field 'rltyWebOfficial'", RelativeLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root_app_about, "field 'mRoot'", LinearLayout.class);
    target.mAppLogo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'mAppLogo'", TextView.class);
  }

  @Override
  public void unbind() {
    AppAboutActivity target = this.target;
    // Guards against a second unbind, since target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so after unbind this binder holds no reference to the
    // activity.
    this.target = null;

    target.mTvArrowTitle = null;
    target.tv_middle_title = null;
    target.aboutTextVersion = null;
    target.mUpdateSuffix = null;
    target.tv_have_new_version = null;
    target.mRltyServicePhone = null;
    target.mRltyServicePhoneShouHou = null;
    target.rltyCheckVersion = null;
    target.rltyWebOfficial = null;
    target.mRoot = null;
    target.mAppLogo = null;
  }
}
