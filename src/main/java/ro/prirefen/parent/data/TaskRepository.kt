/*
 * Wraps the parent app's task endpoints on ApiService into Kotlin Result values. Every call except
 * the library fetch first reads the stored access token and fails early without a network request
 * when none exists. Responses pass through safeCall, which turns a success into its body and an
 * error into an exception carrying the server's message. Each method then maps that body to the
 * one field it returns.
 */
package ro.prirefen.parent.data

import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import retrofit2.Response
import ro.prirefen.parent.network.ApiService
import ro.prirefen.parent.network.model.ActivateTaskRequest
import ro.prirefen.parent.network.model.ActiveTaskDto
import ro.prirefen.parent.network.model.ApproveRequest
import ro.prirefen.parent.network.model.PendingCompletionDto
import ro.prirefen.parent.network.model.TaskDto

class TaskRepository(
    private val apiService: ApiService,
    private val tokenManager: TokenManager
) {
    private val gson = Gson()

    suspend fun getLibrary(): Result<Map<String, List<TaskDto>>> =
        safeCall { apiService.getTaskLibrary() }.map { it.tasks }

    suspend fun getActiveTasks(childId: String): Result<List<ActiveTaskDto>> {
        // A null token returns the not-authenticated failure, so no request is sent.
        val token = bearerToken() ?: return notAuthenticated()
        return safeCall { apiService.getActiveTasks(token, childId) }.map { it.tasks }
    }

    suspend fun getPendingTasks(): Result<List<PendingCompletionDto>> {
        val token = bearerToken() ?: return notAuthenticated()
        return safeCall { apiService.getPendingTasks(token) }.map { it.pending }
    }

    suspend fun approveTask(completionId: String, approved: Boolean): Result<String> {
        val token = bearerToken() ?: return notAuthenticated()
        return safeCall {
            apiService.approveTask(token, ApproveRequest(completionId, approved))
        }.map { it.status }
    }

    suspend fun activateTask(
        taskId: String,
        childId: String,
        minutesReward: Int?,
        frequency: String = "daily"
    ): Result<String> {
        val token = bearerToken() ?: return notAuthenticated()
        return safeCall {
            apiService.activateTask(
                token,
                ActivateTaskRequest(
                    taskId = taskId,
                    childId = childId,
                    minutesReward = minutesReward,
                    frequency = frequency
                )
            )
        }.map { it.childTaskId }
    }

    suspend fun deactivateTask(childTaskId: String): Result<Unit> {
        val token = bearerToken() ?: return notAuthenticated()
        // A success needs no body here, so the response is checked directly and yields Unit.
        return try {
            val resp = apiService.deactivateTask(token, childTaskId)
            if (resp.isSuccessful) Result.success(Unit)
            else Result.failure(Exception(parseError(resp)))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception("Eroare de rețea. Verificați conexiunea la internet."))
        }
    }

    /**
     * first() takes the token's current value and stops collecting; a stored "abc" becomes "Bearer
     * abc".
     */
    private suspend fun bearerToken(): String? =
        tokenManager.getAccessToken().first()?.let { "Bearer $it" }

    private fun <T> notAuthenticated(): Result<T> =
        Result.failure(Exception("Nu ești autentificat"))

    private suspend fun <T> safeCall(call: suspend () -> Response<T>): Result<T> {
        return try {
            val resp = call()
            if (resp.isSuccessful) Result.success(resp.body()!!)
            else Result.failure(Exception(parseError(resp)))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception("Eroare de rețea. Verificați conexiunea la internet."))
        }
    }

    private fun parseError(resp: Response<*>): String =
        try {
            // A body of {"error":"x"} yields "x", and a 404 with no error field yields "Eroare
            // (404)"; unparseable JSON falls through to "Eroare server" with the code.
            val json = gson.fromJson(resp.errorBody()?.string(), JsonObject::class.java)
            json?.get("error")?.asString ?: "Eroare (${resp.code()})"
        } catch (_: Exception) {
            "Eroare server (${resp.code()})"
        }
}
