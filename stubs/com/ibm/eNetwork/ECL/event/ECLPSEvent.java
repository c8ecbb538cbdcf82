// Stand-in for the host access library's screen event; its source is the ECLPS.
package com.ibm.eNetwork.ECL.event;

import com.ibm.eNetwork.ECL.ECLPS;

public class ECLPSEvent extends java.util.EventObject {
	public ECLPSEvent(ECLPS source) {
		super(source);
	}
}
