/*
 * Feeds a native video ad's playback lifecycle into the Open Measurement ad-session API.
 * createOmObject builds an ad session through getAdSession, then derives the adEvents and
 * mediaEvents objects from it, all held in fields inherited from OMCommon. The player then calls
 * setting before loaded, start, the quartile, buffer, pause, resume, volume and state methods as
 * playback progresses, and impression when the ad is shown. Every media method is a no-op while
 * mediaEvents is null, and most report failures back to the session through sessionError instead
 * of throwing.
 */
package com.velviria.common.om;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.iab.omid.library.cjnet.adsession.AdEvents;
import com.iab.omid.library.cjnet.adsession.AdSession;
import com.iab.omid.library.cjnet.adsession.AdSessionConfiguration;
import com.iab.omid.library.cjnet.adsession.AdSessionContext;
import com.iab.omid.library.cjnet.adsession.CreativeType;
import com.iab.omid.library.cjnet.adsession.ErrorType;
import com.iab.omid.library.cjnet.adsession.ImpressionType;
import com.iab.omid.library.cjnet.adsession.Owner;
import com.iab.omid.library.cjnet.adsession.Partner;
import com.iab.omid.library.cjnet.adsession.media.MediaEvents;
import com.iab.omid.library.cjnet.adsession.media.PlayerState;
import com.iab.omid.library.cjnet.adsession.media.Position;
import com.iab.omid.library.cjnet.adsession.media.VastProperties;
import com.velviria.common.MzLog;

/**
 * 视频 OM SDk
 */

public class OMVideo_native extends OMCommon {



    /**
     * Playback configuration captured by setting and read only by loaded. If setting is never
     * called, loaded reports a non-skippable, non-autoplay ad with a null position.
     */
    private boolean isSkip = false;
    private boolean isAutoPlay = false;
    private float skipOffset = 0;
    private Position position = null;


    /**
     * Sets the log prefix used by the inherited session code after the base constructor has run.
     */
    public OMVideo_native(Context ctx) {
        super(ctx);
        TAG = "OMVideo_native";
    }

    /**
     * 获取om object
     */
    @Override
    protected AdSession getAdSession(View v) {
        MzLog.d(TAG + " getAdSession");
        // Stays null when scripts are missing, when either builder returns null, or when any step
        // throws, so callers must handle a null session.
        AdSession adSession = null;
        // A session is built only when verification script resources are available. Otherwise the
        // method returns null and no event objects are created from it.
        boolean verificationScriptResource = getVerificationScriptResource();
        if (verificationScriptResource) {
            // A new partner gets provided to OMID along with all the vendor's verification scripts and the ad session needs to be configured.
            try {
                // Identifies the integrating partner by name and version. The context below
                // bundles it with the OM service script content and the verification resources
                // loaded by getVerificationScriptResource.
                Partner partner = Partner.createPartner("Cjnet", "3.0.0");
                AdSessionContext adSessionContext = AdSessionContext.createNativeAdSessionContext(
                        partner,
                        OMID_JS_SERVICE_CONTENT,
                        verificationScriptResources,
                        "",
                        "");//contentUrl  ："the website URL" or ""
                // Declares a video creative whose impression counts when rendering begins. Native
                // code owns both the impression and media events, so the calls in this class are
                // the only source of those events.
                AdSessionConfiguration adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
                        CreativeType.VIDEO,
                        ImpressionType.BEGIN_TO_RENDER,
                        Owner.NATIVE,
                        Owner.NATIVE,
                        false);

                if (adSessionContext != null && adSessionConfiguration != null) {
                    adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);

                }

                MzLog.d(TAG + "  adSessionContext: " + adSessionContext);
                MzLog.d(TAG + "  adSessionConfiguration: " + adSessionConfiguration);
                MzLog.d(TAG + "  session : " + adSession);
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
            }
        }

        return adSession;
    }

    /**
     * 初始化 OMSDK
     */
    @Override
    public void createOmObject(View v) {
        MzLog.d(TAG + "  createMoatObject");
        // Replaces any earlier session reference. The event objects below are rebuilt from this
        // session, so they always belong to the latest one.
        adSession = getAdSession(v);

        // With no session both event objects are null, which turns every reporting method in this
        // class into a no-op instead of a crash.
        adEvents = adSession != null ? AdEvents.createAdEvents(adSession) : null;

        mediaEvents = adSession != null ? MediaEvents.createMediaEvents(adSession) : null;

        if (adEvents == null) {
            MzLog.d(TAG + "  createOmObject adEvents fail");
        } else {
            MzLog.d(TAG + "  createOmObject adEvents success");
        }

        if (adSession == null) {
            MzLog.d(TAG + "  createOmObject adSession fail");
        } else {
            MzLog.d(TAG + "  createOmObject adSession success");
        }

        // Runs whether or not a session was created.
        registerAdView(v);

    }

    /**
     * skipped（）：接口用于监听视频广告中跳过按钮被点击的事件
     */
    public void skipped() {
        MzLog.d("OMVideo skipped");
        // Each media event follows the same pattern: skip when there is no session, and on an SDK
        // exception report a GENERIC session error with the exception message.
        if (mediaEvents != null) {
            try {
                mediaEvents.skipped();
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }

    /**
     * 缓冲结束
     */
    public void bufferFinish() {
        MzLog.d("OMVideo bufferFinish");
        if (mediaEvents != null) {
            try {
                mediaEvents.bufferFinish();
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }

    /**
     * 开始缓冲
     */
    public void bufferStart() {
        MzLog.d("OMVideo bufferStart");
        if (mediaEvents != null) {
            try {
                mediaEvents.bufferStart();
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }

    /**
     * 继续播放
     */
    public void resume() {
        MzLog.d("OMVideo resume");
        if (mediaEvents != null) {
            try {
                mediaEvents.resume();
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        MzLog.d("OMVideo pause");
        if (mediaEvents != null) {
            try {
                mediaEvents.pause();
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }

    /**
     * 完成播放
     */
    public void complete() {
        MzLog.d("OMVideo complete");
        if (mediaEvents != null) {
            try {
                mediaEvents.complete();
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }

    /**
     * 第一点
     */
    public void firstQuartile() {
        // Quartile events are called by the player at 25, 50 and 75 percent of playback; this
        // class does not track progress itself.
        MzLog.d("OMVideo firstQuartile");
        if (mediaEvents != null) {
            try {
                mediaEvents.firstQuartile();
            } catch (Exception e) {
                sessionError(ErrorType.GENERIC, e.getMessage());
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 中点
     */
    public void midpoint() {
        MzLog.d("OMVideo midpoint");
        if (mediaEvents != null) {
            try {
                mediaEvents.midpoint();
            } catch (Exception e) {
                sessionError(ErrorType.GENERIC, e.getMessage());
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 第三点
     */
    public void thirdQuartile() {
        MzLog.d("OMVideo thirdQuartile");
        if (mediaEvents != null) {
            try {
                mediaEvents.thirdQuartile();
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
                sessionError(ErrorType.GENERIC, e.getMessage());

            }
        }
    }

    /**
     * 开始播放
     *
     * @param volume      value for setVolume
     * @param duration      value for setDuration
     *
     */
    public void start(float volume, float duration) {
        MzLog.d("OMVideo start");
        MzLog.d("OMVideo volume : " + volume);
        MzLog.d("OMVideo duration : " + duration);
        if (mediaEvents != null) {
            try {

                // The negated comparison also catches NaN, so zero, negative or NaN durations are
                // all sent as -1. For example, start(0.8f, 0f) reports duration -1 with volume
                // 0.8.
                if (!(duration > 0)) {
                    duration = -1;
                }


                // The volume passes through getVolume, so a caller can pass -1 to report the
                // device's current music volume instead.
                mediaEvents.start(duration, getVolume(volume));
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }

    /**
     * Returns the music stream volume as a 0..1 fraction. For example, a current volume of 5 with
     * a maximum of 15 gives 1.0F * 5 / 15 = 0.333. It falls back to 0.5 when the context is null
     * or the audio service throws UnsupportedOperationException.
     */
    public float getSystemVolumn(Context context) {
        if (context != null) {
            int curVolume = 0;
            int maxVolume = 0;
            try {
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                curVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            } catch (UnsupportedOperationException e) {
                return 0.5F;
            }
            // Multiplying by 1.0F first forces float division; plain int division would yield 0
            // for anything below the maximum.
            return 1.0F * curVolume / maxVolume;
        }
        return 0.5F;
    }

    /**
     * 获取音量
     * return value for setVolume
     */
    private float getVolume(float volume) {
        MzLog.d("OMVideo getVolume");
        try {
            MzLog.d("OMVideo mVolume : " + volume);
            // -1 is the sentinel for using the system volume. Any other value, including values
            // outside 0..1, is returned unchanged.
            if (volume == -1) {
                volume = getSystemVolumn(ctx);
            }
        } catch (Exception e) {
            if (MzLog.ISLOG) {
                e.printStackTrace();
            }
        }
        MzLog.d("OMVideo mVolume : " + volume);
        return volume;
    }

    /**
     * 音量改变：接口用于监听视频广告中，音量发生变化的事件，在播放中,视频全屏/非全屏状态切换时，反馈音量变化
     *
     * @param mVolume
     */
    public void volumeChange(float mVolume) {
        // The raw value is logged before the -1 sentinel is resolved by getVolume.
        MzLog.d("OMVideo volumeChange : " + mVolume);
        if (mediaEvents != null) {
            try {
                mediaEvents.volumeChange(getVolume(mVolume));
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }

    /**
     * impression()：接口用于监听视频广告上报前一刻事件，相当于impression接口
     *
     * @param mPlayerState value for playerStateChange
     * @param mVolume   value for volumeChange
     */
    public void impression(PlayerState mPlayerState, float mVolume) {
        MzLog.d("OMVideo impression");
        if (adEvents != null) {
            try {
                //playerStateChange
                playerStateChange(mPlayerState);
                //volumeChange
                volumeChange(mVolume);
                //impressionOccurred
                adEvents.impressionOccurred();
            } catch (Exception e) {
                if (MzLog.ISLOG) {
                    e.printStackTrace();
                }
                sessionError(ErrorType.GENERIC, e.getMessage());
            }
        }
    }

    /**
     * playerStateChange(PlayerState state)：接口用于监听视频播放时，视频广告在全屏、非全屏、最小化等播放状态发生变化的事件
     *
     * @param mPlayerState value for playerStateChange
     */
    public void playerStateChange(PlayerState mPlayerState) {
        MzLog.d("OMVideo playerStateChange");
        // Logging only. A null or unlisted state matches no branch but is still forwarded below.
        if (mPlayerState == PlayerState.COLLAPSED) {
            MzLog.d("OMVideo PlayerState : COLLAPSED");
        } else if (mPlayerState == PlayerState.EXPANDED) {
            MzLog.d("OMVideo PlayerState : EXPANDED");
        } else if (mPlayerState == PlayerState.FULLSCREEN) {
            MzLog.d("OMVideo PlayerState : FULLSCREEN");
        } else if (mPlayerState == PlayerState.MINIMIZED) {
            MzLog.d("OMVideo PlayerState : MINIMIZED");
        } else if (mPlayerState == PlayerState.NORMAL) {
            MzLog.d("OMVideo PlayerState : NORMAL");
        }
        // Unlike the other event methods, this call has no try block, so SDK exceptions propagate
        // to the caller; impression catches them.
        if (mediaEvents != null) {
            mediaEvents.playerStateChange(mPlayerState);
        }
    }

    /**
     * 参数配置
     *
     * @param isSkip
     * @param skipOffset
     * @param mPlacement
     * @param isAutoPlay
     */
    public void setting(boolean isSkip, float skipOffset, Position mPlacement, boolean isAutoPlay) {
        // Only stores the values; nothing is sent until loaded runs, so this must be called first.
        this.isSkip = isSkip;
        this.skipOffset = skipOffset;
        this.position = mPlacement;
        this.isAutoPlay = isAutoPlay;

    }

    /**
     * 视频加载
     */
    public void loaded() {
        //配置loaded接口所需的参数

        MzLog.d("OMVideo isSkip : " + isSkip);
        MzLog.d("OMVideo isAutoPlay : " + isAutoPlay);
        MzLog.d("OMVideo skipOffset : " + skipOffset);

        // Logging only; a null position matches no branch and is passed through to the
        // VastProperties builders unchanged.
        if (position == Position.MIDROLL) {
            MzLog.d("OMVideo position : MIDROLL");
        } else if (position == Position.POSTROLL) {
            MzLog.d("OMVideo position : POSTROLL");
        } else if (position == Position.PREROLL) {
            MzLog.d("OMVideo position : PREROLL");
        } else if (position == Position.STANDALONE) {
            MzLog.d("OMVideo position : STANDALONE");
        }

        //loaded接口需要传入VastProperties参数
        VastProperties vastProperties;
        try {
            // skipOffset is used only for skippable media; the non-skippable builder ignores it.
            if (isSkip) {
                vastProperties = VastProperties.createVastPropertiesForSkippableMedia(skipOffset, isAutoPlay, position);
            } else {
                vastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(isAutoPlay, position);
            }
            //adEvents接口调用
            adEvents.loaded(vastProperties);
        } catch (Exception e) {
            if (MzLog.ISLOG) {
                e.printStackTrace();
            }
        }
    }


}
