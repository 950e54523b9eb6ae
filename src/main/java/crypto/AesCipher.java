package crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * End-to-end encryption of mirrored fields: AES-256/CBC/PKCS5Padding with a key derived by
 * PBKDF2WithHmacSHA256 from the user's passphrase and salt, and the 16-byte IV that travels
 * with each message. Text in, Base64 text out, so two installs with the same passphrase and
 * salt read each other's messages.
 */
public class AesCipher {
    private static final int ITERATIONS = 10000;
    private static final int KEY_BITS = 256;

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    private AesCipher(SecretKeySpec key, byte[] iv) {
        this.key = key;
        this.iv = new IvParameterSpec(iv);
    }

    public static AesCipher create(String passphrase, String salt, byte[] iv) {
        try {
            // PBEKeySpec refuses an empty salt, and the stored salt is often "", so the salt's
            // SHA-256 digest is what goes into the derivation.
            byte[] saltBytes = MessageDigest.getInstance("SHA-256").digest(salt.getBytes(StandardCharsets.UTF_8));
            PBEKeySpec spec = new PBEKeySpec(passphrase.toCharArray(), saltBytes, ITERATIONS, KEY_BITS);
            byte[] keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return new AesCipher(new SecretKeySpec(keyBytes, "AES"), iv);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String plainText) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            return Base64.getEncoder().encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns "" when the text cannot be decrypted (no text, not Base64, another key), which the
     * callers treat as an empty field.
     */
    public String decrypt(String cipherText) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
        } catch (RuntimeException | GeneralSecurityException e) {
            return "";
        }
    }
}
