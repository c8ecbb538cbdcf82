// Stand-in for the host access library's error: a checked exception with a text.
package com.ibm.eNetwork.ECL;

public class ECLErr extends Exception {
	public ECLErr(String text) {
		super(text);
	}

	public String GetMsgText() {
		return getMessage();
	}
}
