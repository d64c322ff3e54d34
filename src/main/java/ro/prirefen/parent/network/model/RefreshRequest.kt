package ro.prirefen.parent.network.model

// ─── Auth ────────────────────────────────────────────────────────────────────

data class RefreshRequest(
    val refreshToken: String
)
