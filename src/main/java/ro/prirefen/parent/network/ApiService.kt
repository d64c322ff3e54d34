/*
 * Declares the Retrofit endpoints the parent app calls. Each is a suspend function returning
 * Response, so callers read the HTTP status and the error body themselves instead of catching
 * exceptions for non-2xx codes. Retrofit builds the implementation from these annotations. Paths
 * are relative to the base URL given in RetrofitClient, and @Body objects are sent as JSON through
 * the Gson converter it installs. Authenticated calls take the whole Authorization header value as
 * a parameter.
 */
package ro.prirefen.parent.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import ro.prirefen.parent.network.model.ActivateTaskRequest
import ro.prirefen.parent.network.model.ActivateTaskResponse
import ro.prirefen.parent.network.model.ActiveTasksResponse
import ro.prirefen.parent.network.model.ApproveRequest
import ro.prirefen.parent.network.model.ApproveResponse
import ro.prirefen.parent.network.model.AuthResponse
import ro.prirefen.parent.network.model.ChildrenResponse
import ro.prirefen.parent.network.model.CreateChildRequest
import ro.prirefen.parent.network.model.CreateChildResponse
import ro.prirefen.parent.network.model.FcmTokenRequest
import ro.prirefen.parent.network.model.LibraryResponse
import ro.prirefen.parent.network.model.LoginRequest
import ro.prirefen.parent.network.model.PairingCodeRequest
import ro.prirefen.parent.network.model.PairingCodeResponse
import ro.prirefen.parent.network.model.PendingResponse
import ro.prirefen.parent.network.model.RegisterRequest
import ro.prirefen.parent.network.model.SetBaseBudgetRequest
import ro.prirefen.parent.network.model.SetBaseBudgetResponse
import ro.prirefen.parent.network.model.SetSettingsPinRequest
import ro.prirefen.parent.network.model.SetSettingsPinResponse

/**
 * The parent app's REST API. Every call but register, login and the task library sends the
 * access token as "Bearer <token>".
 */
interface ApiService {

    /**
     * Register and login return the same AuthResponse, so AuthActivity handles both through one
     * code path.
     */
    @POST("auth/register")
    suspend fun register(@Body body: RegisterRequest): Response<AuthResponse>

    @POST("auth/login")
    suspend fun login(@Body body: LoginRequest): Response<AuthResponse>

    /**
     * Shares its path with createChild below. The HTTP method tells listing apart from creating.
     */
    @GET("parent/children")
    suspend fun getChildren(@Header("Authorization") token: String): Response<ChildrenResponse>

    @POST("parent/children")
    suspend fun createChild(
        @Header("Authorization") token: String,
        @Body body: CreateChildRequest
    ): Response<CreateChildResponse>

    @POST("parent/pairing-code")
    suspend fun generatePairingCode(
        @Header("Authorization") token: String,
        @Body body: PairingCodeRequest
    ): Response<PairingCodeResponse>

    /**
     * Retrofit substitutes childId into {childId}, URL-encoding it by default.
     */
    @PUT("parent/children/{childId}/base-budget")
    suspend fun setBaseBudget(
        @Header("Authorization") token: String,
        @Path("childId") childId: String,
        @Body body: SetBaseBudgetRequest
    ): Response<SetBaseBudgetResponse>

    @PUT("parent/children/{childId}/settings-pin")
    suspend fun setSettingsPin(
        @Header("Authorization") token: String,
        @Path("childId") childId: String,
        @Body body: SetSettingsPinRequest
    ): Response<SetSettingsPinResponse>

    @GET("tasks/library")
    suspend fun getTaskLibrary(): Response<LibraryResponse>

    @GET("parent/children/{childId}/tasks")
    suspend fun getActiveTasks(
        @Header("Authorization") token: String,
        @Path("childId") childId: String
    ): Response<ActiveTasksResponse>

    @GET("parent/tasks/pending")
    suspend fun getPendingTasks(@Header("Authorization") token: String): Response<PendingResponse>

    @POST("parent/tasks/approve")
    suspend fun approveTask(
        @Header("Authorization") token: String,
        @Body body: ApproveRequest
    ): Response<ApproveResponse>

    /**
     * Activation sends its data in a body, while deactivation below names the child task in the
     * path.
     */
    @POST("parent/tasks/activate")
    suspend fun activateTask(
        @Header("Authorization") token: String,
        @Body body: ActivateTaskRequest
    ): Response<ActivateTaskResponse>

    /**
     * Response<Unit> carries no body, so success is read from the status code alone.
     */
    @DELETE("parent/tasks/{childTaskId}")
    suspend fun deactivateTask(
        @Header("Authorization") token: String,
        @Path("childTaskId") childTaskId: String
    ): Response<Unit>

    /**
     * Its test expects PrirefenFirebaseService.onNewToken to reach this endpoint for the logged-in
     * parent.
     */
    @PUT("parent/fcm-token")
    suspend fun updateFcmToken(
        @Header("Authorization") token: String,
        @Body body: FcmTokenRequest
    ): Response<Unit>
}
