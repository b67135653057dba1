/*
 * Stand-in for the firm's quote (HQ), trade, info and balance servers, which can't be had.
 * One TCP port on 127.0.0.1 serves both links the app opens (HQ, which also carries trade and
 * info, and the balance link); each connection gets its own thread and is never closed for
 * being idle.
 *
 * Start: java -cp <classes> stubs.server.StubServer [port]
 *   port: first argument, else -Dstub.port, else 7778 (0 picks a free port).
 *   -Dstub.seed=N     seed of the computed prices (default 2013).
 *   -Dstub.time=2024-05-06T10:30   run the market clock from this moment instead of now.
 * Tests: new StubServer(0, seed, clock).start() returns the port; stop() ends it.
 */
package stubs.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

public final class StubServer {
	/** Connections reported as allowed by action 213. */
	static final int MAX_LINKS = 100;
	private final int m_nPort;
	private final Actions m_actions;
	private final Trade m_trade;
	private ServerSocket m_server;
	private Thread m_acceptThread;
	private final List<Socket> m_vSockets = new ArrayList<Socket>();
	private volatile boolean m_bRun;
	/** Prints one line per request when set. */
	public boolean m_bLog = true;
	/** Milliseconds each answer waits before it goes out, as over a real network. */
	public int m_nDelay = 0;

	public StubServer(int port) {
		this(port, 2013, Clock.systemDefaultZone());
	}

	public StubServer(int port, long seed, Clock clock) {
		m_nPort = port;
		Market mk = new Market(seed, clock);
		m_trade = new Trade(mk, seed);
		m_actions = new Actions(mk, m_trade, new Info(mk), () -> {
			synchronized (m_vSockets) {
				return m_vSockets.size();
			}
		});
	}

	/** Binds 127.0.0.1 and starts accepting; returns the port (useful with port 0). */
	public synchronized int start() throws IOException {
		m_server = new ServerSocket();
		m_server.setReuseAddress(true);
		m_server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), m_nPort));
		m_bRun = true;
		m_acceptThread = new Thread(this::accept, "stub-accept");
		m_acceptThread.setDaemon(true);
		m_acceptThread.start();
		return m_server.getLocalPort();
	}

	/** The verification code last "sent" by SMS to the phone and not yet used, or null: what its owner reads on the phone. */
	public String smsCode(String phone) {
		synchronized (m_actions) {
			String[] v = m_trade.m_mSms.get(phone);
			return v == null ? null : v[0];
		}
	}

	/** The service-server state (version check, error reports, push settings, recommendations). */
	public ShellActions shell() {
		return m_actions.m_shell;
	}

	public int getPort() {
		return m_server == null ? m_nPort : m_server.getLocalPort();
	}

	public synchronized void stop() {
		m_bRun = false;
		try {
			if (m_server != null)
				m_server.close();
		} catch (IOException e) {
		}
		synchronized (m_vSockets) {
			for (Socket s : m_vSockets)
				try {
					s.close();
				} catch (IOException e) {
				}
			m_vSockets.clear();
		}
	}

	private void accept() {
		while (m_bRun) {
			try {
				Socket s = m_server.accept();
				s.setTcpNoDelay(true);
				synchronized (m_vSockets) {
					m_vSockets.add(s);
				}
				Thread t = new Thread(() -> serve(s), "stub-conn-" + s.getPort());
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (m_bRun)
					System.out.println("[stub] accept: " + e.getMessage());
			}
		}
	}

	private void serve(Socket s) {
		try (Socket sock = s) {
			InputStream in = new BufferedInputStream(sock.getInputStream());
			OutputStream out = new BufferedOutputStream(sock.getOutputStream());
			for (;;) {
				Wire.Packet p = Wire.read(in);
				Wire.Ans a = m_actions.handle(p);
				if (m_bLog)
					System.out.println("[stub] " + sock.getPort() + " action=" + p.m_nAction + " reqno=" + p.m_sReqNo + " -> ErrorNo=" + a.get("ErrorNo")
							+ (a.get("ErrorMessage").isEmpty() ? "" : " " + a.get("ErrorMessage")));
				if (m_nDelay > 0)
					Thread.sleep(m_nDelay);
				Wire.write(out, p.m_nAction, p.m_sReqNo, a);
			}
		} catch (IOException | InterruptedException e) {
			// the client closed the link or sent a bad packet
		} finally {
			synchronized (m_vSockets) {
				m_vSockets.remove(s);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.getInteger("stub.port", 7778);
		if (args.length > 0)
			port = Integer.parseInt(args[0]);
		long seed = Long.getLong("stub.seed", 2013L);
		Clock clock = Clock.systemDefaultZone();
		String t = System.getProperty("stub.time");
		if (t != null && !t.isEmpty()) {
			LocalDateTime at = LocalDateTime.parse(t);
			ZoneId z = clock.getZone();
			clock = Clock.offset(clock, Duration.between(LocalDateTime.now(clock).atZone(z), at.atZone(z)));
		}
		StubServer srv = new StubServer(port, seed, clock);
		int p = srv.start();
		System.out.println("[stub] protocol 2013 server on 127.0.0.1:" + p + " (seed " + seed + ", market time " + LocalDateTime.now(clock).withNano(0) + ")");
		System.out.println("[stub] accounts: 880001/111111 (phone 13800000001, bank password 222222), 880002/222222 (phone 13800000002)");
		Thread.currentThread().join();
	}
}
