// Stand-in for the host access library's session: one TCP connection to the (stand-in) host.
// Host to client: a short (cursor position), then the screen in the code page; client to host: the AID key's name, then the screen.
package com.ibm.eNetwork.ECL;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Properties;

public class ECLSession {
	private final String host;
	private final int port;
	private final Charset codePage;
	private final ECLPS ps = new ECLPS(this);
	private final ECLOIA oia = new ECLOIA();
	private Socket socket;
	private DataOutputStream out;

	public ECLSession(Properties p) throws ECLErr {
		host = p.getProperty("SESSION_HOST");
		try {
			port = Integer.parseInt(p.getProperty("SESSION_HOST_PORT"));
			codePage = Charset.forName("Cp" + p.getProperty("SESSION_CODE_PAGE"));
		} catch (IllegalArgumentException e) {
			throw new ECLErr("Invalid session property: " + e.getMessage());
		}
	}

	public ECLPS GetPS() {
		return ps;
	}

	public ECLOIA GetOIA() {
		return oia;
	}

	public void connect() throws ECLErr {
		try {
			Socket s = new Socket(host, port);
			DataInputStream in = new DataInputStream(s.getInputStream());
			out = new DataOutputStream(s.getOutputStream());
			Thread reader = new Thread(() -> Read(s, in), "ECLSession " + host + ":" + port);
			reader.setDaemon(true);
			reader.start();
			socket = s;
		} catch (IOException e) {
			throw new ECLErr("Cannot connect to " + host + ":" + port + ": " + e.getMessage());
		}
	}

	public void disconnect() throws ECLErr {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
			throw new ECLErr(e.getMessage());
		}
	}

	// Reads the host's screens until the connection closes.
	private void Read(Socket s, DataInputStream in) {
		try {
			for (;;) {
				int cursor = in.readShort();
				byte[] screen = new byte[ps.GetSize()];
				in.readFully(screen);
				ps.Screen(new String(screen, codePage), cursor);
			}
		} catch (IOException e) {
			if (e instanceof EOFException || s.isClosed())
				ps.Stop();
			else
				ps.Error(new ECLErr(e.getMessage()));
		}
	}

	void Send(String key, char[] screen) throws ECLErr {
		if (out == null)
			throw new ECLErr("Not connected");
		try {
			out.writeUTF(key);
			out.write(new String(screen).getBytes(codePage));
			out.flush();
		} catch (IOException e) {
			throw new ECLErr(e.getMessage());
		}
	}
}
