package com.jalsazo.mcd3d.api.zip;

import de.schlichtherle.truezip.crypto.raes.RaesParameters;
import de.schlichtherle.truezip.crypto.raes.RaesParametersProvider;
import de.schlichtherle.truezip.crypto.raes.Type0RaesParameters;

public class PasswordRaesProvider implements RaesParametersProvider

{

	/** The password given on creation of the provider. */
	public final String password;

	/**
	 * Constructs a new provider of fixed RAES parameters.
	 * 
	 * @param password The password stored by this provider.
	 */
	public PasswordRaesProvider(String password)
	{
		this.password = password;
	}

	@Override
	public <P extends RaesParameters> P get(Class<P> clazz)
	{
		return (P) new FixedRaesParameters();
	}

	/**
	 * Fixed RAES parameters with the AES-128 algorithm.
	 * Reading and writing use the same fixed password.
	 */
	public class FixedRaesParameters implements Type0RaesParameters
	{

		@Override
		public KeyStrength getKeyStrength()
		{
			return KeyStrength.BITS_128;
		}

		@Override
		public void setKeyStrength(KeyStrength keyStrength)
		{
		}

		@Override
		public char[] getReadPassword(boolean create)
		{
			return "RAES_PASSWORD_PLACEHOLDER".toCharArray();
		}

		@Override
		public char[] getWritePassword()
		{
			return "RAES_PASSWORD_PLACEHOLDER".toCharArray();
		}
	} // FixedRaesParameters
}
