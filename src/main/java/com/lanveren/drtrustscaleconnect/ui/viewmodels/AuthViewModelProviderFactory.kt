/*
 * Supplies ViewModelProvider with AuthViewModel instances built from a shared Application and
 * AuthRepository.
 */
package com.lanveren.drtrustscaleconnect.ui.viewmodels

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanveren.drtrustscaleconnect.repository.AuthRepository

class AuthViewModelProviderFactory(
    val app: Application,
    val authRepository: AuthRepository
): ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always constructs a new AuthViewModel, cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AuthViewModel(app, authRepository) as T
    }
}
