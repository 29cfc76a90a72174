package captcha;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Stands in for the applet host (a browser plug-in or appletviewer), which Java 17 no longer has:
 * shows a CAPTCHAPPLET in a Frame and calls init() and start() on it, as a host does.
 */
public class CAPTCHAVIEWER {

	/**
	 * The applet gets init() and start() before pack(), so pack() sizes the frame to the
	 * components they add.
	 */
	public static void main(String[] args) {
		CAPTCHAPPLET applet = new CAPTCHAPPLET();
		Frame frame = new Frame("CAPTCHA");
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent event) {
				System.exit(0);
			}
		});
		applet.init();
		applet.start();
		frame.pack();
		frame.setVisible(true);
	}
}
