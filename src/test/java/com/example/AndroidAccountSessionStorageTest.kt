/*
 * Checks AndroidAccountSessionStorage against Robolectric's AccountManager. A persistable session
 * saved by one instance is loaded by a second instance built with the same arguments. Once null is
 * saved, no session loads and reading the access token throws IOException. A transient session is
 * refused with IllegalArgumentException.
 */
package com.example

import android.accounts.AccountManager
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AndroidAccountSessionStorageTest {

    private val accountManager = AccountManager.get(RuntimeEnvironment.getApplication())
    private val configuration = SessionConfiguration("http://127.0.0.1/")

    /**
     * The token and the expiry both lie 60 s ahead, so the restored session still counts as
     * active.
     */
    private fun session(lifetime: Session.Lifetime) = SamlSession(
        configuration,
        StoredToken("token-1", "iam", System.currentTimeMillis() + 60_000, "u-1", "fitter@example.com"),
        SessionExpiry.fromExpiresIn(System.currentTimeMillis() + 60_000),
        lifetime
    )

    @Test
    fun sessionIsKeptAcrossStartsUntilSignOut() {
        AndroidAccountSessionStorage(accountManager, "com.example.iam").saveSession(session(Session.Lifetime.PERSISTABLE))

        // A second instance stands for a restart of the app, so the session has to come back
        // through the AccountManager.
        val restarted = AndroidAccountSessionStorage(accountManager, "com.example.iam")
        val restored = restarted.loadSession(configuration)!!
        assertEquals("fitter@example.com", restored.userName)
        assertEquals("token-1", restarted.accessToken)
        assertTrue(restored.isActive)

        restarted.saveSession(null)
        assertNull(restarted.loadSession(configuration))
        assertTrue(runCatching { restarted.accessToken }.exceptionOrNull() is IOException)
    }

    @Test(expected = IllegalArgumentException::class)
    fun onlyPersistableSessionsAreStored() {
        AndroidAccountSessionStorage(accountManager, "com.example.iam").saveSession(session(Session.Lifetime.TRANSIENT))
    }
}
