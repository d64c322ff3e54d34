package ro.prirefen.parent.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A singleton class which uses a Preferences [DataStore] to store and retrieve
 * authentication tokens and parent details.
 *
 * The [DataStore] is obtained from the top-level extension property on [Context]
 * (`context.dataStore`) of the application context.
 */
class TokenManager private constructor(private val dataStore: DataStore<Preferences>) {

    /**
     * Saves both the access token and refresh token in the [DataStore].
     *
     * @param accessToken The access token.
     * @param refreshToken The refresh token.
     */
    suspend fun saveTokens(accessToken: String, refreshToken: String) {
        // Both tokens are written in one edit, so readers never see a new access token paired with
        // an old refresh token.
        dataStore.edit { prefs ->
            prefs[KEY_ACCESS_TOKEN] = accessToken
            prefs[KEY_REFRESH_TOKEN] = refreshToken
        }
    }

    /**
     * Saves the parent name in the [DataStore].
     *
     * @param name The name of the parent.
     */
    suspend fun saveParentName(name: String) {
        dataStore.edit { prefs ->
            prefs[KEY_PARENT_NAME] = name
        }
    }

    /**
     * Flow emitting the stored access token, or `null` if not found.
     */
    fun getAccessToken(): Flow<String?> = dataStore.data.map { preferences ->
        preferences[KEY_ACCESS_TOKEN]
    }

    /**
     * Flow emitting the stored refresh token, or `null` if not found.
     */
    fun getRefreshToken(): Flow<String?> = dataStore.data.map { preferences ->
        preferences[KEY_REFRESH_TOKEN]
    }

    /**
     * Flow emitting the stored parent's name, or `null` if not found.
     */
    fun getParentName(): Flow<String?> = dataStore.data.map { preferences ->
        preferences[KEY_PARENT_NAME]
    }

    /**
     * Clears all keys from the [DataStore].
     */
    suspend fun clearTokens() {
        // Clearing removes the parent name as well as both tokens.
        dataStore.edit { prefs ->
            prefs.clear()
        }
    }

    companion object {
        /**
         * Volatile so the unlocked first read sees a fully published instance.
         */
        @Volatile
        private var instance: TokenManager? = null

        /**
         * These names are the stored keys; renaming one makes values saved under the old name
         * unreadable.
         */
        private val KEY_ACCESS_TOKEN = stringPreferencesKey("access_token")
        private val KEY_REFRESH_TOKEN = stringPreferencesKey("refresh_token")
        private val KEY_PARENT_NAME = stringPreferencesKey("parent_name")

        /**
         * Retrieves or creates the singleton instance of [TokenManager] using double-checked locking.
         */
        fun getInstance(context: Context): TokenManager = instance ?: synchronized(this) {
            // Checked again under the lock so that two threads passing the first null check
            // together still create only one instance.
            // The application context keeps the singleton from holding an Activity.
            instance ?: TokenManager(context.applicationContext.dataStore).also { instance = it }
        }
    }
}
