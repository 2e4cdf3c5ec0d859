/*
 * Builds MainViewModel instances for the lifecycle framework, giving each the application and
 * repository held by this factory.
 */
package com.lanveren.drtrustscaleconnect.ui.viewmodels

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanveren.drtrustscaleconnect.repository.MainRepository

@Suppress("UNCHECKED_CAST")
class MainViewmodelProviderFactory(
    val app: Application,
    val mainRepository: MainRepository
) : ViewModelProvider.Factory {

    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        // Returns a MainViewModel whatever modelClass asks for; the cast to T is unchecked, hence
        // the suppression above.
        return MainViewModel(app, mainRepository) as T
    }
}
