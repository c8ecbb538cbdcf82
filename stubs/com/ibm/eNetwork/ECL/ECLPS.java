// Stand-in for the host access library's presentation space: 24 rows by 80 columns of text.
package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSListener;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ECLPS {
	private static final int ROWS = 24, COLS = 80;
	private final char[] text = new char[ROWS * COLS];
	private int cursor;
	private final ECLSession session;
	private final List<ECLPSListener> listeners = new CopyOnWriteArrayList<>();

	ECLPS(ECLSession session) {
		this.session = session;
		Arrays.fill(text, ' ');
	}

	public int GetSize() {
		return text.length;
	}

	public int GetCols() {
		return COLS;
	}

	// Only the text plane is kept, so plane is not looked at.
	public synchronized void GetScreen(char[] buffer, int length, int plane) {
		System.arraycopy(text, 0, buffer, 0, Math.min(length, text.length));
	}

	public void RegisterPSEvent(ECLPSListener listener) {
		listeners.add(listener);
	}

	public void UnregisterPSEvent(ECLPSListener listener) {
		listeners.remove(listener);
	}

	// pos is 1-based; text past the end of the screen is dropped.
	public synchronized void SetText(String t, int pos) throws ECLErr {
		if (pos < 1 || pos > text.length)
			throw new ECLErr("Position " + pos + " is outside the screen");
		t.getChars(0, Math.min(t.length(), text.length - pos + 1), text, pos - 1);
		Notify();
	}

	public synchronized void SetText(String t, int row, int col) throws ECLErr {
		if (row < 1 || row > ROWS || col < 1 || col > COLS)
			throw new ECLErr("Row " + row + ", column " + col + " is outside the screen");
		SetText(t, (row - 1) * COLS + col);
	}

	// Plain characters are typed at the cursor; a mnemonic such as [enter] sends the screen to the host
	// and inhibits input until the host's next screen.
	public synchronized void SendKeys(String keys) throws ECLErr {
		for (String part : keys.split("(?=\\[)|(?<=\\])")) {
			if (part.matches("\\[\\w+\\]")) {
				session.Send(part.substring(1, part.length() - 1), text);
				session.GetOIA().inhibited = 1;
			} else {
				for (char c : part.toCharArray())
					if (cursor < text.length)
						text[cursor++] = c;
			}
			Notify();
		}
	}

	synchronized void Screen(String screen, int at) {
		screen.getChars(0, text.length, text, 0);
		cursor = at;
		session.GetOIA().inhibited = 0;
		Notify();
	}

	private void Notify() {
		ECLPSEvent event = new ECLPSEvent(this);
		for (ECLPSListener l : listeners)
			l.PSNotifyEvent(event);
	}

	void Stop() {
		for (ECLPSListener l : listeners)
			l.PSNotifyStop(this, 0);
	}

	void Error(ECLErr error) {
		for (ECLPSListener l : listeners)
			l.PSNotifyError(this, error);
	}
}
