/*
 * Runs three single-DES passes in ECB mode without padding, each with its own key. Two cipher
 * objects are created once and shared by all instances. The first and third passes reuse one of
 * them and the middle pass uses the other. If either cannot be created, transform returns its
 * input unchanged.
 */
package app.ui;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

public final class TripleDesCipher {
    private static Cipher desCipher = null;
    private static Cipher desCipher2 = null;
    public SecretKey key1;
    public SecretKey key2;
    public SecretKey key3;

    public TripleDesCipher(SecretKey k1, SecretKey k2, SecretKey k3) {
        this.key1 = k1;
        this.key2 = k2;
        this.key3 = k3;
        if (desCipher == null) {
            try {
                desCipher = Cipher.getInstance("DES/ECB/NoPadding");
            } catch (Exception e) {
                desCipher = null;
            }
        }
        if (desCipher2 == null) {
            try {
                desCipher2 = Cipher.getInstance("DES/ECB/NoPadding");
            } catch (Exception e2) {
                desCipher2 = null;
            }
        }
    }

    /**
     * With no padding, the input length must be a multiple of eight bytes. Encryption applies
     * key1, key2 and key3 in turn, and decryption reverses this with key3, key2 and key1. An empty
     * array is returned as it is.
     */
    public final byte[] transform(boolean encrypt, byte[] source) throws Exception {
        if (desCipher == null) {
            return source;
        }
        if (desCipher2 == null) {
            return source;
        }
        byte[] baSwap = new byte[source.length];
        if (source.length < 1) {
            return source;
        }
        try {
            if (encrypt) {
                desCipher.init(1, this.key1);
            } else {
                desCipher.init(2, this.key3);
            }
            desCipher.update(source, 0, source.length, baSwap);
            desCipher.doFinal();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (encrypt) {
                desCipher2.init(1, this.key2);
            } else {
                desCipher2.init(2, this.key2);
            }
            // The middle pass writes into source, so the caller's array is overwritten, and the
            // result is the new baSwap array.
            desCipher2.update(baSwap, 0, baSwap.length, source);
            desCipher2.doFinal();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            if (encrypt) {
                desCipher.init(1, this.key3);
            } else {
                desCipher.init(2, this.key1);
            }
            desCipher.update(source, 0, source.length, baSwap);
            desCipher.doFinal();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return baSwap;
    }
}
