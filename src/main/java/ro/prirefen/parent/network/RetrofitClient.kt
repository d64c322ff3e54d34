package ro.prirefen.parent.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    /**
     * The server's address is a setting: the system property prirefen.api.url, read when the
     * client is first used. Runs and tests point it at the backend stand-in in stubs/.
     */
    private const val BASE_URL_PROPERTY = "prirefen.api.url"
    private const val DEFAULT_BASE_URL = "http://localhost:8080/api/"

    val apiService: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
