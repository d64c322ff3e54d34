/*
 * Wraps each child-management API call in a Result, so callers get neither raw Retrofit responses
 * nor network exceptions. Each public method first reads the current access token from
 * TokenManager and builds a Bearer header. With no token it returns a failure without calling the
 * API. Otherwise safeCall runs the request, unwraps the body on success and turns HTTP errors into
 * messages through parseError. The list and create calls then map the response to its inner field.
 */
package ro.prirefen.parent.data

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import retrofit2.Response
import ro.prirefen.parent.network.ApiService
import ro.prirefen.parent.network.model.ChildDto
import ro.prirefen.parent.network.model.CreateChildRequest
import ro.prirefen.parent.network.model.PairingCodeRequest
import ro.prirefen.parent.network.model.PairingCodeResponse
import ro.prirefen.parent.network.model.SetBaseBudgetRequest
import ro.prirefen.parent.network.model.SetBaseBudgetResponse
import ro.prirefen.parent.network.model.SetSettingsPinRequest
import ro.prirefen.parent.network.model.SetSettingsPinResponse

/**
 * Repository for child management operations.
 * Wraps API calls with error handling and token injection.
 */
class ChildrenRepository(
    private val apiService: ApiService,
    private val tokenManager: TokenManager
) {
    /**
     * One Gson instance, used only to read error bodies in parseError.
     */
    private val gson = Gson()

    /**
     * Gets the list of all children for the authenticated parent.
     */
    suspend fun getChildren(): Result<List<ChildDto>> {
        val token = bearerToken() ?: return notAuthenticated()

        // map only touches a success. A failure from safeCall passes through with its message
        // unchanged.
        return safeCall { apiService.getChildren(token) }
            .map { response -> response.children }
    }

    /**
     * Creates a new child.
     */
    suspend fun createChild(name: String, age: Int?): Result<ChildDto> {
        val token = bearerToken() ?: return notAuthenticated()

        return safeCall { apiService.createChild(token, CreateChildRequest(name, age)) }
            .map { response -> response.child }
    }

    /**
     * Generates a new pairing code for a child.
     */
    suspend fun generatePairingCode(childId: String): Result<PairingCodeResponse> {
        val token = bearerToken() ?: return notAuthenticated()
        return safeCall { apiService.generatePairingCode(token, PairingCodeRequest(childId)) }
    }

    /**
     * Sets the base budget for a child.
     */
    suspend fun setBaseBudget(childId: String, minutes: Int): Result<SetBaseBudgetResponse> {
        val token = bearerToken() ?: return notAuthenticated()
        return safeCall { apiService.setBaseBudget(token, childId, SetBaseBudgetRequest(minutes)) }
    }

    /**
     * Sets the settings PIN for a child.
     */
    suspend fun setSettingsPin(childId: String, pin: String): Result<SetSettingsPinResponse> {
        val token = bearerToken() ?: return notAuthenticated()
        return safeCall { apiService.setSettingsPin(token, childId, SetSettingsPinRequest(pin)) }
    }

    // ── Helpers ─────────────────────────────────────────────────────────────

    private suspend fun bearerToken(): String? {
        // first() takes only the flow's current value, suspending until it emits once. Later token
        // changes do not affect this call.
        val token = tokenManager.getAccessToken().first()
        return token?.let { "Bearer $it" }
    }

    private fun <T> notAuthenticated(): Result<T> =
        Result.failure(Exception("Nu ești autentificat"))

    /**
     * Every outcome becomes a Result. The only exception that escapes is cancellation.
     */
    private suspend fun <T> safeCall(call: suspend () -> Response<T>): Result<T> {
        return try {
            val response = call()
            if (response.isSuccessful) {
                // A successful response with a null body throws here, inside the try. The generic
                // catch then turns it into a failure reading "Eroare: " followed by that message.
                Result.success(
                    response.body() ?: throw IllegalStateException("Răspuns gol de la server")
                )
            } else {
                Result.failure(Exception(parseError(response)))
            }
        } catch (e: IOException) {
            Result.failure(Exception("Eroare de rețea. Verificați conexiunea la internet."))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(Exception("Eroare: ${e.message}"))
        }
    }

    private fun parseError(response: Response<*>): String {
        return try {
            val body = response.errorBody()?.string()
            val json = gson.fromJson(body, JsonObject::class.java)
            // A body like {"error":"X"} yields "X". A null body or JSON without "error" yields
            // "Eroare (404)" for a 404. Malformed JSON or a non-text "error" value throws and
            // gives "Eroare server (404)".
            json?.get("error")?.asString ?: "Eroare (${response.code()})"
        } catch (_: Exception) {
            "Eroare server (${response.code()})"
        }
    }
}
