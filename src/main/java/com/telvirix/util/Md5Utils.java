/*
 * Produces lowercase hexadecimal MD5 strings for text, plus a file fingerprint hashed from a
 * file's name, length and modification time. md5 sends its bytes through one shared static digest,
 * and the synchronized hashBytes serializes access to it. Every other method creates its own
 * MessageDigest on each call. Each hex encoder writes two characters per byte, high nibble first.
 * On failure the methods return a fallback value instead of throwing: fileToMd5 returns null,
 * while fileFingerprint and md5Hex return "".
 */
package com.telvirix.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
	
    /**
     * Maps a 4-bit value 0..15 to its lowercase hex digit; the encoders index it once with each
     * nibble of a byte.
     */
    protected static char[] HEX_CHARS = { '0', '1', '2', '3', '4', '5', '6',
        '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    /**
     * A single instance shared by every md5 call; only hashBytes touches it, so its update/digest
     * pair must not interleave across threads.
     */
    protected static MessageDigest digest = null;
    
    static {
		// If MD5 cannot be obtained, the exception is only printed and digest stays null for the
		// life of the class.
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Masking before the shift keeps the index in 0..15 for negative bytes. For example, byte 0xAB
     * (-85) gives (0xA0 >>> 4) = 10 → 'a' and 0x0B = 11 → 'b', producing "ab".
     */
    private static String bytesToHex (byte [] b) {
        StringBuilder res = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            res.append(HEX_CHARS[(b[i] & 0xf0) >>> 4]);
            res.append(HEX_CHARS[b[i] & 0xf]);
        }

        return res.toString();
    }
    
    /**
     * Streams the file in 1 KB chunks into a fresh digest and hex-encodes the result. Any failure,
     * such as a missing file or a read error, returns null. The loop stops when read returns 0 or
     * -1.
     */
    private static String fileToMd5(String path) {
        byte[] buffer = new byte[1024];
        try {
            InputStream fis = new FileInputStream(path);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            int numRead = 0;
            while ((numRead = fis.read(buffer)) > 0) {
                md5.update(buffer, 0, numRead);
            }
            fis.close();
            return bytesToHex(md5.digest());
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * getBytes uses the platform default charset, so the hash of non-ASCII text depends on it; a
     * null str throws NullPointerException.
     */
    public static String md5(String str) {
    	return hashBytes(str.getBytes());
    }
    
    /**
     * digest() returns the hash and also resets the shared instance, so the next caller starts
     * from an empty state; synchronized keeps the two steps together.
     */
    private static synchronized String hashBytes(byte[] data) {
		digest.update(data);
		return bytesToHexString(digest.digest());
	}

	private static String bytesToHexString(byte[] bytes) {
		return encodeHex(bytes, 0, bytes.length);
	}

	private static String encodeHex(byte[] data, int start, int length) {
		final StringBuffer buf = new StringBuffer(length * 2);
		final int end = start + length;

		for (int i = start; i < end; i++) {
			appendHexByte(data[i], buf);
		}

		return buf.toString();
	}

	/**
	 * b is widened to int, and masking with 0xf0 first leaves 0..240, so the signed shift gives
	 * the same 0..15 index as an unsigned one.
	 */
	private static void appendHexByte(byte b, StringBuffer buf) {
		final char c1 = HEX_CHARS[(b & 0xf0) >> 4];
		final char c2 = HEX_CHARS[b & 0xf];

		buf.append(c1);
		buf.append(c2);
	}

	/**
	 * The comparison is case-sensitive against lowercase output, so an uppercase md5 argument
	 * never matches; a null md5 returns false.
	 */
	public static boolean matchesMd5(final String matchTerm, final String md5) {
		return md5(matchTerm).equals(md5);
	}
    
    // MD5 of the file's name, length and modification time, not of its content
    public static final String fileFingerprint(String path) {
	    // Returns "" for a null path, a missing file or a missing MD5 algorithm. For example, name
	    // "a.txt", length 12 and lastModified 1000 hash the string "a.txt121000", so editing the
	    // content without changing these three values keeps the same result.
	    String value = "";
	    try {
	    	if (path == null) {
	    		LogUtils.d("md5Utils", "getFileMd5 path == null");
	    		return value;
	    	}
	    	File file = new File(path);
	    	if(!file.exists()){
	    		LogUtils.d("md5Utils", "getFileMd5 !file.exists()");
	    		return value;
	    	}
	    	String source = file.getName() + file.length() + file.lastModified();
	    	MessageDigest algorithm = MessageDigest.getInstance("MD5");
	    	algorithm.update(source.getBytes());
	
	    	byte messageDigest[] = algorithm.digest();
	    	StringBuffer hexString = new StringBuffer("");
	
	    	for (int i = 0; i < messageDigest.length; i++) {
	    		// Turns the signed byte into 0..255, e.g. -1 becomes 255, which prints as "ff".
	    		int t = messageDigest[i];
	    		if (t < 0) {
	    			t += 256;
	    		}
	    		// Pads values below 16 so every byte yields exactly two characters, e.g. 5 → "05".
	    		if (t < 16) {
	    			hexString.append("0");
	    		}
	    		hexString.append(Integer.toHexString(t));
	    	}
	    	value = hexString.toString();
	    } catch (NoSuchAlgorithmException e) {
	    }
	    return value;
    }

    /**
     * Checks existence, then passes the absolute path to fileFingerprint, so the result is the
     * name/length/time fingerprint rather than a content hash; a null file throws.
     */
    public final static String getFileMd5(File file) {
       if(!file.exists()){
           LogUtils.d("md5Utils", "getFileMd5 !file.exists()");
           return "";
       }
       return fileFingerprint(file.getAbsolutePath());
    }
    
    /**
     * Uses the same charset and hex encoding as md5, so both give the same string for the same
     * message, but this one keeps no shared state; a null message throws.
     */
    public final static String md5Hex(String message) {
        String value = "";
        try {
	    	MessageDigest algorithm = MessageDigest.getInstance("MD5");
	    	algorithm.update(message.getBytes());
	    	byte messageDigest[] = algorithm.digest();
	
	        StringBuffer hexString = new StringBuffer("");
	        for (int i = 0; i < messageDigest.length; i++) {
	            int t = messageDigest[i];
	            if (t < 0) {
	                t += 256;
	            }
	            if (t < 16) {
	                hexString.append("0");
	            }
	            hexString.append(Integer.toHexString(t));
	        }
	        value = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return value;
    }
}
