/*
 * Returns a new list of four fixed 32-character hexadecimal strings on every call, so a caller can
 * modify its list without affecting any other caller.
 */
package com.draretra.euromillions.common.hashes;

import java.util.ArrayList;
import java.util.List;

public class KeyHashes {

	public static List<String> getKeyHashes() {
		List<String> keyHashes = new ArrayList<>();
		keyHashes.add("B3EEABB8EE11C2BE770B684D95219ECB");
		keyHashes.add("3B0B004B641F803AE1859F9BFF3548C0");
		keyHashes.add("69BC92D1AEA5A429A06106107325149A");
		keyHashes.add("6CC68AACB9B4C802DCFC1FC2EE55F71B");
		return keyHashes;
	}
}
