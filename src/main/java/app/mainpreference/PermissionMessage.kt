/*
 * Maps the interactor's connection state to display text. A URL is shown verbatim as plain text,
 * and a status becomes one of two string resources. A null state yields null.
 */
package app.mainpreference

import app.login.ConnectionState
import app.text.UiText
import com.quanovik.tk.R

/**
 * The configured server's link for the settings screen: its web URL, or whether its connection is
 * enabled. Null when no server is configured.
 */
internal fun buildPermissionMessage(viewModel: MainPreferenceViewModel): UiText? =
    when (val state = viewModel.interactor.getConnectionState()) {
        is ConnectionState.Url -> UiText.Plain(state.url)
        is ConnectionState.Status ->
            UiText.Resource(if (state.enabled) R.string.server_link_enabled else R.string.server_link_disabled)
        null -> null
    }
