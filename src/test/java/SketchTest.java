/*
 * JUnit tests that launch the sketch in its own window, pause its draw loop and then step single
 * frames with redraw. They check the canvas size, the white start, the frame rate, the fragments
 * spawned per mouse button, and a fragment's fall until it is removed.
 */
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import processing.core.PApplet;
import static processing.core.PConstants.*;

public class SketchTest {
	sketch_dec14a s = new sketch_dec14a();

	@Before
	public void open() throws Exception {
		// The sketch runs on its own thread, so the test polls until two frames are drawn before
		// pausing it.
		PApplet.runSketch(new String[] { "--bgcolor=#FFFFFF", "sketch_dec14a" }, s);
		while (s.frameCount < 2) Thread.sleep(10);
		s.noLoop();
		Thread.sleep(200);	// let a frame already begun end
	}

	@After
	public void close() {
		s.dispose();		// not exit(): it ends the JVM
		s.frame.dispose();
	}

	/**
	 * Draws one frame and returns only once frameCount has moved past its old value.
	 */
	void frame() throws Exception {
		int n = s.frameCount;
		s.redraw();
		while (s.frameCount == n) Thread.sleep(5);
	}

	@Test
	public void start() throws Exception {
		assertEquals(400, s.width);
		assertEquals(400, s.height);
		s.loadPixels();
		for (int p : s.pixels) assertEquals(0xFFFFFFFF, p);
		int n = s.frameCount;
		s.loop();
		Thread.sleep(1000);
		// About 20 frames per second, give or take 2.
		assertEquals(20, s.frameCount - n, 2);
	}

	@Test
	public void spray() throws Exception {
		int[] buttons = { LEFT, RIGHT, CENTER };
		float[] hues = { 0, 60 };
		s.mousePressed = true;
		s.mouseX = 100;
		s.mouseY = 200;
		for (int b = 0; b < 3; b++) {
			s.fragments.clear();
			s.mouseButton = buttons[b];
			frame();
			int n = s.fragments.size();
			// With the center button no fragments spawn, so hues needs no third entry.
			if (b == 2) assertEquals(0, n);
			else assertTrue(n + " fragments", n >= 11 && n <= 19);
			for (Object o : s.fragments) {
				sketch_dec14a.Fragment f = (sketch_dec14a.Fragment) o;
				assertEquals(hues[b], f.hColor, 0);
				assertEquals(s.mouseX, f.px, 5);
				assertEquals(s.mouseY, f.py, 5);
			}
		}
	}

	@Test
	public void fall() throws Exception {
		sketch_dec14a.Fragment f = s.new Fragment(200, 300, 0, 1, 0);
		s.fragments.add(f);
		s.fragments.add(s.new Fragment(200, 300, 0, 1, 0));	// its twin leaves in the same frame
		float y = f.y, b = f.bColor, step = 0;
		// Each frame must move the fragment further than the frame before and darken it.
		while (f.isAvailable) {
			assertEquals(2, s.fragments.size());
			assertTrue(f.py <= s.height);
			frame();
			assertTrue(f.y - y > step);
			assertTrue(f.bColor < b);
			step = f.y - y;
			y = f.y;
			b = f.bColor;
		}
		assertTrue(f.py > s.height);
		frame();
		assertTrue(s.fragments.isEmpty());
	}
}
