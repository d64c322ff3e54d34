package ro.prirefen.parent.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The app's one preferences store, read and written through [TokenManager]. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "prirefen_parent")
