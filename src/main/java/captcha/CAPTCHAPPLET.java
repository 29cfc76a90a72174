/*
 * Shows four random letters in an AWT applet and passes the user only when the pointer hovers over
 * them in the shuffled order printed in a prompt label. The constructor picks two uppercase and
 * two lowercase letters, shuffles them into finarand, places one label per letter and attaches a
 * hover listener to each. Each listener finds its letter's position in finarand, sets the matching
 * static flag and calls vali. vali fails and clears the flags when a later position is reached
 * before all earlier ones, and ends the program once all four are set in order. The applet's own
 * motion handler only tracks the pointer for paint.
 */
package captcha;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Label;
import java.awt.Polygon;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.JOptionPane;

public class CAPTCHAPPLET extends Applet implements MouseMotionListener {

	/**
	 * c and c2 are uppercase, c1 and c3 lowercase; being static, they are shared by every
	 * instance, so the last constructor run decides the challenge.
	 */
	public static char c;
	public static char c1;
	public static char c2;
	public static char c3;
	public static String randchar;
	public static String finarand;
	public static int mX, mY;

	/**
	 * set to set4 record that the letter at finarand positions 0 to 3 has been hovered; vali reads
	 * them and resets all four on failure.
	 */
	static boolean set = false;
	static boolean set2 = false;
	static boolean set3 = false;
	static boolean set4 = false;

	public static Label lab1;
	public static Label lab2;
	public static Label lab3;
	public static Label lab4;

	public static Label lblTest;

	public CAPTCHAPPLET() {
		lblTest = new Label("");
		lblTest.setForeground(Color.black);
		lblTest.setFont(new Font("Angsana New", Font.BOLD, 40));

		lblTest.setBounds(84, 254, 175, 43);
		add(lblTest);

		Random rnd = new Random();
		Random rnd1 = new Random();
		Random rnd2 = new Random();

		x = rnd.nextInt(500);
		// nextInt(26) gives 0 to 25, so adding 'A' covers A to Z.
		c = (char) (rnd.nextInt(26) + 'A');
		c1 = (char) (rnd1.nextInt(26) + 'a');

		// c2 and c3 come from rnd2 and skip c and c1, so all four letters differ.
		c2 = (char) (rnd2.nextInt(25) + 'A');
		// If c is 'M', nextInt(25) yields A to Y; any draw at or after 'M' moves up one, so 'M'
		// becomes 'N' and 'Y' becomes 'Z', and c2 can never equal c.
		if (c2 >= c)
			c2++;

		c3 = (char) (rnd2.nextInt(25) + 'a');
		if (c3 >= c1)
			c3++;

		// randchar holds the letters in the order lab1, lab2, lab4, lab3 before shuffling.
		randchar = "" + c + c1 + c3 + c2;

		List<Character> characters = new ArrayList<Character>();

		for (char c : randchar.toCharArray()) {
			characters.add(c);
		}

		// shuffle the characters into the order the user has to follow
		StringBuilder output = new StringBuilder(randchar.length());
		// Each round removes one random remaining letter, so with four letters the loop runs four
		// times and ends with the list empty.
		while (characters.size() != 0) {
			int randPicker = (int) (Math.random() * characters.size());

			output.append(characters.remove(randPicker));
		}

		finarand = output.toString();

		// The prompt shows the shuffled order, which is the order the labels must be hovered in.
		lblTest.setText(" " + finarand);

		setPreferredSize(new Dimension(336, 302));
		setLayout(null);
		addMouseMotionListener(this);

		lab1 = new Label(Character.toString(c));
		lab1.setFont(new Font("Arial", Font.PLAIN, 35));
		lab1.setBounds(113, 23, 40, 43);
		add(lab1);

		lab1.addMouseMotionListener(new MouseMotionAdapter() {

			@Override
			public void mouseMoved(MouseEvent event) {
				String x;
				// Every position holding this letter is marked.
				for (int j = 0; j < 4; j++) {
					x = Character.toString(finarand.charAt(j));

					if (x.equals(lab1.getText())) {

						if (j == 0) {
							set = true;
							System.out.println("at index0");
							vali();
						} else if (j == 1) {
							set2 = true;
							System.out.println("at index1");
							vali();
						} else if (j == 2) {
							set3 = true;
							System.out.println("at index2");
							vali();
						} else if (j == 3) {
							set4 = true;
							System.out.println("at index3");
							vali();
						}
					}
				}
			}
		});

		lab2 = new Label(Character.toString(c1));
		lab2.setFont(new Font("Arial", Font.PLAIN, 35));
		lab2.setBounds(270, 174, 40, 43);
		add(lab2);

		lab2.addMouseMotionListener(new MouseMotionAdapter() {

			@Override
			public void mouseMoved(MouseEvent event) {
				String x;
				for (int j = 0; j < 4; j++) {
					x = Character.toString(finarand.charAt(j));

					if (x.equals(lab2.getText())) {

						if (j == 0) {
							set = true;
							System.out.println("at index0");
							vali();
						} else if (j == 1) {
							set2 = true;
							System.out.println("at index1");
							vali();
						} else if (j == 2) {
							set3 = true;
							System.out.println("at index2");
							vali();
						} else if (j == 3) {
							set4 = true;
							System.out.println("at index3");
							vali();
						}
					}
				}
			}
		});

		lab3 = new Label(Character.toString(c2));
		lab3.setFont(new Font("Arial", Font.PLAIN, 35));
		lab3.setBounds(182, 96, 48, 48);
		add(lab3);

		lab3.addMouseMotionListener(new MouseMotionAdapter() {

			@Override
			public void mouseMoved(MouseEvent event) {
				String x;
				for (int j = 0; j < 4; j++) {
					x = Character.toString(finarand.charAt(j));

					if (x.equals(lab3.getText())) {

						if (j == 0) {
							set = true;
							System.out.println("at index0");
							vali();
						} else if (j == 1) {
							set2 = true;
							System.out.println("at index1");
							vali();
						} else if (j == 2) {
							set3 = true;
							System.out.println("at index2");
							vali();
						} else if (j == 3) {
							set4 = true;
							System.out.println("at index3");
							vali();
						}
					}
				}
			}
		});

		lab4 = new Label(Character.toString(c3));
		lab4.setFont(new Font("Arial", Font.PLAIN, 35));
		lab4.setBounds(46, 96, 40, 43);
		add(lab4);

		lab4.addMouseMotionListener(new MouseMotionAdapter() {

			@Override
			public void mouseMoved(MouseEvent event) {
				String x;
				for (int j = 0; j < 4; j++) {
					x = Character.toString(finarand.charAt(j));

					if (x.equals(lab4.getText())) {

						if (j == 0) {
							set = true;
							System.out.println("at index0");
							vali();
						} else if (j == 1) {
							set2 = true;
							System.out.println("at index1");
							vali();
						} else if (j == 2) {
							set3 = true;
							System.out.println("at index2");
							vali();
						} else if (j == 3) {
							set4 = true;
							System.out.println("at index3");
							vali();
						}
					}
				}
			}
		});
		// Field initializers run before this constructor body, so the arrays use x = 160, y = 75,
		// x1 = 100, y1 = 20. Only the first four points count, so box0 has corners (160,75),
		// (100,75), (100,20), (160,20), around lab1 at (113,23).
		box0 = new Polygon(xPoly, yPoly, 4);
		box1 = new Polygon(xPoly1, yPoly1, 4);
		box2 = new Polygon(xPoly2, yPoly2, 4);
		box3 = new Polygon(xPoly3, yPoly3, 4);

	}
	public static int cons = 70;
	public static int cons1 = 150;
	int x1 = 100;
	int x = 160;
	int y1 = 20;
	int y = 75;
	private Polygon box0;
	private Polygon box1;
	private Polygon box2;
	private Polygon box3;
	int[] xPoly = { x, x1, x1, x, cons };
	int[] yPoly = { y, y, y1, y1, cons };
	/**
	 * box1 is box0 shifted by 150 in both directions, to 250–310 by 170–225, outlining lab2 at
	 * (270,174).
	 */
	int[] xPoly1 = { x + cons1, x1 + cons1, x1 + cons1, x + cons1, cons };
	int[] yPoly1 = { y + cons1, y + cons1, y1 + cons1, y1 + cons1, cons };
	int[] xPoly2 = { x + cons, x1 + cons, x1 + cons, x + cons, cons };
	int[] yPoly2 = { y + cons, y + cons, y1 + cons, y1 + cons, cons };

	/**
	 * box3 is shifted 70 left and 70 down, to x 30–90 and y 90–145, enclosing lab4 at (46,96);
	 * box2 is shifted 70 right instead, around lab3.
	 */
	int[] xPoly3 = { x - cons, x1 - cons, x1 - cons, x - cons, cons };
	int[] yPoly3 = { y + cons, y + cons, y1 + cons, y1 + cons, cons };

	@Override
	public void paint(Graphics g) {
		// The size is reset on every repaint.
		setSize(350, 300);
		Graphics2D g2d = (Graphics2D) g;

		// small square following the mouse pointer
		g2d.fillRect(mX, mY, 10, 10);
		// this is just so you have an idea of the bounds
		
		  g2d.draw(box0);
		  g2d.draw(box2); 
		  g2d.draw(box1);
		  g2d.draw(box3);
		 
		
		
	}

	public void mouseDragged(MouseEvent me) {
		// Dragging is handled like moving, so the square keeps following the pointer while a
		// button is held.
		mouseMoved(me);
	}

	public void mouseMoved(MouseEvent me) {

		mX = me.getX();
		mY = me.getY();
		// repaint makes paint redraw the square at the stored position.
		repaint();
	}

	/**
	 * A failed check clears the flags, so the letters must be hovered in order from the first again.
	 */
	public void vali() {

		// Hovering over position 1 first leaves set2 true while set is false, so this check fails.
		if (set2 && !set) {

			Toolkit.getDefaultToolkit().beep();

			JOptionPane.showMessageDialog(null, "CAPTCHA FAILED", "Alert",
					JOptionPane.INFORMATION_MESSAGE);
			set = set2 = set3 = set4 = false;

		}
		// Position 2 counts only after positions 0 and 1; otherwise the flags are cleared.
		if (set3) {
			if (set && set2) {
			} else {
				Toolkit.getDefaultToolkit().beep();

				JOptionPane.showMessageDialog(null, "CAPTCHA FAILED", "Alert",
						JOptionPane.INFORMATION_MESSAGE);
				set = set2 = set3 = set4 = false;

			}
		}
		
		
		// Reaching position 3 with all earlier flags set completes the challenge, and System.exit
		// then ends the whole JVM.
		if (set4) {
			if(set && set2 && set3){
				JOptionPane.showMessageDialog(null, "CAPTCHA Completed", "Alert",
						JOptionPane.INFORMATION_MESSAGE);
				System.exit(0); 
			} else {
				Toolkit.getDefaultToolkit().beep();

				JOptionPane.showMessageDialog(null, "CAPTCHA FAILED", "Alert",
						JOptionPane.INFORMATION_MESSAGE);
				set = set2 = set3 = set4 = false;
			}
		}

	}

}
