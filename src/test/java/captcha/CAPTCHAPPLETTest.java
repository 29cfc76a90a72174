/*
 * Tests drive a CAPTCHAPPLET through its static fields and through mouse events dispatched
 * straight to its components. A daemon thread, started once, records the message of each dialog
 * and closes the dialog, so tests can assert on what was shown. Before each test the four static
 * flags and the recorded messages are reset, because static state outlives each applet instance.
 * hover() turns positions in the printed order finarand into the labels showing those letters.
 */
package captcha;

import static com.github.stefanbirkner.systemlambda.SystemLambda.catchSystemExit;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs under the display that xvfb-run gives; the applet's constructor needs one. */
class CAPTCHAPPLETTest {

	// The message of every dialog shown, read and closed by a daemon thread.
	static List<Object> messages = new CopyOnWriteArrayList<Object>();

	@BeforeAll
	static void answerDialogs() {
		Thread closer = new Thread(() -> {
			while (true) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()) {
						// The casts assume each dialog is built by JOptionPane, whose pane is the
						// content pane's first component.
						messages.add(((JOptionPane) ((JDialog) window).getContentPane().getComponent(0)).getMessage());
						window.dispose();
					}
				}
				try {
					// The dialogs are found by polling every 20 ms rather than by a listener.
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// Being a daemon, the thread never keeps the JVM alive after the tests end.
		closer.setDaemon(true);
		closer.start();
	}

	@BeforeEach
	void clear() {
		CAPTCHAPPLET.set = CAPTCHAPPLET.set2 = CAPTCHAPPLET.set3 = CAPTCHAPPLET.set4 = false;
		messages.clear();
	}

	static Label[] labels() {
		return new Label[] { CAPTCHAPPLET.lab1, CAPTCHAPPLET.lab2, CAPTCHAPPLET.lab3, CAPTCHAPPLET.lab4 };
	}

	static String letters() {
		String letters = "";
		for (Label label : labels())
			letters += label.getText();
		return letters;
	}

	static void hover(int... places) {
		for (int place : places) {
			for (Label label : labels()) {
				// A label is matched by its first character, so hover(0, 1) moves the pointer over
				// the first printed letter and then the second.
				if (label.getText().charAt(0) == CAPTCHAPPLET.finarand.charAt(place))
					label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_MOVED, 0, 0, 5, 5, 0, false));
			}
		}
	}

	@Test
	void showsFourBoxedLettersAndTheOrderToHoverThem() {
		CAPTCHAVIEWER.main(new String[0]);
		try {
			assertTrue(CAPTCHAPPLET.lblTest.isShowing());
			for (Label label : labels())
				assertTrue(label.isShowing(), label.getText());
			assertTrue(letters().matches("[A-Z][a-z][A-Z][a-z]"), letters());
			char[] shown = letters().toCharArray();
			// substring(1) drops the leading space that lblTest puts before the order.
			char[] order = CAPTCHAPPLET.lblTest.getText().substring(1).toCharArray();
			Arrays.sort(shown);
			Arrays.sort(order);
			assertEquals(" " + CAPTCHAPPLET.finarand, CAPTCHAPPLET.lblTest.getText());
			// Equal sorted arrays mean the printed order is a rearrangement of exactly the four
			// shown letters.
			assertEquals(new String(shown), new String(order));
		} finally {
			// Disposing the frame keeps it from lingering into later tests.
			SwingUtilities.getWindowAncestor(CAPTCHAPPLET.lblTest).dispose();
		}
	}

	@Test
	void theFourLettersAlwaysDiffer() {
		// Each construction redraws the letters, so 300 of them give a duplicate many chances to
		// show.
		for (int i = 0; i < 300; i++) {
			new CAPTCHAPPLET();
			assertEquals(4, letters().chars().distinct().count(), letters());
		}
	}

	@Test
	void squareFollowsThePointerWhenMovedOrDragged() {
		CAPTCHAPPLET applet = new CAPTCHAPPLET();
		for (int[] event : new int[][] { { MouseEvent.MOUSE_MOVED, 200 }, { MouseEvent.MOUSE_DRAGGED, 20 } }) {
			int x = event[1];
			applet.dispatchEvent(new MouseEvent(applet, event[0], 0, 0, x, 230, 0, false));
			BufferedImage image = new BufferedImage(350, 300, BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			g.setColor(Color.white);
			g.fillRect(0, 0, 350, 300);
			g.setColor(Color.black);
			applet.paint(g);
			// The square is 10 by 10 from the pointer: at x = 200, pixels (200,230) and (209,239)
			// are black, while (210,240) and (199,229) stay white.
			assertEquals(Color.black.getRGB(), image.getRGB(x, 230));
			assertEquals(Color.black.getRGB(), image.getRGB(x + 9, 239));
			assertEquals(Color.white.getRGB(), image.getRGB(x + 10, 240));
			assertEquals(Color.white.getRGB(), image.getRGB(x - 1, 229));
		}
	}

	@Test
	void hoveringInThePrintedOrderCompletesAndExits() throws Exception {
		new CAPTCHAPPLET();
		// catchSystemExit stops System.exit from ending the JVM and returns its status.
		int status = catchSystemExit(() -> hover(0, 1, 2, 3));
		assertEquals(0, status);
		assertEquals(List.of("CAPTCHA Completed"), messages);
	}

	@Test
	void hoveringALetterBeforeThoseAheadOfItFails() {
		new CAPTCHAPPLET();
		// In {3, 0} the early fourth letter fails, and the first letter then starts a fresh
		// attempt with no message.
		for (int[] places : new int[][] { { 1 }, { 0, 2 }, { 0, 1, 3 }, { 3, 0 } }) {
			clear();
			hover(places);
			assertEquals(List.of("CAPTCHA FAILED"), messages, Arrays.toString(places));
		}
		// A failure clears the flags, so the letters after it must start again from the first.
		clear();
		// Letter 1 fails, letter 0 starts over, and letter 2 fails again because letter 1 was
		// skipped.
		hover(1, 0, 2);
		assertEquals(List.of("CAPTCHA FAILED", "CAPTCHA FAILED"), messages);
	}
}
