/*
 * Holds the task screen's state as LiveData: the children, one child's active tasks grouped by
 * category, the task library, a loading flag and one-shot error and message texts. Each load
 * launches a coroutine in viewModelScope and writes the repository result into its LiveData, or
 * the exception message into error. Activating or deactivating a task reloads that child's tasks
 * through loadTasksForChild, which first cancels any fetch still running.
 */
package ro.prirefen.parent.ui.tasks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ro.prirefen.parent.data.ChildrenRepository
import ro.prirefen.parent.data.TaskRepository
import ro.prirefen.parent.network.model.ActiveTaskDto
import ro.prirefen.parent.network.model.ChildDto
import ro.prirefen.parent.network.model.TaskDto

class TasksViewModel(
    private val taskRepo: TaskRepository,
    private val childrenRepo: ChildrenRepository
) : ViewModel() {

    private val _children = MutableLiveData<List<ChildDto>>(emptyList())
    val children: LiveData<List<ChildDto>> = _children

    // Task-uri active grupate pe categorii
    private val _grouped = MutableLiveData<Map<String, List<ActiveTaskDto>>>(emptyMap())
    val grouped: LiveData<Map<String, List<ActiveTaskDto>>> = _grouped

    private val _library = MutableLiveData<Map<String, List<TaskDto>>>(emptyMap())
    val library: LiveData<Map<String, List<TaskDto>>> = _library

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<String?>(null)
    val error: LiveData<String?> = _error

    private val _message = MutableLiveData<String?>(null)
    val message: LiveData<String?> = _message

    /**
     * Keeps only the latest active-task fetch, so the next call can cancel it.
     */
    private var tasksJob: Job? = null

    fun loadChildren() {
        viewModelScope.launch {
            childrenRepo.getChildren()
                .onSuccess { _children.value = it }
                .onFailure { _error.value = it.message }
        }
    }

    fun loadTasksForChild(childId: String) {
        _loading.value = true
        // A newer fetch supersedes the one in flight, so an older reply can't land after it.
        tasksJob?.cancel()
        tasksJob = viewModelScope.launch {
            taskRepo.getActiveTasks(childId)
                .onSuccess { tasks -> _grouped.value = tasks.groupBy { it.category } }
                .onFailure { _error.value = it.message }
            // Runs after either branch, so the flag clears whether the fetch succeeded or failed.
            _loading.value = false
        }
    }

    fun loadLibrary() {
        viewModelScope.launch {
            taskRepo.getLibrary()
                .onSuccess { _library.value = it }
                .onFailure { _error.value = it.message }
        }
    }

    /**
     * minutesReward is passed on as given, null included; frequency defaults to "daily".
     */
    fun activateTask(taskId: String, childId: String, minutesReward: Int?, frequency: String = "daily") {
        viewModelScope.launch {
            taskRepo.activateTask(taskId, childId, minutesReward, frequency)
                .onSuccess {
                    _message.value = "Task activat!"
                    loadTasksForChild(childId)
                }
                .onFailure {
                    _error.value = it.message
                    // Unlike deactivateTask, a failed activation still reloads the child's tasks.
                    loadTasksForChild(childId)
                }
        }
    }

    fun deactivateTask(childTaskId: String, childId: String) {
        viewModelScope.launch {
            taskRepo.deactivateTask(childTaskId)
                .onSuccess {
                    _message.value = "Task eliminat"
                    loadTasksForChild(childId)
                }
                .onFailure { _error.value = it.message }
        }
    }

    /**
     * LiveData hands its last value to each new observer, so both texts are reset once shown, or
     * they would appear again.
     */
    fun clearMessages() {
        _error.value = null
        _message.value = null
    }

    class Factory(
        private val taskRepo: TaskRepository,
        private val childrenRepo: ChildrenRepository
    ) : ViewModelProvider.Factory {
        /**
         * Returns a TasksViewModel whatever class is asked for, so the cast only holds when the
         * caller requests this type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            TasksViewModel(taskRepo, childrenRepo) as T
    }
}
