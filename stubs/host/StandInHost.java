// Stand-in for the host: a sign-on screen with a User field; each AID key is answered with a screen computed from that field.
// Start: java -cp target/classes host.StandInHost PORT (listens on this machine only).
package host;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Arrays;

public class StandInHost {
	static final Charset CODE_PAGE = Charset.forName("Cp037");
	static final int COLS = 80, SIZE = 24 * COLS;
	static final int USER_FIELD = 6 * COLS + 20, USER_LENGTH = 10; // row 7, column 21

	// Returns once listening; each connection is served on a thread of its own.
	public static void main(String[] args) throws IOException {
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			for (;;) {
				try {
					Socket s = server.accept();
					new Thread(() -> Serve(s)).start();
				} catch (IOException e) {
					return;
				}
			}
		}).start();
	}

	static void Serve(Socket s) {
		try (s) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			Send(out, SignOn(""), USER_FIELD);
			for (;;) {
				String key = in.readUTF();
				byte[] screen = new byte[SIZE];
				in.readFully(screen);
				String user = new String(screen, USER_FIELD, USER_LENGTH, CODE_PAGE).trim();
				if (user.isEmpty())
					Send(out, SignOn("User must be entered"), USER_FIELD);
				else
					Send(out, Put(Blank(), 1, 1, "Welcome " + user + " (" + key + ")"), 0);
			}
		} catch (IOException e) {
			// the client has gone
		}
	}

	static char[] SignOn(String message) {
		char[] screen = Put(Blank(), 1, 36, "Sign On");
		Put(screen, 7, 10, "User . . .");
		return Put(screen, 24, 1, message);
	}

	static char[] Blank() {
		char[] screen = new char[SIZE];
		Arrays.fill(screen, ' ');
		return screen;
	}

	static char[] Put(char[] screen, int row, int col, String text) {
		text.getChars(0, text.length(), screen, (row - 1) * COLS + col - 1);
		return screen;
	}

	static void Send(DataOutputStream out, char[] screen, int cursor) throws IOException {
		out.writeShort(cursor);
		out.write(new String(screen).getBytes(CODE_PAGE));
		out.flush();
	}
}
