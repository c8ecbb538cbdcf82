// Stand-in for the host access library's operator information area: the input-inhibit state.
package com.ibm.eNetwork.ECL;

public class ECLOIA {
	volatile int inhibited;

	public int InputInhibited() {
		return inhibited;
	}
}
