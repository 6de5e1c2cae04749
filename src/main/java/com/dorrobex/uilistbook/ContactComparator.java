package com.dorrobex.uilistbook;

import java.util.Comparator;

/**
 * Orders contacts by phonetic key, ignoring case, with '#' keys placed after the letters. The
 * static flags affect every instance at once.
 */
public class ContactComparator implements Comparator<Contact> {
	public static int sortOrder = 0;
	public static boolean isSort=true ;

	@Override
	public int compare(Contact lhs, Contact rhs) {
		// With isSort off, every pair compares equal, so a stable sort keeps the incoming order.
		if(!isSort){
			return 0;
		}
		// Contacts without a phonetic key sort first, and two of them compare equal.
		if (lhs.getPhonetic()==null|| rhs.getPhonetic()==null) {
			return lhs.getPhonetic()==null ? (rhs.getPhonetic()==null ? 0 : -1) : 1;
		}


		String leftChar = lhs.getPhonetic();
		String rightChar = rhs.getPhonetic();
		// Entries starting with '#' sort after the letters
		if (leftChar.startsWith("#")) {
			// '~' ranks above every lowercase letter, so the prefixed key compares greater after
			// toLowerCase.
			leftChar = "~" + leftChar;
		}
		if (rightChar.startsWith("#")) {
			rightChar = "~" + rightChar;
		}
		// Any nonzero sortOrder reverses the order.
		if (sortOrder != 0) {
			return -leftChar.toLowerCase().compareTo(rightChar.toLowerCase());
		} else {
			return leftChar.toLowerCase().compareTo(rightChar.toLowerCase());
		}
	}
}
