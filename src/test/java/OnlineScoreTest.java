/*
 * Runs the stub score server as a child JVM on a free loopback port and starts the MIDlet from a
 * copy of the descriptor pointed at it. It then exercises the hall-of-fame download and the score
 * submission. Two tests point ScoreThread.server at a raw socket or at an empty port, and they
 * restore it in a finally block so that later tests reach the stub again. The download and the
 * submission run on their own thread, so the tests poll flags or join that thread rather than
 * expecting one frame to finish them.
 */
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The hall of fame and the online score submission, against stubs/ScoreServer.java on a free loopback port. */
public class OnlineScoreTest {
    static Process scoreServer;
    static String address;

    /**
     * Binding port 0 lets the system pick a free port, and the socket is closed before the number
     * is used.
     */
    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @BeforeClass
    public static void start() throws Exception {
        address = "http://127.0.0.1:" + freePort();
        // Launches the stub as a single source file with the running JDK's java, passing only the
        // port taken from address.
        scoreServer = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/ScoreServer.java", address.substring(address.lastIndexOf(':') + 1)).start();
        // The stub prints its line only after server.start(), so reading that line waits until it
        // listens.
        new BufferedReader(new InputStreamReader(scoreServer.getInputStream())).readLine();
        File jad = File.createTempFile("SantasCause", ".jad");
        jad.deleteOnExit();
        String descriptor = new String(Files.readAllBytes(Paths.get("SantasCause.jad")), StandardCharsets.UTF_8);
        Files.write(jad.toPath(), descriptor.replace("http://127.0.0.1:8080", address).getBytes(StandardCharsets.UTF_8));
        Phone.start(jad.getPath());
    }

    @AfterClass
    public static void stop() {
        scoreServer.destroy();
    }

    static String get(String path) throws Exception {
        try (InputStream in = new URL(address + "/wapsite/" + path).openStream()) {
            // ISO-8859-1 matches the charset that the stub encodes its answers with.
            return new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1)).readLine();
        }
    }

    /** Keypad * fetches the top 10 from the server, highest first. */
    @Test
    public void hallOfFameShowsTheServersTopScores() throws Exception {
        get("SubmitScore.asp?game=SantasCause&name=lo&score=1000&series=240*320");
        get("SubmitScore.asp?game=SantasCause&name=hi&score=2000&series=240*320");
        Phone.open(5);
        Phone.press(42);
        // Waits up to about five seconds, stepping frames while the download thread works.
        for (int i = 0; i < 100 && !SnowMenuScene.scoresLoaded; i++) {
            Phone.frames(1);
            Thread.sleep(50);
        }
        assertTrue(SnowMenuScene.scoresLoaded);
        assertEquals("hi", ScoreTable.onlineNames[0]);
        assertEquals("2000", ScoreTable.onlineScores[0]);
        assertEquals("lo", ScoreTable.onlineNames[1]);
        assertEquals("1000", ScoreTable.onlineScores[1]);
        Phone.frames(1);
        Phone.press(35);
    }

    /** A top 10 whose body arrives in two pieces is read whole. */
    @Test
    public void hallOfFameReadsAnAnswerSentInPieces() throws Exception {
        String server = ScoreThread.server;
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ScoreThread.server = "http://127.0.0.1:" + listener.getLocalPort();
            Phone.open(5);
            Phone.press(42);
            Phone.frames(6);
            try (Socket client = listener.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                while (!request.readLine().isEmpty()) {
                }
                OutputStream out = client.getOutputStream();
                // Content-Length 20 covers both ten-byte pieces, and the pause makes them arrive
                // separately, so a reader that stopped at the first piece would miss cd.
                out.write("HTTP/1.0 200 OK\r\nContent-Length: 20\r\n\r\nab~~3000~~".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                Thread.sleep(300);
                out.write("cd~~2500~~".getBytes(StandardCharsets.ISO_8859_1));
            }
            // Waits up to five seconds for the download thread to end before checking.
            Phone.canvas.menuScreen.scoreThread.join(5000);
            assertTrue(SnowMenuScene.scoresLoaded);
            assertEquals("ab", ScoreTable.onlineNames[0]);
            assertEquals("cd", ScoreTable.onlineNames[1]);
            assertEquals("2500", ScoreTable.onlineScores[1]);
            Phone.frames(1);
            Phone.press(35);
        } finally {
            ScoreThread.server = server;
        }
    }

    /** With nothing listening, the request fails and the screen is back at its prompt. */
    @Test
    public void hallOfFameReturnsToItsPromptWhenTheDownloadFails() throws Exception {
        String server = ScoreThread.server;
        ScoreThread.server = "http://127.0.0.1:" + freePort();
        try {
            Phone.open(5);
            Phone.press(42);
            Phone.frames(6);
            Phone.canvas.menuScreen.scoreThread.join(5000);
            assertFalse(SnowMenuScene.scoresRequested || SnowMenuScene.scoreThreadStarted || SnowMenuScene.scoresLoaded);
            Phone.frames(1);
            Phone.press(35);
        } finally {
            ScoreThread.server = server;
        }
    }

    /** Keypad * on the submit prompt sends the name and the game's score; the server then lists them. */
    @Test
    public void submittedScoreIsListedByTheServer() throws Exception {
        Phone.enterNameAfterScoring(740);
        // Two taps on keypad 9 give its second letter, x.
        Phone.press(57, 57);
        // The first * leaves name entry for the submit prompt, and the second sends the score
        // online.
        Phone.press(42, 42);
        for (int i = 0; i < 100 && !SnowMenuScene.submitFinished; i++) {
            Thread.sleep(50);
        }
        assertTrue(SnowMenuScene.submitSucceeded);
        assertEquals(2, SnowMenuScene.sceneId);
        assertEquals("x", ScoreTable.names[0]);
        // The stub lists its entries as name~~score~~.
        assertTrue(get("ShowScore.asp?game=SantasCause&series=240*320&top=10").contains("x~~740~~"));
    }
}
