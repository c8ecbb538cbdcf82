// Stand-in for the host access library's screen listener.
package com.ibm.eNetwork.ECL.event;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;

public interface ECLPSListener {
	void PSNotifyEvent(ECLPSEvent event);

	void PSNotifyError(ECLPS source, ECLErr error);

	void PSNotifyStop(ECLPS source, int reason);
}
