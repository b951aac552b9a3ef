/*
 * Image view that plays a voice explanation from mPlayUrl through the shared PlaySoundHelper
 * player and animates itself while the audio plays. Setting mPlayUrl makes the view its own click
 * listener. A tap then starts or stops playback depending on whether the shared player is playing
 * anything. Playback stops when the clip completes or when the view is detached from the window.
 */
package com.lorlanex.android.tiku.common.ui.question

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.lorlanex.android.tiku.R
import com.android.tiku.architect.utils.helper.PlaySoundHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class SolutionAnalysisVoiceView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr), View.OnClickListener, MediaPlayer.OnCompletionListener {
    /**
     * Click handling is attached only once a URL is assigned, including through start(url).
     */
    var mPlayUrl: String? = null
        set(value) {
            field = value
            setOnClickListener(this)
        }

    override fun onClick(v: View?) {
        if (PlaySoundHelper.getInstance().isPlaying) {
            stop()
        } else {
            start()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching stops the shared player only when this view has a URL and the player is
        // playing.
        if (mPlayUrl != null && PlaySoundHelper.getInstance().isPlaying) {
            PlaySoundHelper.getInstance().stop()
        }
    }

    fun start(url: String) {
        mPlayUrl = url
        start()
    }

    private fun setPlayBgAndGet(iv: ImageView): AnimationDrawable? {
        iv.setBackgroundResource(R.drawable.dn_analysis_voice_anim)
        return iv.background as AnimationDrawable
    }

    /**
     * Stops playback, halts the animation, then swaps the background back to the static voice
     * icon.
     */
    fun stop() {
        PlaySoundHelper.getInstance().stop()
        val animationDrawable = setPlayBgAndGet(this)
        animationDrawable!!.stop()
        animationDrawable.level = 3
        setBackgroundResource(R.mipmap.dn_ic_voice_3)
    }

    fun start() {
        if (mPlayUrl != null) {
            PlaySoundHelper.getInstance().playFromWeb(context, mPlayUrl)
            // Registers this view for completion so the animation stops when the clip ends.
            PlaySoundHelper.getInstance().setOnCompletionListener(this)
            val anim = setPlayBgAndGet(this)

            //start动画
            anim!!.isOneShot = false
            anim.start()
        }
    }

    override fun onCompletion(mp: MediaPlayer?) {
        stop()
    }

    init {
        setBackgroundResource(R.mipmap.dn_ic_voice_3)
    }
}
