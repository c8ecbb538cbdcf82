/*
 * Exercises the demo window end to end: StandInHost is started once on a free loopback port, then
 * each test clicks the window's buttons and polls its error area for the expected text. Each test
 * builds a fresh HACL_Demo and disposes its frame, and its console if one was opened. Host replies
 * arrive on another thread, so checks go through WaitFor, which polls up to 100 times at 50 ms,
 * about 5 seconds, before failing. The error area's text is split on newlines, and the tests
 * expect line index n to hold screen row n+1.
 */
package com.hcl.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import host.StandInHost;

/** Drives the real window against the stand-in host; run under Xvfb. */
public class HACL_DemoTest {
	static int port;
	HACL_Demo demo;

	@BeforeClass
	public static void startHost() throws Exception {
		// The probe socket is closed before returning, so the port is only likely to be free, not
		// reserved.
		port = FreePort();
		// main returns once the server is listening, so the tests can connect at once.
		StandInHost.main(new String[] { "" + port });
	}

	static int FreePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	@Before
	public void open() {
		demo = new HACL_Demo();
	}

	@After
	public void close() {
		demo.frame.dispose();
		if (demo.console != null)
			demo.console.dispose();
	}

	void Connect(String host, int port) {
		demo.hostText.setText(host);
		demo.portText.setText("" + port);
		demo.connect.doClick();
	}

	void SignOn() throws InterruptedException {
		Connect("localhost", port);
		WaitFor("Sign On");
	}

	// Waits for the console to hold text, and returns its lines.
	String[] WaitFor(String text) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			if (demo.errorArea.getText().contains(text))
				return demo.errorArea.getText().split("\n");
			Thread.sleep(50);
		}
		fail("console lacks \"" + text + "\": " + demo.errorArea.getText());
		return null;
	}

	@Test
	public void connectShowsSignOnScreenOrError() throws Exception {
		Connect("", port);
		WaitFor("Enter connection details");
		// A second probed port has no listener, so the connect attempt is refused.
		Connect("localhost", FreePort());
		WaitFor("Connection refused");
		Connect("localhost", port);
		String[] lines = WaitFor("Sign On");
		assertEquals(80, lines[0].length());
		assertTrue(lines[6].startsWith("         User . . ."));
	}

	@Test
	public void setTextByPosition() throws Exception {
		SignOn();
		// Position 81 is row 2, column 1 of an 80-column screen, so HELLO begins line index 1.
		demo.posText.setText("81");
		demo.setTextPosition.setText("HELLO");
		demo.setTextPosButton.doClick();
		assertTrue(WaitFor("HELLO")[1].startsWith("HELLO"));
		demo.posText.setText("x");
		demo.setTextPosButton.doClick();
		WaitFor("For input string: \"x\"");
	}

	@Test
	public void setTextByRowAndColumn() throws Exception {
		SignOn();
		// Row 3, column 5 is offset (3-1)*80+5 = 165, so line index 2 reads four spaces, then ABC.
		demo.rowText.setText("3");
		demo.colText.setText("5");
		demo.rcTextField.setText("ABC");
		demo.setTextRCButton.doClick();
		assertEquals("    ABC", WaitFor("ABC")[2].substring(0, 7));
		demo.colText.setText("");
		demo.setTextRCButton.doClick();
		WaitFor("For input string: \"\"");
	}

	@Test
	public void sendKeysGetHostAnswer() throws Exception {
		SignOn();
		// The User field is still blank, so the host answers with the sign-on screen and its
		// message.
		demo.SendKeyText.setText("[enter]");
		demo.sendkeyButton.doClick();
		WaitFor("User must be entered");
		// Typed keys land at the cursor, which the host placed at the User field (row 7, column
		// 21).
		demo.SendKeyText.setText("ALICE");
		demo.sendkeyButton.doClick();
		assertTrue(WaitFor("ALICE")[6].contains("User . . . ALICE"));
		demo.SendKeyText.setText("[enter]");
		demo.sendkeyButton.doClick();
		WaitFor("Welcome ALICE (enter)");
	}

	@Test
	public void disconnectStopsSession() throws Exception {
		demo.disconnect.doClick();
		assertTrue(demo.errorArea.getText().contains("session"));
		SignOn();
		demo.disconnect.doClick();
		// Closing the socket ends the reader thread, and the tests expect that stop to be
		// reported.
		WaitFor("PSNotifyStop");
	}

	@Test
	public void showConsoleHoldsErrorArea() {
		demo.showConsole.doClick();
		assertTrue(demo.console.isVisible());
		assertEquals(demo.console, SwingUtilities.getWindowAncestor(demo.errorArea));
	}
}
