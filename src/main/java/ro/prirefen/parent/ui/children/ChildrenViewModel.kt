/*
 * Holds the parent's list of child profiles and runs each child-related action through
 * ChildrenRepository inside viewModelScope, publishing the results as LiveData. Each action sends
 * success into children, pairingCode or message, and failure into error with the failure's message
 * text. Creating a child or changing a weekly budget reloads the list afterwards. Message, error
 * and pairing code stay set until clearMessages or clearPairingCode is called, so the UI should
 * clear them once shown.
 */
package ro.prirefen.parent.ui.children

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ro.prirefen.parent.data.ChildrenRepository
import ro.prirefen.parent.network.model.ChildDto
import ro.prirefen.parent.network.model.PairingCodeResponse

class ChildrenViewModel(private val childrenRepo: ChildrenRepository) : ViewModel() {

    private val _children = MutableLiveData<List<ChildDto>>(emptyList())
    val children: LiveData<List<ChildDto>> = _children

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<String?>(null)
    val error: LiveData<String?> = _error

    private val _pairingCode = MutableLiveData<PairingCodeResponse?>(null)
    val pairingCode: LiveData<PairingCodeResponse?> = _pairingCode

    private val _message = MutableLiveData<String?>(null)
    val message: LiveData<String?> = _message

    fun loadChildren() {
        // Set before launching so observers see loading at once; it is reset after either outcome,
        // not only on success.
        _loading.value = true
        viewModelScope.launch {
            childrenRepo.getChildren()
                .onSuccess { _children.value = it }
                .onFailure { _error.value = it.message }
            _loading.value = false
        }
    }

    fun addChild(name: String, age: Int?) {
        viewModelScope.launch {
            childrenRepo.createChild(name, age)
                .onSuccess { child ->
                    _message.value = "Profil creat pentru ${child.name}!"
                    // Reload so the new child appears; this call drives the loading flag, which
                    // addChild itself leaves untouched.
                    loadChildren()
                }
                .onFailure { _error.value = it.message }
        }
    }

    fun generatePairingCode(childId: String) {
        viewModelScope.launch {
            childrenRepo.generatePairingCode(childId)
                .onSuccess { _pairingCode.value = it }
                .onFailure { _error.value = it.message }
        }
    }

    fun setBaseBudget(childId: String, minutes: Int) {
        viewModelScope.launch {
            childrenRepo.setBaseBudget(childId, minutes)
                .onSuccess {
                    // Zero or negative minutes mean the budget is turned off: 90 gives the text
                    // with 90 min/săpt., while 0 gives the disabled text.
                    _message.value = if (minutes > 0) {
                        "Timp disponibil săptămânal: ${minutes} min/săpt."
                    } else {
                        "Timp disponibil săptămânal dezactivat"
                    }
                    loadChildren() // refresh to show new allowance
                }
                .onFailure { _error.value = it.message }
        }
    }

    fun setSettingsPin(childId: String, pin: String) {
        viewModelScope.launch {
            childrenRepo.setSettingsPin(childId, pin)
                .onSuccess { _message.value = "Cod PIN setat cu succes" }
                .onFailure { _error.value = it.message }
        }
    }

    fun clearPairingCode() { _pairingCode.value = null }
    fun clearMessages() { _error.value = null; _message.value = null }

    /**
     * Ignores modelClass and always builds a ChildrenViewModel, so it must only be asked for that
     * type; the cast is unchecked.
     */
    class Factory(private val childrenRepo: ChildrenRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            ChildrenViewModel(childrenRepo) as T
    }
}
