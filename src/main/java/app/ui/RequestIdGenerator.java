/*
 * Produces identifiers from the local host name, the current time in milliseconds and a random
 * long, returning both the joined text and its MD5 digest as lowercase hex in a Uuid.
 */
package app.ui;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

public final class RequestIdGenerator {
   private static SecureRandom secureRandom = new SecureRandom();
   /**
    * Seeded once from secureRandom in the static block; used when generateId gets secure set to
    * false.
    */
   private static Random weakRandom;
   /**
    * Stays null if the local host cannot be resolved, and is then appended as the text "null".
    */
   private static String hostName;

   // Builds "host:time:random" and its hex MD5 digest.
   public static Uuid generateId(boolean secure) {
      String source = "";
      String hash = "";
      MessageDigest digest = null;
      StringBuffer buffer = new StringBuffer();

      try {
         digest = MessageDigest.getInstance("MD5");
      } catch (NoSuchAlgorithmException e) {
         System.out.println("Error: " + e);
      }

      try {
         long value = System.currentTimeMillis();
         long randomValue = 0L;
         randomValue = secure ? secureRandom.nextLong() : weakRandom.nextLong();
         buffer.append(hostName).append(":").append(Long.toString(value)).append(":").append(Long.toString(randomValue));
         source = buffer.toString();
         // If no digest could be created, the exception is caught below: hash stays empty while
         // source is already set.
         digest.update(source.getBytes());
         byte[] bytes = digest.digest();
         StringBuffer hex = new StringBuffer();

         for(int i = 0; i < bytes.length; ++i) {
            // Masking with 255 maps the signed byte to 0 through 255, and values below 16 get a
            // leading zero, so byte 10 becomes "0a" and the 16 MD5 bytes give 32 hex digits.
            if ((value = (long)(bytes[i] & 255)) < 16L) {
               hex.append('0');
            }

            hex.append(Long.toHexString(value));
         }

         hash = hex.toString();
      } catch (Exception e) {
         System.out.println("Error:" + e);
      }

      return new Uuid(source, hash);
   }

   static {
      long seed = secureRandom.nextLong();
      weakRandom = new Random(seed);

      try {
         hostName = InetAddress.getLocalHost().toString();
      } catch (UnknownHostException e) {
         e.printStackTrace();
      }
   }
}
