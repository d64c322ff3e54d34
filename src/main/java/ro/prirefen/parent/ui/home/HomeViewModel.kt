/*
 * Holds the home screen's state as LiveData: the children list, the pending task completions, a
 * loading flag, and one-shot error and success messages. loadData fetches both lists in a single
 * coroutine. approveTask and rejectTask call the same repository method with a true or false flag.
 * On success they drop the completion from the local list and then reload everything. The error
 * and actionDone values keep their value until clearMessages sets them back to null.
 */
package ro.prirefen.parent.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ro.prirefen.parent.data.ChildrenRepository
import ro.prirefen.parent.data.TaskRepository
import ro.prirefen.parent.network.model.ChildDto
import ro.prirefen.parent.network.model.PendingCompletionDto

class HomeViewModel(
    private val taskRepo: TaskRepository,
    private val childrenRepo: ChildrenRepository
) : ViewModel() {

    private val _children = MutableLiveData<List<ChildDto>>(emptyList())
    val children: LiveData<List<ChildDto>> = _children

    private val _pending = MutableLiveData<List<PendingCompletionDto>>(emptyList())
    val pending: LiveData<List<PendingCompletionDto>> = _pending

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<String?>(null)
    val error: LiveData<String?> = _error

    private val _actionDone = MutableLiveData<String?>(null)
    val actionDone: LiveData<String?> = _actionDone

    /**
     * Sets loading before the coroutine starts, so observers see true at once and false only after
     * both fetches have finished.
     */
    fun loadData() {
        _loading.value = true
        viewModelScope.launch {
            val childrenResult = childrenRepo.getChildren()
            // Runs after getChildren returns, so the two requests happen one after the other, not
            // in parallel.
            val pendingResult  = taskRepo.getPendingTasks()

            // On failure the earlier list is kept rather than blanked, so a failed refresh still
            // shows the last good data.
            childrenResult.onSuccess { _children.value = it }
            pendingResult.onSuccess  { _pending.value  = it }

            // If both calls fail, the children error wins. If both succeed, this writes null and
            // clears any earlier error.
            _error.value = (childrenResult.exceptionOrNull()
                ?: pendingResult.exceptionOrNull())?.message
            _loading.value = false
        }
    }

    fun approveTask(completionId: String) {
        viewModelScope.launch {
            // The boolean is the only difference from rejectTask, where false is passed for the
            // same completion id.
            taskRepo.approveTask(completionId, true)
                .onSuccess {
                    _actionDone.value = "Task aprobat!"
                    // Scoate local task-ul din listă
                    _pending.value = _pending.value?.filter { it.completionId != completionId }
                    loadData()   // reîncarcă copiii și task-urile
                }
                .onFailure { _error.value = it.message }
        }
    }

    fun rejectTask(completionId: String) {
        viewModelScope.launch {
            taskRepo.approveTask(completionId, false)
                .onSuccess {
                    _actionDone.value = "Task respins."
                    _pending.value = _pending.value?.filter { it.completionId != completionId }
                    loadData()
                }
                .onFailure { _error.value = it.message }
        }
    }

    /**
     * Both messages are cleared together, so a pending success text is lost if only the error was
     * shown.
     */
    fun clearMessages() { _error.value = null; _actionDone.value = null }

    class Factory(
        private val taskRepo: TaskRepository,
        private val childrenRepo: ChildrenRepository
    ) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked because modelClass is ignored and a HomeViewModel is always built.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            HomeViewModel(taskRepo, childrenRepo) as T
    }
}
