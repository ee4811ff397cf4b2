/*
 * Keeps one signed-in session in the Android AccountManager as five user-data strings on accounts
 * of the configured type. saveSession checks the session's lifetime, then finds an account by user
 * name, or else by account name, creates one if neither exists, and writes accessToken, issuer,
 * expiresIn, userId and userName. loadSession and getAccessToken read the first account of the
 * type back; a missing key raises IOException, which loadSession turns into a null result. Saving
 * null removes every account of the type.
 */
package com.example;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Build;
import android.util.Log;

import java.io.IOException;

public class AndroidAccountSessionStorage implements SessionStorage {
	private static final String TAG = "AndroidSamlSessionStora";

	/**
	 * saveSession rejects any session whose lifetime differs from this, and each restored session
	 * is given this lifetime.
	 */
	public static final Session.Lifetime SESSION_LIFETIME = Session.Lifetime.PERSISTABLE;

	public final AccountManager accountManager;
	public final String accountType;

	public AndroidAccountSessionStorage(AccountManager accountManager, String accountType) {
		this.accountManager = accountManager;
		this.accountType = accountType;
	}

	@Override
	public SamlSession loadSession(SessionConfiguration configuration) {
		Log.i(TAG, "Restoring Northwind ID session from Android Account Manager");

		// Stays null when no account of the type exists or when reading it fails.
		SamlSession session = null;
		try {
			Account account = findAccount();
			if (account != null) {
				session = restoreSession(account, configuration);
			}
		} catch (Throwable ex) {
			// Any failure, including a missing key or a non-numeric expiresIn that makes
			// Long.parseLong throw, is logged here and becomes a null result instead of
			// propagating.
			Log.e(TAG, "Failed to retrieve a stored session", ex);
		}

		Log.v(TAG, session != null ? "Session restored" : "Session wasn't available");
		return session;
	}

	/**
	 * Stores the given session, or removes all stored accounts when it is null.
	 *
	 * @param session
	 */
	@Override
	public void saveSession(SamlSession session) {
		if (session != null) {
			Log.i(TAG, String.format("Storing %s Northwind ID into Android Account Manager", session.getAccountName()));
			// The lifetime check runs before anything is written, so a rejected session leaves
			// stored data unchanged.
			checkSessionLifetime(session);
			storeAccount(session);
		} else {
			Log.v(TAG, "Destroying all Northwind accounts stored inside Android Account Manager");
			removeAllAccounts();
		}
	}

	@Override
	public String getAccessToken() throws IOException {
		// Unlike loadSession, an absent account or unreadable data reaches the caller as
		// IOException.
		Account account = findAccount();
		if (account == null)
			throw new IOException("Northwind account not available");

		return readStoredSession(account).getAccessToken();
	}

	public final Account createAccount(String accountName) {
		Account account = new Account(accountName, accountType);
		// On false no account is returned, so storeAccount writes nothing and returns false.
		if (!accountManager.addAccountExplicitly(account, null, null)) {
			Log.w(TAG, String.format("Could not save account for %s", accountName));
			return null;
		}
		return account;
	}

	public final StoredToken readStoredSession(Account account) throws IOException {
		String accessToken = accountManager.getUserData(account, "accessToken");
		String issuer = accountManager.getUserData(account, "issuer");
		String expiresIn = accountManager.getUserData(account, "expiresIn");
		String userId = accountManager.getUserData(account, "userId");
		String userName = accountManager.getUserData(account, "userName");

		// All five keys are required; an account saved with a null expiry fails here on every
		// later read.
		if (accessToken != null && issuer != null && expiresIn != null && userId != null && userName != null) {
			// A malformed expiresIn string throws NumberFormatException, which is unchecked and
			// not covered by the IOException in the signature.
			return new StoredToken(accessToken, issuer, Long.parseLong(expiresIn), userId, userName);

		} else {
			throw new IOException("Stored session was missing one of required components: " +
					"accessToken, issuer, expiresIn, userId, userName");
		}
	}

	public final SamlSession restoreSession(Account account, SessionConfiguration configuration) throws IOException {
		StoredToken tokenSet = readStoredSession(account);

		// The expiry is rebuilt from the stored expiresIn value through
		// SessionExpiry.fromExpiresIn.
		return new SamlSession(configuration, tokenSet, SessionExpiry.fromExpiresIn(tokenSet.getExpiresIn()), SESSION_LIFETIME);
	}

	public final void removeAllAccounts() {
		// Every account of the type is removed, not only the one last written; with null callbacks
		// the returned futures are not awaited, so removal may finish after this method returns.
		for (Account account : accountManager.getAccountsByType(accountType)) {
			// The four-argument removeAccount overload is available from API 22
			if (Build.VERSION.SDK_INT >= 22) {
				accountManager.removeAccount(account, null, null, null);
			} else {
				accountManager.removeAccount(account, null, null);
			}
		}
	}

	/**
	 * Returns the first stored account of this type, or null when none is present.
	 *
	 * @return the selected account, or null
	 */
	public final Account findAccount() {
		// With several accounts of the type, only the first element of the manager's array is
		// used.
		Account[] ai = accountManager.getAccountsByType(accountType);

		if (ai.length > 0) {
			Account account = ai[0];
			Log.v(TAG, String.format("Found %d Northwind accounts, selected %s for %s",
					ai.length, account, account.name));
			return account;
		} else {
			Log.v(TAG, "Northwind accounts aren't present in the system");
			return null;
		}

	}

	public final Account findAccountByName(String name) {
		Account[] ai = accountManager.getAccountsByType(accountType);
		for (Account a : ai) {
			// name is the receiver of equals, so a null name throws NullPointerException.
			if (name.equals(a.name)) {
				return a;
			}
		}
		return null;
	}

	public final boolean storeAccount(SamlSession oauth) {
		String oauthUsername = oauth.getUserName();
		Log.v(TAG, String.format("Saving account: %s", oauthUsername));

		Account account = findAccountByName(oauthUsername);
		if (account == null) {
			// Fall back to an account stored under the session's account name
			account = findAccountByName(oauth.getAccountName());
		}

		// Example: a session with user name "u1" and account name "a1", where only account "a1"
		// exists, is found by the second lookup and updated in place rather than creating "u1".
		if (account == null) {
			Log.v(TAG, "Account wasn't present, new entry will be stored");
			// New accounts are named after the user name, so a later save with the same user name
			// finds this account on the first lookup.
			account = createAccount(oauthUsername);

		} else {
			Log.v(TAG, "Account was present, will be updated");
		}

		if (account != null) {
			accountManager.setUserData(account, "accessToken", oauth.getAccessToken());
			accountManager.setUserData(account, "issuer", oauth.getIssuer());
			accountManager.setUserData(account, "expiresIn", oauth.getExpiresIn() != null ? Long.toString(oauth.getExpiresIn()) : null);
			accountManager.setUserData(account, "userId", oauth.getUserId());
			accountManager.setUserData(account, "userName", oauth.getUserName());
			return true;
		}

		// Reached only when createAccount failed; saveSession does not check this result.
		return false;
	}

	public final void checkSessionLifetime(Session session) {
		if (session.getLifetime() != SESSION_LIFETIME) {
			throw new IllegalArgumentException(
					"Detected session with lifetime: " + session.getLifetime() +
							", supported session lifetime is: " + SESSION_LIFETIME);
		}
	}
}
