/*
 * Encrypts and decrypts stored passwords as hex strings with a triple-DES cipher built from three
 * DES keys. The keys are cached in static fields and kept as 24 bytes in a key file under the
 * user's home directory. encrypt creates that file when it is missing or the wrong size, while
 * decrypt only reads it. Both methods return their input unchanged when it is null or empty, or
 * when the DES provider could not be obtained. Once the keys are loaded, later calls reuse them.
 */
package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class PasswordCipher
{
	private static final String keyFilePath =
			System.getProperty("user.home") + File.separator + ".datastudio" + File.separator + "pfile.properties";

	private static PasswordCipher instance = new PasswordCipher();
	private static SecretKeyFactory keyFactory = null;
	private static KeyGenerator keyGenerator = null;
	private static SecretKey key1 = null, key2 = null, key3 = null;

	/**
	 * Looks up the DES factory and generator only while the factory is still null. On failure,
	 * both stay null, and encrypt and decrypt then pass their input through.
	 */
	private static PasswordCipher ensureInitialized()
	{
		if (keyFactory == null)
		{
			try
			{
				keyFactory = SecretKeyFactory.getInstance("DES");
				keyGenerator = KeyGenerator.getInstance("DES");
			}
			catch (Exception e)
			{
				keyFactory = null;
				keyGenerator = null;
			}
		}
		return instance;
	}

	/**
	 * Writes three newly generated 8-byte keys to the key file and also leaves them in the static
	 * fields. If the file is not 24 bytes afterwards, it tries again, up to level 5, so a call
	 * with level 1 makes at most five attempts. If the file cannot be created, it returns before
	 * generating any keys.
	 */
	private static void generateKeyFile(int level)
	{
		File file = new File(keyFilePath);
		try
		{
			file.createNewFile();
		}
		catch (Exception e)
		{
			return;
		}

		try
		{
			key1 = keyGenerator.generateKey();
			key2 = keyGenerator.generateKey();
			key3 = keyGenerator.generateKey();
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}

		try
		{
			file.createNewFile();
			FileOutputStream fout = new FileOutputStream(file);

			fout.write(key1.getEncoded());
			fout.write(key2.getEncoded());
			fout.write(key3.getEncoded());

			fout.close();
		}
		catch (Exception e)
		{
		    e.printStackTrace();
		}

		if (file.exists())
		{
			long length = file.length();
			if ((length != 24) && (level < 5))
				generateKeyFile(level + 1);
		}
	}

	public static String encrypt(String password)
	{
		ensureInitialized();
		if (password == null) return null;
		if (keyFactory == null) return password;
		if (password.length() < 1) return password;

		// Zero-pad the input up to the next multiple of 8 bytes
		byte[] unpadded = password.getBytes();
		byte[] padded = password.getBytes();
		// numpads is always between 1 and 8. A 5-byte password gets 3 zeros, making 8 bytes, and
		// an 8-byte password gets a full extra block, making 16.
		int numpads = 8 - (padded.length - (padded.length / 8) * 8);

		padded = new byte[unpadded.length + numpads];
		System.arraycopy(unpadded, 0, padded, 0, unpadded.length);
		for (int j = numpads; j > 0; j--)
			padded[padded.length - j] = 0;

		File file = new File(keyFilePath);
		// Keys are read from the file only when they are not already cached. A missing or
		// wrong-size file is replaced with new keys, so text encrypted under the old file can no
		// longer be decrypted.
		if ((key1 == null) || (key2 == null) || (key3 == null))
		{
			if (!file.exists())
			{
				generateKeyFile(1);
			}
			else
			{
				long length = file.length();
				if (length != 24)
				{
					generateKeyFile(1);
				}
				else
				{
					byte[] fileSource = new byte[(int) length];

					final int numBytes = 8;
					byte[] tempKey = new byte[numBytes];
					byte[] tempKey2 = new byte[numBytes];
					byte[] tempKey3 = new byte[numBytes];

					try
					{
						FileInputStream fin = new FileInputStream(file);
						fin.read(fileSource);
						fin.close();

						// The file holds the three keys back to back, in bytes 0-7, 8-15 and
						// 16-23.
						System.arraycopy(fileSource, 0, tempKey, 0, numBytes);
						System.arraycopy(fileSource, numBytes, tempKey2, 0, numBytes);
						System.arraycopy(fileSource, numBytes * 2, tempKey3, 0, numBytes);

						DESKeySpec KeySpec = new DESKeySpec(tempKey);
						DESKeySpec KeySpec2 = new DESKeySpec(tempKey2);
						DESKeySpec KeySpec3 = new DESKeySpec(tempKey3);

						key1 = keyFactory.generateSecret(KeySpec);
						key2 = keyFactory.generateSecret(KeySpec2);
						key3 = keyFactory.generateSecret(KeySpec3);

						if (key1 == null) throw new Exception("Error generating key1");
						if (key2 == null) throw new Exception("Error generating key1");
						if (key3 == null) throw new Exception("Error generating key1");
					}
					catch (Exception e)
					{
					    e.printStackTrace();
					}
				}
			}
		}

		byte[] encrypted = null;
		TripleDesCipher cipher = new TripleDesCipher(key1, key2, key3);

		try
		{
			encrypted = cipher.transform(true, padded);
		}
		catch (Exception e)
		{
			System.out.println("Failed to encrypt stored password, please re-register server");
		}
		// The bytes are returned as hex, which decrypt recognises and turns back into bytes.
		return ScriptEngine.bytesToHex(encrypted);
	}

	public static String decrypt(String text)
	{
		ensureInitialized();
		if (text == null) return null;
		if (keyFactory == null) return text;
		if (text.length() < 1) return text;

		byte[] bytes = null;
		// Text that is not hex is decrypted from its raw platform-encoded bytes.
		if (ScriptEngine.isHex(text))
		{
			bytes = ScriptEngine.hexToBytes(text);
		}
		else
		{
			bytes = text.getBytes();
		}

		File file = new File(keyFilePath);
		if ((key1 == null) || (key2 == null) || (key3 == null))
		{
			// Unlike encrypt, this method never regenerates a missing or wrong-size key file. The
			// text is returned unchanged instead.
			if (!file.exists())
			{
				return text;
			}
			else
			{
				long length = file.length();
				if (length != 24)
				{
					return text;
				}
				else
				{
					byte[] fileSource = new byte[(int) length];

					final int numBytes = 8;
					byte[] tempKey = new byte[numBytes];
					byte[] tempKey2 = new byte[numBytes];
					byte[] tempKey3 = new byte[numBytes];

					try
					{
						FileInputStream fin = new FileInputStream(file);
						fin.read(fileSource);
						fin.close();

						System.arraycopy(fileSource, 0, tempKey, 0, numBytes);
						System.arraycopy(fileSource, numBytes, tempKey2, 0, numBytes);
						System.arraycopy(fileSource, numBytes * 2, tempKey3, 0, numBytes);

						DESKeySpec KeySpec = new DESKeySpec(tempKey);
						DESKeySpec KeySpec2 = new DESKeySpec(tempKey2);
						DESKeySpec KeySpec3 = new DESKeySpec(tempKey3);

						key1 = keyFactory.generateSecret(KeySpec);
						key2 = keyFactory.generateSecret(KeySpec2);
						key3 = keyFactory.generateSecret(KeySpec3);

						if (key1 == null) throw new Exception("Error generating key1");
						if (key2 == null) throw new Exception("Error generating key1");
						if (key3 == null) throw new Exception("Error generating key1");
					}
					catch (Exception e)
					{
					    e.printStackTrace();
					}
				}
			}
		}

		byte[] decrypted = null;
		TripleDesCipher cipher = new TripleDesCipher(key1, key2, key3);

		try
		{
			decrypted = cipher.transform(false, bytes);
		}
		catch (Exception e)
		{
			System.out.println("Failed to decrypt stored password, please re-register server");
		}
		// encrypt pads with zero bytes to a whole block; they are not part of the password
		int end = (decrypted == null ? 0 : decrypted.length);
		while (end > 0 && decrypted[end - 1] == 0) end--;
		// A failed transform yields an empty string rather than null.
		String value = (decrypted == null ? "" : new String(decrypted, 0, end));
		return value;
	}
}
