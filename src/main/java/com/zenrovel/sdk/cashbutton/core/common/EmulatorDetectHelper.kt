/*
 * Runs emulator detection once per device-setting version and reports the result to the server.
 * startEmulatorDetect is the entry point. It compares the given version with the one stored in
 * PrefRepository.EmulatorDetect, then either stops, re-runs detection on a stored raw value, or
 * clears the cache and calls getDeviceInfo. getDeviceInfo stores the version and raw value, runs
 * detect and passes the detector output to postDeviceInfo. A successful post sets the stored
 * completion flag and the in-memory isExecuted flag that later calls check.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.content.Context
import com.zenrovel.detector.EmulatorDetector
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.device.ResDeviceInfo
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiDevice
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import org.json.JSONObject
import java.util.HashMap

internal class EmulatorDetectHelper {
    internal companion object {
        private val NAME = EmulatorDetectHelper::class.java.simpleName
        /**
         * Lives in the companion object, so every instance shares it and it lasts only for the
         * process; unlike isDetectCompleted, it is not kept in preferences.
         */
        private var isExecuted = false
    }

    internal fun detect(context: Context, rawValue: String, onDetected: (version: String, info: String) -> Unit) {
        with(PrefRepository.EmulatorDetect) {
            // A stored detector result skips the detector; the callback then gets the stored
            // setting version and the stored result instead.
            if (detectDeviceInfo.isEmpty()) {
                LogTracer.i { "$NAME -> detect -> device info empty" }
                try {
                    EmulatorDetector.detect(context, rawValue) { version: String, info: String ->
                        LogTracer.i { "$NAME -> detect -> success" }
                        detectDeviceInfo = info
                        onDetected(version, info)
                    }
                } catch (error: Throwable) {
                    LogTracer.e { "$NAME -> detect -> error: ${error.message}" }
                }
            } else {
                LogTracer.i { "$NAME -> detect -> device info not empty" }
                onDetected(deviceAppSettingResponseVersion, detectDeviceInfo)
            }
        }
    }

    private fun getDeviceInfo(context: Context, version: String) {
        ApiDevice.getDeviceInfo(object : IEnvelopeCallback<ResDeviceInfo> {
            override fun onSuccess(success: ResDeviceInfo) {
                LogTracer.i { "$NAME -> getDeviceInfo -> success -> ${success.rawValue} " }
                with(PrefRepository.EmulatorDetect) {
                    // Saving the version and raw value before detecting lets a later start with
                    // the same version resume from the raw value without calling getDeviceInfo
                    // again.
                    deviceAppSettingResponseVersion = version
                    deviceApiResponseRawValue = success.rawValue
                    detect(context, rawValue = success.rawValue) { _: String, info: String ->
                        postDeviceInfo(version, info)
                    }
                }
            }

            // Nothing is stored on failure, so the raw value stays empty and the next start with
            // this version falls through to the reset and requests again.
            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { "$NAME -> getDeviceInfo -> failure" }
            }
        })
    }

    internal fun postDeviceInfo(version: String, info: String) {
        val params = HashMap<String, Any>()
        params["version"] = version

        // JSONObject and getJSONObject throw JSONException if info is not valid JSON or lacks any
        // of the four sections; only these four sections are sent and other keys are dropped.
        val deviceInfo = JSONObject(info)
        val detectInfo = JSONObject().apply {
            put("detectFiles", deviceInfo.getJSONObject("detectFiles"))
            put("detectQemuDrivers", deviceInfo.getJSONObject("detectQemuDrivers"))
            put("detectPackageNames", deviceInfo.getJSONObject("detectPackageNames"))
            put("detectSystemProperties", deviceInfo.getJSONObject("detectSystemProperties"))
        }

        params["info"] = detectInfo
        ApiDevice.postDeviceInfo(params, object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                LogTracer.i { "$NAME -> postDeviceInfo -> onSuccess : ${success.rawValue}" }
                // Only a successful post marks completion; after a failed post, the next start
                // with the same version re-enters detect, which reuses the cached detector result.
                setCompleteDetect()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { "$NAME -> postDeviceInfo -> onFailure: ${failure.rawValue}" }
            }
        })
    }

    private fun setCompleteDetect() {
        with(PrefRepository.EmulatorDetect) {
            isDetectCompleted = true
        }
        isExecuted = true
    }

    internal fun startEmulatorDetect(context: Context, version: String) {
        LogTracer.i { "$NAME -> startEmulatorDetect -> version: $version" }
        // 디바이스 설정 버전이 없으면 에뮬레이터 체크 실행하지 않음.
        if (version.isEmpty()) {
            LogTracer.i { "$NAME -> startEmulatorDetect -> device setting version empty return" }
            return
        }
        PrefRepository.EmulatorDetect.apply {
            // Example: with stored version 3, a call with 3 returns if already run or completed,
            // or reuses a stored raw value, and otherwise falls through; a call with 4 skips this
            // block and resets the cache.
            if (version == deviceAppSettingResponseVersion) {
                LogTracer.i { "$NAME -> startEmulatorDetect -> device setting response version" }
                // 1회 실행 후 다른 과정 무시
                if (isExecuted) {
                    LogTracer.i { "$NAME -> startEmulatorDetect -> execute once return" }
                    return
                }
                // 현재 디바이스의 에뮬레이터 여부를 모두 검사하고 서버로 기록 완료.
                if (isDetectCompleted) {
                    LogTracer.i { "$NAME -> startEmulatorDetect -> detect completed return" }
                    isExecuted = true
                    return
                }
                if (deviceApiResponseRawValue.isNotEmpty()) {
                    LogTracer.i { "$NAME -> startEmulatorDetect -> api raw value not empty return" }
                    detect(context, rawValue = deviceApiResponseRawValue) { _: String, info: String ->
                        postDeviceInfo(version, info)
                    }
                    return
                }
            }
        }
        isExecuted = false
        // 설정 버전이 바뀌었거나 저장된 응답이 없으면 캐시를 초기화하고 디바이스 정보를 다시 요청.
        PrefRepository.EmulatorDetect.apply {
            isDetectCompleted = false
            deviceApiResponseRawValue = ""
            detectDeviceInfo = ""
        }
        getDeviceInfo(context, version)
    }
}
