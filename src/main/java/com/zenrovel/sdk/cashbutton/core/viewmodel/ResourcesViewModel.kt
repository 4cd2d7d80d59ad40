/*
 * Keeps resource state in LiveData, seeded with ResourceEntity("-", 0, 0) so observers receive a
 * placeholder before any real update arrives.
 */
package com.zenrovel.sdk.cashbutton.core.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenrovel.sdk.cashbutton.launcher.entity.ResourceEntity

internal class ResourcesViewModel : ViewModel() {
    private val _resourcesLiveData = MutableLiveData<ResourceEntity>().also {
        it.value = ResourceEntity("-", 0, 0)
    }
    val resourcesLiveData: LiveData<ResourceEntity>
        get() = _resourcesLiveData

    fun setResources(resource: ResourceEntity) {
        // Delivered later on the main thread through postValue, and several posts made before then
        // collapse into the last one.
        _resourcesLiveData.postValue(resource)
    }
}
