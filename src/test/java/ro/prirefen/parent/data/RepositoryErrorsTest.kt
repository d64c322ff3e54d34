/*
 * Checks the failure messages that TaskRepository and ChildrenRepository put in their Result,
 * running against the stub backend. Unknown ids and a rejected token yield the server's own error
 * text. With no stored token the result is a fixed "not authenticated" message and no request is
 * sent. An unreachable server yields a network message. The repositories are built per call with
 * the shared TokenManager, so each test's token state applies.
 */
package ro.prirefen.parent.data

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ro.prirefen.parent.Backend
import ro.prirefen.parent.network.ApiService
import ro.prirefen.parent.network.RetrofitClient
import ro.prirefen.parent.tokens

/** The failure messages the repositories give, against the stub. */
@RunWith(RobolectricTestRunner::class)
class RepositoryErrorsTest {

    private fun tasks(api: ApiService = RetrofitClient.apiService) = TaskRepository(api, tokens())
    private fun children(api: ApiService = RetrofitClient.apiService) = ChildrenRepository(api, tokens())
    /**
     * This is the failure's message, or null on success, so an unexpected success shows up as null
     * against the expected text.
     */
    private fun Result<*>.message() = exceptionOrNull()?.message

    @Test
    fun serverErrorTextIsShown() = runBlocking {
        Backend.reset()
        // None of these ids exist in the stub's seed, so each call returns that entity's "not
        // found" text.
        assertEquals("Sarcina trimisă nu a fost găsită", tasks().approveTask("cmp404", true).message())
        assertEquals("Sarcina nu a fost găsită", tasks().deactivateTask("ct404").message())
        assertEquals("Copilul nu a fost găsit", children().setBaseBudget("c404", 30).message())
    }

    @Test
    fun withoutTokenNothingIsSent() = runBlocking {
        val stub = Backend.reset(loggedIn = false)
        assertEquals("Nu ești autentificat", tasks().activateTask("t2", "c1", null).message())
        assertEquals("Nu ești autentificat", tasks().deactivateTask("ct1").message())
        assertEquals("Nu ești autentificat", children().createChild("Ion", 7).message())
        // These checks prove that no request arrived: child c1 still has only its two seeded
        // active tasks, and no child was created under the given name.
        assertEquals(listOf("ct1", "ct2"), stub.activeTasks("c1").map { it["id"].asString })
        assertEquals(null, stub.childIdByName("Ion"))
    }

    @Test
    fun rejectedTokenGivesServerText() = runBlocking {
        Backend.reset()
        // The stub rejects this token, and both repositories pass on its unauthorized text rather
        // than a generic message.
        tokens().saveTokens("not-a-token", "refresh")
        val unauthorized = "Neautorizat: autentificați-vă din nou"
        assertEquals(unauthorized, tasks().getPendingTasks().message())
        assertEquals(unauthorized, children().getChildren().message())
    }

    @Test
    fun unreachableServerIsNetworkError() = runBlocking {
        Backend.reset()
        // The client points at loopback port 1, which the test expects to refuse connections, so
        // calls fail before any reply. Reset has stored a token, so each request is actually
        // attempted.
        val closed = Retrofit.Builder().baseUrl("http://127.0.0.1:1/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        val network = "Eroare de rețea. Verificați conexiunea la internet."
        assertEquals(network, tasks(closed).getLibrary().message())
        assertEquals(network, tasks(closed).deactivateTask("ct1").message())
        assertEquals(network, children(closed).getChildren().message())
    }
}
