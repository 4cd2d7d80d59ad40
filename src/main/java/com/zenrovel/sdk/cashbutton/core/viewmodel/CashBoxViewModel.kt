/*
 * Holds cash box state in LiveData, seeded with CashBoxEntity(false, 0) so observers receive a
 * value immediately.
 */
package com.zenrovel.sdk.cashbutton.core.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenrovel.sdk.cashbutton.launcher.entity.CashBoxEntity

internal class CashBoxViewModel : ViewModel() {
    private val _boxLiveData = MutableLiveData<CashBoxEntity>().also { it.value = CashBoxEntity(false, 0) }
    val boxLiveData: LiveData<CashBoxEntity>
        get() = _boxLiveData

    fun setBox(entity: CashBoxEntity) {
        // postValue lets callers update from any thread, and rapid posts keep only the last value.
        _boxLiveData.postValue(entity)
    }
}
